/*
 * Covers both ways out of PauseActivity: Continue, with a cheat from a spinner that ten taps on
 * the heading reveal, and Back to the menu.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import de.lorrinia.dronezapper.pickup.ShieldPickup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Pause: the back key in a game, the hidden cheats, Continue and Back.
 */
public class PauseTest extends AppTest {

  @Test
  public void backKeyPausesAndContinueResumesWithTheChosenCheat() {
    ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    GameActivity game = controller.get();
    game.onBackPressed();
    // Pausing the controller drives GameView.pause.
    controller.pause();
    assertTrue(gameView(game).isPaused());

    PauseActivity pause = start(opened(game));
    assertEquals(View.GONE, pause.spinner_cheat.getVisibility());
    for (int i = 0; i < 10; i++) {
      pause.tv_pauseHeading.performClick();
    }
    assertEquals(View.VISIBLE, pause.spinner_cheat.getVisibility());
    // Entry 5 yields a ShieldPickup, as asserted below.
    pause.spinner_cheat.setSelection(5);
    pause.b_continue.performClick();
    assertTrue(pause.isFinishing());

    // Resuming calls GameView.resume, which takes the pending cheat as the held item and marks the
    // game as cheated.
    controller.resume();
    assertFalse(gameView(game).isPaused());
    assertTrue(gameView(game).getPlayerItem() instanceof ShieldPickup);
    game.startGameOver();
    assertTrue(opened(game).getBooleanExtra("hasCheated", false));
  }

  @Test
  public void backReturnsToTheMenu() {
    PauseActivity pause = start(PauseActivity.class);
    pause.b_back.performClick();
    Intent menu = opened(pause);
    assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
    // Only the CLEAR_TOP bit is checked; other flags may be set.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }
}
