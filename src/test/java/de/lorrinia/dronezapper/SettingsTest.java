/*
 * Checks that the settings screen shows the saved checkbox values and writes the changed ones
 * back, which the tests read only after pausing the activity. Turning on sudden death opens a
 * dialog: declining leaves the box unchecked and keeps the saved game, and confirming deletes the
 * saved game and shows a toast. It also checks that the reset button sets ad consent back to
 * UNKNOWN and that the About dialog shows the version.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: the checkboxes, sudden death's confirmation, ad consent and About.
 */
public class SettingsTest extends AppTest {

  /**
   * Kept so a test can pause the same activity that settings() started.
   */
  private ActivityController<SettingsActivity> controller;

  private SettingsActivity settings() {
    controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    return controller.get();
  }

  /**
   * Clicks the given button on the latest dialog, then drains the main looper so the click's work
   * has run before the test asserts.
   */
  private static void answer(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void checkboxesShowAndSaveTheSettings() {
    // Only fps is stored beforehand, yet vibration is expected to be checked, so vibration counts
    // as on when nothing is stored.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("fps", true).commit();
    SettingsActivity settings = settings();
    assertTrue(settings.cb_vibration.isChecked());
    assertTrue(settings.cb_fps.isChecked());
    settings.cb_vibration.performClick();
    settings.cb_fps.performClick();
    controller.pause();
    assertFalse(SettingsActivity.isVibrationOn(app));
    assertFalse(SettingsActivity.isFpsOn(app));
  }

  @Test
  public void suddenDeathAsksToConfirmAndClearsTheSavedGame() {
    ScoreDatabase database = ScoreDatabase.getInstance(app);
    // Leaves exactly one row in "gamesave", which the sudden death checks below count.
    database.saveGame(10, 50, null);
    SettingsActivity settings = settings();

    settings.cb_suddenDeath.performClick();
    // Declining must undo the click that checked the box and must keep the saved game.
    answer(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(settings.cb_suddenDeath.isChecked());
    assertEquals(1, database.countRows("gamesave"));

    settings.cb_suddenDeath.performClick();
    answer(DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, database.countRows("gamesave"));
    assertEquals(app.getString(R.string.toast_hardmode), ShadowToast.getTextOfLatestToast());
    controller.pause();
    assertTrue(SettingsActivity.isSuddenDeathOn(app));
  }

  @Test
  public void resetConsentAndAboutWithTheVersion() {
    start(MainActivity.class);
    SettingsActivity settings = settings();
    // The test expects that starting MainActivity leaves consent stored as NON_PERSONALIZED, so
    // the reset below has a status to change.
    assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).i());
    settings.b_resetConsent.performClick();
    assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).i());

    settings.b_about.performClick();
    AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("v1.0", ((TextView) about.findViewById(R.id.textView_about_version)).getText().toString());
  }
}
