/*
 * Checks the player hub's buttons and quick access, How to play's back navigation, and that
 * leaving a game adds its totals to the Stats screen.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import de.lorrinia.dronezapper.model.shapes.Asteroid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Player hub, and its screens How to play and Stats.
 */
public class PlayerHubTest extends AppTest {

  @Test
  public void buttonsOpenTheirScreensAndLongPressesSetTheQuickAccess() {
    PlayerHubActivity hub = start(PlayerHubActivity.class);
    MainActivity main = start(MainActivity.class);
    // Quick access starts out as Stats, so setting Start Game first makes every long press below
    // actually change it.
    main.b_startGame.performLongClick();
    Button[] buttons = {hub.b_scoreboard, hub.b_customize, hub.b_howToPlay, hub.b_stats};
    String[] screens = {ScoreboardActivity.className, CustomizeActivity.className, HowToPlayActivity.className, StatsActivity.className};
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].performClick();
      assertEquals(screens[i], opened(hub).getComponent().getClassName());
      buttons[i].performLongClick();
      main.b_quickAccess.performClick();
      assertEquals(screens[i], opened(main).getComponent().getClassName());
    }
    // Only the last toast is checked.
    assertEquals("Stats was set as quick access!", ShadowToast.getTextOfLatestToast());

    hub.b_back.performClick();
    assertEquals(MainActivity.class.getName(), opened(hub).getComponent().getClassName());
  }

  @Test
  public void howToPlayExplainsTheGameAndGoesBack() {
    HowToPlayActivity howTo = start(HowToPlayActivity.class);
    // The text is read from the resource rather than from a view.
    assertTrue(howTo.getString(R.string.howToPlay_text).startsWith("Tilt"));
    howTo.b_back.performClick();
    Intent hub = opened(howTo);
    assertEquals(PlayerHubActivity.className, hub.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, hub.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  @Test
  public void statsShowTheTotalsRecordedWhenAGameIsLeft() {
    ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
    GameView view = gameView(game.get());
    // The asteroid sits in the drone's line of fire, as in GameTest, so ten frames score 20
    // points.
    view.entities.add(new Asteroid(view.drone.getX(), 0f, -1f, 0f, 0f, 0f));
    frames(view, 10, 50);
    // The clock runs one more second, so time played reaches 1 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Leaving the game is when its totals are added to the stats.
    game.pause();

    PlayerHubActivity hub = start(PlayerHubActivity.class);
    hub.b_stats.performClick();
    StatsActivity stats = start(opened(hub));
    assertEquals("Points: 20", stats.t_points.getText().toString());
    assertEquals("Asteroids destroyed: 1", stats.t_asteroids.getText().toString());
    assertEquals("Games played: 1", stats.t_games.getText().toString());
    assertEquals("Time played: 1 s", stats.t_time.getText().toString());
    // The number of shots depends on the frame timing, so the test only checks that it is not
    // zero.
    assertNotEquals("Shots fired: 0", stats.t_shots.getText().toString());
  }
}
