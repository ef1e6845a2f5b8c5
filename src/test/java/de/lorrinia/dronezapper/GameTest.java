/*
 * Starts games the way a player does, from the main menu's Start Game button. It then steps frames
 * with AppTest.frames and puts entities straight into view.entities, so shots, rams and pickups
 * happen at known places.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import de.lorrinia.dronezapper.model.shapes.Asteroid;
import de.lorrinia.dronezapper.model.shapes.Pickup;
import de.lorrinia.dronezapper.model.shapes.Turret;
import de.lorrinia.dronezapper.pickup.Corruptible;
import de.lorrinia.dronezapper.pickup.FailedPickup;
import de.lorrinia.dronezapper.pickup.HealPickup;
import de.lorrinia.dronezapper.pickup.ShieldPickup;
import de.lorrinia.dronezapper.pickup.Weapon;
import de.lorrinia.dronezapper.rendering.WireframeDrone;

import org.junit.Test;

/**
 * Play: GameActivity and GameView, driven frame by frame with the clock in the test's hands.
 */
public class GameTest extends AppTest {

  private GameActivity game;
  private GameView view;

  private void startGame() {
    MainActivity main = start(MainActivity.class);
    main.b_startGame.performClick();
    game = start(opened(main));
    view = gameView(game);
    // Gives the field a half-width of 4 * 1080 / 1920 = 2.25, as a real surface would.
    view.onSurfaceChanged(null, 1080, 1920);
  }

  /** An asteroid placed on the drone. */
  private void ram() {
    // With zero velocity at the drone's own position, the next frame's touch test hits and costs
    // RAM_DAMAGE, 20 health.
    view.entities.add(new Asteroid(view.drone.getX(), 0f, view.drone.getZ(), 0f, 0f, 0f));
    frames(view, 1, 20);
  }

  private void tap() {
    long now = SystemClock.uptimeMillis();
    // A touch down is how these tests use the held item.
    game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
  }

  @Test
  public void playScoresAndEndsInGameOverAtZeroHealth() {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("fps", true).commit();
    startGame();
    float x = view.drone.getX();
    // Two units ahead of the drone (z = -3) in its line of fire; ten frames of 50 ms let its shots
    // destroy the asteroid for 20 points.
    view.entities.add(new Asteroid(x, 0f, -1f, 0f, 0f, 0f));
    frames(view, 10, 50);
    assertEquals(20, view.getPlayerPoints());
    assertEquals("Points: 20", game.getPointsView().getText().toString());

    // A tilt of -2 on x moves the drone toward +x; 12 frames of 50 ms move it more than half a
    // unit.
    game.onSensorChanged(accelerometer(-2f));
    frames(view, 12, 50);
    assertTrue(view.drone.getX() > x + 0.5f);
    assertTrue(game.getFpsView().getText().toString().startsWith("FPS: "));

    // 10 health minus the ram's 20 leaves none, so this frame hands over to GameOver.
    view.setPlayerHealth(10);
    ram();
    Intent over = opened(game);
    assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
    assertEquals(view.getPlayerPoints(), over.getIntExtra("points", 0));
    assertFalse(over.getBooleanExtra("hardmode", true));
  }

  private android.hardware.SensorEvent accelerometer(float x) {
    android.hardware.Sensor sensor = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
    return org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, 0f, 9.8f}).build();
  }

  @Test
  public void turretShotCostsHealthAndVibrates() {
    startGame();
    view.entities.add(new Turret(0f, 0f, 1f, 0f, 0f, 0f));
    // The turret sits straight ahead at x = 0; the loop stops at the first frame that changes
    // health, after at most 100 frames.
    for (int i = 0; i < 100 && view.getPlayerHealth() == 100; i++) {
      frames(view, 1, 50);
    }
    assertEquals(90, view.getPlayerHealth());
    Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    assertTrue(shadowOf(vibrator).isVibrating());
  }

  @Test
  public void itemsAreTakenUsedAndCounted() {
    startGame();
    Pickup pickup;
    // Corruptible items are applied at once and never held, so the test draws again until the item
    // will stay.
    do {
      pickup = new Pickup(0f, 0f, view.drone.getZ(), 0f, 0f, 0f);
    } while (pickup.getItem() instanceof Corruptible);
    view.entities.add(pickup);
    frames(view, 1, 20);
    assertSame(pickup.getItem(), view.getPlayerItem());

    // A shield absorbs hits
    view.setPlayerItem(new ShieldPickup());
    tap();
    // The shield applied by the tap absorbs the ram, so health stays at 100.
    ram();
    assertEquals(100, view.getPlayerHealth());

    // A heal restores health
    view.setPlayerHealth(40);
    view.setPlayerItem(new HealPickup());
    tap();
    assertEquals(90, view.getPlayerHealth());
    assertNull(view.getPlayerItem());
    // Both the shield and the heal were counted; reading the counter zeroes it.
    assertEquals(2, view.getItemsUsed());

    // A corrupt item applies at once
    view.setPlayerItem(new FailedPickup());
    assertNull(view.getPlayerItem());
    assertEquals(Weapon.ShotType.FAILED, view.drone.getWeapon().getType());
    // Another drone has a weapon of its own
    new WireframeDrone();
    assertEquals(Weapon.ShotType.FAILED, view.drone.getWeapon().getType());
  }

  @Test
  public void suddenDeathEndsOnTheFirstHit() {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sudden_death", true).commit();
    startGame();
    ram();
    // A single ram of 20 drops full health straight to 0 and marks the game as hard mode.
    assertEquals(0, view.getPlayerHealth());
    assertTrue(opened(game).getBooleanExtra("hardmode", false));
  }
}
