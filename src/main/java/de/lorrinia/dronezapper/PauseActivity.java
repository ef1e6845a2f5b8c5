/*
 * Pause screen: continue records the cheat chosen in a hidden spinner and closes the screen, back
 * (the button or the system key) goes to MainActivity, and tapping the heading ten times reveals
 * the spinner. Both pieces of state are static, so they outlive each PauseActivity instance: the
 * tap count keeps the spinner unlocked on later pauses, and the chosen cheat waits until
 * takePendingCheat fetches it.
 */
package de.lorrinia.dronezapper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import de.lorrinia.dronezapper.pickup.DoubleExtraPickup;
import de.lorrinia.dronezapper.pickup.DoublePickup;
import de.lorrinia.dronezapper.pickup.FailedPickup;
import de.lorrinia.dronezapper.pickup.HealPickup;
import de.lorrinia.dronezapper.pickup.Pickup;
import de.lorrinia.dronezapper.pickup.ShieldPickup;

public class PauseActivity extends AppCompatActivity {

  /**
   * Counts heading taps across all instances; nothing here resets it.
   */
  private static int tapCount = 0;
  private static Pickup pendingCheat = null;
  @BindView(R.id.pause_back) protected Button b_back;
  @BindView(R.id.pause_continue) protected Button b_continue;
  @BindView(R.id.tv_pauseHeading) protected TextView tv_pauseHeading;
  @BindView(R.id.spinner_cheat) protected Spinner spinner_cheat;
  @BindView(R.id.pause_adView) protected AdView ad;

  /**
   *  This method returns the currently selected cheat if any was chosen and clears it.
   */
  public static Pickup takePendingCheat() {
    // Reading and clearing together means a cheat is handed out once; a second call returns null
    // until continue is pressed again.
    Pickup item = pendingCheat;
    pendingCheat = null;
    return item;
  }

  /**
   * This method defines what happens when you click on a button.
   */
  private void setupListeners() {

    AdsHelper.loadAd(ad);

    b_continue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Position 0 and any position above 5 yield null, so continuing without a pick also
        // discards an earlier unclaimed cheat; for example, position 4 stores a HealPickup.
        switch (spinner_cheat.getSelectedItemPosition()) {
          case 1:
            pendingCheat = new DoublePickup();
            break;
          case 2:
            pendingCheat = new DoubleExtraPickup();
            break;
          case 3:
            pendingCheat = new FailedPickup();
            break;
          case 4:
            pendingCheat = new HealPickup();
            break;
          case 5:
            pendingCheat = new ShieldPickup();
            break;
          default:
            pendingCheat = null;
            break;
        }
        finish();
      }
    });

    b_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        returnToMain();
      }
    });

    tv_pauseHeading.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tapCount++;
        if (tapCount >= 10) {
          spinner_cheat.setVisibility(View.VISIBLE);
        }
      }
    });

    // Repeats the check at creation so a count reached on an earlier pause shows the spinner
    // without new taps.
    if (tapCount >= 10) {
      spinner_cheat.setVisibility(View.VISIBLE);
    }
  }

  /**
   * This method returns to the main activity.
   */
  private void returnToMain() {
    Intent intent = new Intent(PauseActivity.this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  /**
   * Routes the system back key to the main screen instead of just closing this activity;
   * pendingCheat is left unchanged.
   */
  @Override
  public void onBackPressed() {
    returnToMain();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pause);
    ButterKnife.bind(this);
    setupListeners();
  }

}
