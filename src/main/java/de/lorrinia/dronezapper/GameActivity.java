/*
 * Runs the game screen. It places a GameView with text overlays, starts a new game or restores a
 * saved one from intent extras, turns accelerometer tilt into player movement and sends touches to
 * item use. The lifecycle handles saving. onPause pauses the view, saves the game while the player
 * still has health, and adds the points and counters to the stats. onResume restarts the play
 * timer, registers the sensor again, and then either opens the pause screen or resumes play,
 * depending on the running flag that onBackPressed clears.
 */
package de.lorrinia.dronezapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import de.lorrinia.dronezapper.rendering.WireframeDrone;
import de.lorrinia.dronezapper.pickup.Pickup;
import de.lorrinia.dronezapper.util.ScoreDatabase;

public class GameActivity extends Activity implements SensorEventListener {

  public static final String gameActivityName = GameActivity.class.getName();
  private Display display;
  private GameView gameView;
  private Sensor accelerometer;
  private SensorManager sensorManager;
  private TextView fpsView;
  private TextView pointsView;

  private float[][] droneColors;
  /**
   * True while play should continue. False while a pause screen opened by this activity is
   * showing, so that the next onResume resumes the game instead of opening the pause screen again.
   */
  private boolean running = true;

  private ScoreDatabase database = null;

  /**
   * Set to elapsedRealtime in each onResume. onPause divides the difference by 1000 for whole
   * seconds, so 125,400 ms counts as 125.
   */
  private long startTime;

  private boolean fpsCheck = false;
  private WindowManager windowManager;

  /**
   * Points at the previous onPause, so each stats update adds only the points gained since then.
   * For example, 300 and then 450 adds 300 and then 150.
   */
  private int lastPoints = 0;
  /**
   * False only for a fresh game, until the first onPause reports it. After that, every stats
   * update counts as a continued game.
   */
  private boolean continuedGame = true;

  private void startPauseActivity() {
    startActivity(new Intent(this, PauseActivity.class));
  }

  public TextView getFpsView() {
    return fpsView;
  }

  public TextView getPointsView() {
    return pointsView;
  }

  /**
   *  This method starts the game over screen.
   */
  public void startGameOver() {
    // GameOver.onCreate reads these extras under the same keys.
    Intent intent = new Intent(GameActivity.this, GameOver.class);
    intent.putExtra("points", gameView.getPlayerPoints());
    intent.putExtra("hardmode", gameView.isSuddenDeath());
    intent.putExtra("hasCheated", gameView.hasCheated());
    startActivity(intent);
  }

  public void resumeGame() {
    gameView.resetFrameTimer();
    gameView.resume();
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {

  }

  @Override
  public void onBackPressed() {
    // Clearing running makes the onResume that follows the pause screen resume play instead of
    // opening the pause screen again.
    running = false;
    gameView.pause();
    startPauseActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    database = ScoreDatabase.getInstance(this);

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    if(windowManager != null)
      display = windowManager.getDefaultDisplay();
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    if(sensorManager != null)
      accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    gameView = new GameView(this);
    gameView.activity = this;
    setContentView(gameView);

    // The FPS overlay exists only when the setting is on; otherwise getFpsView returns null.
    fpsCheck = SettingsActivity.isFpsOn(getApplicationContext());
    gameView.setFps_check(fpsCheck);
    if(fpsCheck) {
      fpsView = new TextView(this);
      fpsView.setTextColor(Color.WHITE);
      addContentView(fpsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    pointsView = new TextView(this);
    pointsView.setTextColor(Color.WHITE);
    pointsView.measure(0, 0); //Calculate the measured width before its value is used.
    //  Display right aligned
    pointsView.setX(dm.widthPixels - pointsView.getMeasuredWidth());
    //  Then place it at a fixed fraction of the screen width instead.
    pointsView.setX(dm.widthPixels * 0.72F);
    addContentView(pointsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // These extras come from MainActivity's load button. A plain start has none, so both default
    // to 0.
    int health = getIntent().getIntExtra("health", 0);
    int points = getIntent().getIntExtra("points", 0);
    String itemName = getIntent().getStringExtra("item");
    if (health == 0 && points == 0) continuedGame = false;
    // State is restored only for nonzero health. The item is rebuilt from its stored class name
    // through the no-argument constructor. If that fails, the error is logged and the game runs
    // without an item.
    if(health != 0) {
      gameView.setPlayerHealth(health);
      gameView.setPlayerPoints(points);
      if (itemName != null) {
        try {
          Pickup item = (Pickup) Pickup.class.getClassLoader().loadClass(itemName).newInstance();
          gameView.setPlayerItem(item);
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
          Log.e("Classloader", "Error loading Item: "+e);
        }
      }
    }

    droneColors = CustomizeActivity.getColorFloats(this.getApplicationContext());
    WireframeDrone.setColors(droneColors);

    gameView.setVibration(SettingsActivity.isVibrationOn(this.getApplicationContext()));

    gameView.setSuddenDeath(SettingsActivity.isSuddenDeathOn(this.getApplicationContext()));
  }

  /**
   *  This method is called when this Activity is no more on top of the screen or if it gets destroyed by the os.
   */
  @Override
  protected void onPause() {
    // Only a living player's game is saved.
    if (gameView.getPlayerHealth() > 0) {
      // Pause the game if it isn't paused yet and save it
      if (!gameView.isPaused()) gameView.pause();
      database.saveGame(gameView.getPlayerPoints(),
                        gameView.getPlayerHealth(),
                        gameView.getPlayerItem());
      Log.d("Saving","Row count: " + database.countRows("gamesave"));
    }
    // Update the stats
    long timePlayed = (SystemClock.elapsedRealtime() - startTime)/1000;
    // Shot and kill counters are passed as the view reports them, and points only as the
    // difference since the last pause.
    database.updateStats(timePlayed,
                         gameView.getPlayerPoints() - lastPoints,
                         gameView.getShotsFired(),
                         gameView.getAsteroidsKilled(),
                         gameView.getCometsKilled(),
                         gameView.getDronesKilled(),
                         gameView.getItemsUsed(),
                         continuedGame);
    continuedGame = true;
    lastPoints = gameView.getPlayerPoints();
    super.onPause();
    // The sensor stops sending events while the activity is in the background; onResume registers
    // it again.
    sensorManager.unregisterListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    startTime = SystemClock.elapsedRealtime();
    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);

    database = ScoreDatabase.getInstance(this);

    // If the activity was left while playing, the view is already paused, so the pause screen
    // opens. After returning from that screen, running is false and play resumes.
    if (running && gameView.isPaused()) {
      startPauseActivity();
      running = false;
    } else {
      resumeGame();
      running = true;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    // Tilt is applied only in the natural rotation. The negated x acceleration becomes horizontal
    // movement, with y and z set to 0.
    if(sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER && display.getRotation() == Surface.ROTATION_0) {
      gameView.movePlayer(-sensorEvent.values[0], 0, 0);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch event, including moves and releases, calls useItem, and the event is still
    // passed on to super.
    gameView.useItem();
    return super.onTouchEvent(event);
  }
}
