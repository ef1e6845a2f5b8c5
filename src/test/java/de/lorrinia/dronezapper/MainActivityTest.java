/*
 * Checks the main menu's buttons and quick access, the ad setup, and a save-and-load round trip
 * through a separate GameActivity.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import de.lorrinia.dronezapper.pickup.HealPickup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Main menu, quick access, ad consent, and saving and loading a game.
 */
public class MainActivityTest extends AppTest {

  @Test
  public void buttonsOpenTheirScreensAndLongPressesSetTheQuickAccess() {
    MainActivity main = start(MainActivity.class);
    main.b_quickAccess.performClick();
    // With nothing set yet, quick access opens Stats.
    assertEquals(StatsActivity.className, opened(main).getComponent().getClassName());

    // Load Game is left out here because it is clickable only once a saved game exists.
    Button[] buttons = {main.b_startGame, main.b_playerHub, main.b_settings};
    String[] screens = {GameActivity.gameActivityName, PlayerHubActivity.className, SettingsActivity.className};
    String[] names = {"Start Game", "Player Hub", "Settings"};
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].performClick();
      assertEquals(screens[i], opened(main).getComponent().getClassName());
      // The long press makes this screen the quick access, so the next quick-access click must
      // open it.
      buttons[i].performLongClick();
      assertEquals(names[i] + " was set as quick access!", ShadowToast.getTextOfLatestToast());
      main.b_quickAccess.performClick();
      assertEquals(screens[i], opened(main).getComponent().getClassName());
    }
  }

  @Test
  public void consentAnswerLeadsToNonPersonalizedAds() {
    MainActivity main = start(MainActivity.class);
    assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).i());
    assertTrue(main.ad.isLoading());
    // An npa extra of "1" asks AdMob for non-personalized ads.
    assertEquals("1", AdsHelper.buildRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
  }

  @Test
  public void leavingAGameSavesItAndLoadGameRestoresIt() {
    ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = menu.get();
    // Not clickable before any game has been saved.
    assertFalse(main.b_loadGame.isClickable());

    ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
    GameView view = gameView(game.get());
    view.setPlayerPoints(70);
    view.setPlayerHealth(60);
    view.setPlayerItem(new HealPickup());
    // Pausing the game saves its points, health and item.
    game.pause();

    // Pausing and resuming the menu refreshes the Load Game button.
    menu.pause().resume();
    assertTrue(main.b_loadGame.isClickable());
    main.b_loadGame.performClick();
    GameView loaded = gameView(start(opened(main)));
    assertEquals(70, loaded.getPlayerPoints());
    assertEquals(60, loaded.getPlayerHealth());
    assertTrue(loaded.getPlayerItem() instanceof HealPickup);
  }
}
