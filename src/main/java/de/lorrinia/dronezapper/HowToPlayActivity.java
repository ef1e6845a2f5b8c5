/*
 * Shows the how-to-play screen with a single back button that returns to PlayerHubActivity;
 * onCreate inflates the layout, binds the button, then attaches its listener.
 */
package de.lorrinia.dronezapper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HowToPlayActivity extends AppCompatActivity {

  @BindView(R.id.howToPlay_back)
  protected Button b_back;

  public static final String className = HowToPlayActivity.class.getName();


  /**
   * This method sets up the back button.
   */
  private void setupBackButton() {

    b_back.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(HowToPlayActivity.this, PlayerHubActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing PlayerHubActivity and drops this screen
        // above it instead of stacking a new hub.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_how_to_play);
    // Binding must follow setContentView and precede setupBackButton, which dereferences b_back.
    ButterKnife.bind(this);

    setupBackButton();
  }
}
