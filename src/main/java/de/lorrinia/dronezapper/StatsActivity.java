/*
 * Shows the totals over all games. After the layout is inflated and ButterKnife binds the fields,
 * showStats reads one stats cursor from ScoreDatabase and writes each column's value into its
 * TextView through a format string. The back button returns to PlayerHubActivity and reuses the
 * instance already on the back stack rather than stacking a new one.
 */
package de.lorrinia.dronezapper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.lorrinia.dronezapper.util.ScoreDatabase;

public class StatsActivity extends AppCompatActivity {

  public static final String className = StatsActivity.class.getName();
  /**
   * columns, texts and the views array in showStats are matched by index, so all three must keep
   * the same order. The loop runs over views.length, so columns or texts shorter than views would
   * throw.
   */
  private static final String[] columns = {"time", "points", "shots", "asteroids", "comets", "drones", "items", "games"};
  private static final int[] texts = {R.string.stats_time, R.string.stats_points, R.string.stats_shots,
      R.string.stats_asteroids, R.string.stats_comets, R.string.stats_drones, R.string.stats_items, R.string.stats_games};
  @BindView(R.id.stats_time) protected TextView t_time;
  @BindView(R.id.stats_points) protected TextView t_points;
  @BindView(R.id.stats_shots) protected TextView t_shots;
  @BindView(R.id.stats_asteroids) protected TextView t_asteroids;
  @BindView(R.id.stats_comets) protected TextView t_comets;
  @BindView(R.id.stats_drones) protected TextView t_drones;
  @BindView(R.id.stats_items) protected TextView t_items;
  @BindView(R.id.stats_games) protected TextView t_games;
  @BindView(R.id.stats_back) protected Button b_back;

  /**
   * This method shows the totals over all games.
   */
  private void showStats() {
    TextView[] views = {t_time, t_points, t_shots, t_asteroids, t_comets, t_drones, t_items, t_games};
    Cursor cursor = ScoreDatabase.getInstance(this).getStats();
    for (int i = 0; i < views.length; i++) {
      // Each long value fills the placeholder of its format string; for example, a points column
      // holding 1200 becomes the argument of stats_points.
      views[i].setText(getString(texts[i], cursor.getLong(cursor.getColumnIndex(columns[i]))));
    }
    cursor.close();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stats);
    // Binding must come before showStats and the listener, since both use the bound fields.
    ButterKnife.bind(this);

    showStats();
    b_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(StatsActivity.this, PlayerHubActivity.class);
        // CLEAR_TOP finishes the activities above an existing PlayerHubActivity, and SINGLE_TOP
        // hands the intent to that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      }
    });
  }
}
