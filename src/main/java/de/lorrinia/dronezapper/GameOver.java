/*
 * Shows the result screen after a game. It reads the points, the sudden death flag and the cheat
 * flag that GameActivity.startGameOver puts in the intent, and clears the stored game save. It
 * computes the rank on the matching board, "hardboard" for sudden death and "scoreboard"
 * otherwise. The menu button saves the score under the entered name and returns to the main
 * screen, while back returns without saving.
 */
package de.lorrinia.dronezapper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameOver extends AppCompatActivity {

  private int points;
  private boolean hardMode;
  private boolean cheated;
  private ScoreDatabase database = null;
  @BindView(R.id.gameover_name) protected EditText editText_name;
  @BindView(R.id.button_menu) protected Button b_menu;
  @BindView(R.id.gameover_rank) protected TextView text_rank;
  @BindView(R.id.gameover_adView) protected AdView ad;

  private void setupViews() {
    AdsHelper.loadAd(ad);

    showRank();

    b_menu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveScore();
        returnToMain();
      }
    });
  }

  /**
   * This method returns to the main screen.
   */
  private void returnToMain() {
    Intent intent = new Intent(GameOver.this, MainActivity.class);
    // CLEAR_TOP with SINGLE_TOP brings the existing main menu forward and finishes the activities
    // stacked above it, this one included.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  /**
   * The rank starts at size + 1 and drops once for each leading score below points. With an
   * ascending array [100, 200, 300] and 250 points, it goes 4, 3, 2, giving rank 2. Equal scores
   * do not improve the rank.
   */
  private void showRank() {
    // Load the current highscore list and determine place
    String boardName = hardMode ? "hardboard" : "scoreboard";
    int[] scores = database.getSortedPoints(boardName);
    int size = scores.length;
    int rank = size + 1;
    for (int score : scores) {
      if (score < points) {
        rank--;
      } else {
        break;
      }
    }
    // Only ranks 1 to 5 keep the name field open.
    if (rank < 6) {
      // Ranks 1-5 can enter a name for the leader board
      String text = getResources().getQuantityString(R.plurals.gameover_rank_good, points, points, rank);
      text_rank.setText(text);
    } else {
      // Lower ranks get a different text and no name input
      String text = getResources().getQuantityString(R.plurals.gameover_rank_bad, points, points, rank);
      text_rank.setText(text);
      // Name input is turned off here, and saveScore skips empty names, so nothing is stored
      // unless text was typed.
      editText_name.setInputType(InputType.TYPE_NULL);
      editText_name.setHint(R.string.gameover_rank_editText);
    }
  }

  /**
   * This method saves the score.
   */
  private void saveScore() {
    String name = editText_name.getText().toString();
    // Two-digit day, month and year in German locale format.
    String date = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY).format(new Date());
    // An empty name or a zero or negative score is not stored. For a cheated run, the localized
    // suffix is appended after a space.
    if (!name.equals("") && points > 0) {
      String cheatedSuffix = "";
      if (cheated) {
        cheatedSuffix = this.getString(R.string.scoreboard_cheated);
        name += " " + cheatedSuffix;
      }
      String boardName = hardMode ? "hardboard" : "scoreboard";
      database.saveScore(name, points, date, boardName);
    }
  }

  @Override
  public void onBackPressed() {
    returnToMain();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_over);
    ButterKnife.bind(this);

    points = getIntent().getIntExtra("points", 0);
    hardMode = getIntent().getBooleanExtra("hardmode", false);
    cheated = getIntent().getBooleanExtra("hasCheated", false);

    database = ScoreDatabase.getInstance(this);
    // The save is cleared as soon as this screen opens, so the main menu's load button turns
    // inactive.
    database.clearGameSave();

    setupViews();
  }
}
