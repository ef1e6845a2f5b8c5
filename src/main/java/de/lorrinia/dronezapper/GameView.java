/*
 * Runs one round of the game on the GL thread. onDrawFrame measures the time since the last frame
 * and, unless paused or over, calls update. update spawns entities, moves and clamps the drone,
 * collects shots from the drone and from turrets, resolves rams, pickups and shot hits, then feeds
 * the HUD; the scene is drawn on every frame either way. The synchronized getters, setters,
 * useItem and resume share this object's monitor with onDrawFrame, so calls from other threads
 * never land in the middle of a frame. Game over and the points and FPS labels go back to the
 * activity through runOnUiThread, and the stat counters build up here until the getters read and
 * zero them.
 */
package de.lorrinia.dronezapper;

import android.content.Context;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.os.Vibrator;

import de.lorrinia.dronezapper.model.shapes.Asteroid;
import de.lorrinia.dronezapper.model.shapes.Crystal;
import de.lorrinia.dronezapper.model.shapes.Entity;
import de.lorrinia.dronezapper.model.shapes.Pickup;
import de.lorrinia.dronezapper.model.shapes.Rotor;
import de.lorrinia.dronezapper.model.shapes.Turret;
import de.lorrinia.dronezapper.render.ShipRenderer;
import de.lorrinia.dronezapper.rendering.WireframeDrone;
import de.lorrinia.dronezapper.util.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game: the field seen from above (the x-z plane), the player's drone at its lower edge facing +z,
 * the enemies coming from the upper edge. It is its own renderer: each frame moves, fires, collides and draws.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

  /**
   * Half the visible field's height in world units; the x half-width is derived from the screen's
   * aspect ratio in onSurfaceChanged.
   */
  private static final float HALF_HEIGHT = 4f;
  /**
   * The drone's fixed z, one unit above the lower edge: 1 - 4 = -3.
   */
  private static final float PLAYER_Z = 1f - HALF_HEIGHT;
  /**
   * 4.5, half a unit past the top edge, so new entities appear from off screen.
   */
  private static final float SPAWN_Z = HALF_HEIGHT + 0.5f;
  /**
   * Scales the tilt given to movePlayer into a speed: a tilt of 2 gives 1 unit per second.
   */
  private static final float TILT_SPEED = 0.5f;
  /**
   * Health lost when a shot reaches the drone; RAM_DAMAGE is lost when any non-pickup entity
   * touches it.
   */
  private static final int SHOT_DAMAGE = 10;
  private static final int RAM_DAMAGE = 20;
  private static final long VIBRATION_MS = 60;
  // The stats counters
  private static final int SHOTS = 0, ASTEROIDS = 1, COMETS = 2, DRONES = 3, ITEMS = 4;
  // Seconds between two spawns of asteroids, crystals, turrets and pickups: {min, max}
  private static final float[][] SPAWN_INTERVALS = {{0.6f, 1.4f}, {4f, 7f}, {6f, 10f}, {8f, 14f}};

  public GameActivity activity;

  final WireframeDrone drone = new WireframeDrone();
  final List<Entity> entities = new ArrayList<>();
  private final List<Rotor> shots = new ArrayList<>();
  private final Stack<Rotor> bin = new Stack<>();
  private final ShipRenderer hud = new ShipRenderer();
  private final Vibrator vibrator;
  /**
   * Seconds until the first spawn of each kind, in SPAWN_INTERVALS order; spawn counts them down.
   */
  private final float[] spawnTimers = {1f, 5f, 8f, 10f};
  /**
   * Half-width of a 9:16 portrait field (2.25), used until onSurfaceChanged computes it from the
   * real surface.
   */
  private float halfWidth = HALF_HEIGHT * 9 / 16;

  /**
   * volatile because pause writes it and isPaused reads it without taking the lock.
   */
  private volatile boolean paused = false;
  /**
   * Set when health reaches zero; it stops update, so the game-over hand-off is posted only once.
   */
  private boolean over = false;
  private boolean fpsCheck, vibration, suddenDeath, cheated;
  private long lastFrame, fpsStart;
  private int frames;
  /**
   * shownPoints starts at -1, so the first update posts the label even when the score is 0.
   */
  private int points, shownPoints = -1;
  private final long[] counts = new long[5];

  public GameView(Context context) {
    super(context);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    drone.setPosition(0, 0, PLAYER_Z);
    // Sized from the default half-width; onSurfaceChanged sizes it again once the real aspect
    // ratio is known.
    hud.init(halfWidth * 0.4f);
    hud.setOwned(true);
    hud.setPlayerColor(CustomizeActivity.getColorFloats(context)[0]);
    // Runs before setRenderer, so the first frame's dt counts from construction.
    resetFrameTimer();
    setRenderer(this);
  }

  public void pause() {
    // Set before onPause, so any frame drawn after this call skips update.
    paused = true;
    onPause();
  }

  /**
   * Starts the game again; a cheat chosen in the pause screen becomes the player's item.
   */
  public void resume() {
    // Holding the frame lock means the cheat item is installed between two frames; onResume runs
    // outside the lock.
    synchronized (this) {
      paused = false;
      de.lorrinia.dronezapper.pickup.Pickup cheat = PauseActivity.takePendingCheat();
      if (cheat != null) {
        drone.setPickup(cheat);
        cheated = true;
      }
    }
    onResume();
  }

  public boolean isPaused() {
    return paused;
  }

  public synchronized void resetFrameTimer() {
    lastFrame = SystemClock.elapsedRealtime();
    fpsStart = lastFrame;
    frames = 0;
  }

  public synchronized void movePlayer(float x, float y, float z) {
    // Sets a velocity rather than a position; drone.update moves the drone by it on each frame.
    drone.setVelocity(x * TILT_SPEED, y * TILT_SPEED, z * TILT_SPEED);
  }

  /**
   * Applies the held item, if any.
   */
  public synchronized void useItem() {
    de.lorrinia.dronezapper.pickup.Pickup item = drone.getPickup();
    if (item != null) {
      item.apply(drone);
      // Counted whenever an item is held, whatever apply then does with it.
      counts[ITEMS]++;
    }
  }

  public synchronized int getPlayerHealth() {
    return drone.getHealth();
  }

  public synchronized void setPlayerHealth(int health) {
    drone.setHealth(health);
  }

  public synchronized int getPlayerPoints() {
    return points;
  }

  public synchronized void setPlayerPoints(int points) {
    this.points = points;
  }

  public synchronized de.lorrinia.dronezapper.pickup.Pickup getPlayerItem() {
    return drone.getPickup();
  }

  public synchronized void setPlayerItem(de.lorrinia.dronezapper.pickup.Pickup item) {
    drone.setPickup(item);
  }

  public void setFps_check(boolean fpsCheck) {
    this.fpsCheck = fpsCheck;
  }

  public void setVibration(boolean vibration) {
    this.vibration = vibration;
  }

  public void setSuddenDeath(boolean suddenDeath) {
    this.suddenDeath = suddenDeath;
  }

  public boolean isSuddenDeath() {
    return suddenDeath;
  }

  public boolean hasCheated() {
    return cheated;
  }

  // The counters count since they were last read: GameActivity adds them to the stats each time the game is left.

  private synchronized long take(int counter) {
    // Reading and zeroing happen under one lock, so no frame can add to the counter between the
    // two steps.
    long count = counts[counter];
    counts[counter] = 0;
    return count;
  }

  public long getShotsFired() {
    return take(SHOTS);
  }

  public int getAsteroidsKilled() {
    return (int) take(ASTEROIDS);
  }

  public int getCometsKilled() {
    return (int) take(COMETS);
  }

  public int getDronesKilled() {
    return (int) take(DRONES);
  }

  public int getItemsUsed() {
    return (int) take(ITEMS);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES11.glClearColor(0f, 0f, 0f, 1f);
  }

  @Override
  public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
    // Example: 1080 by 1920 gives halfWidth = 4 * 1080 / 1920 = 2.25, the same as the default.
    GLES11.glViewport(0, 0, width, height);
    halfWidth = HALF_HEIGHT * width / height;
    GLES11.glMatrixMode(GLES11.GL_PROJECTION);
    GLES11.glLoadIdentity();
    // Orthographic projection, so shapes keep their size; the depth range -10 to 10 keeps the
    // plane y = 0 visible after the rotation in onDrawFrame.
    GLES11.glOrthof(-halfWidth, halfWidth, -HALF_HEIGHT, HALF_HEIGHT, -10f, 10f);
    hud.init(halfWidth * 0.4f);
    // Places the HUD 0.1 units in from the top-left corner, since +z is up on the screen.
    hud.setPosition(0.1f - halfWidth, 0f, HALF_HEIGHT - 0.1f);
  }

  @Override
  public synchronized void onDrawFrame(GL10 gl) {
    long now = SystemClock.elapsedRealtime();
    // Milliseconds to seconds: a 50 ms gap gives dt = 0.05.
    float dt = (now - lastFrame) / 1000f;
    // Advanced on paused and over frames too, so the next dt counts only from the previous drawn
    // frame.
    lastFrame = now;
    if (!paused && !over) {
      update(dt);
      showCounters(now);
    }
    // Drawing goes on while paused or over, so the last state stays on screen.
    GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
    GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
    GLES11.glLoadIdentity();
    // Look down on the x-z plane: +z is up on the screen
    GLES11.glRotatef(-90f, 1f, 0f, 0f);
    drone.draw();
    for (Entity entity : entities) {
      entity.draw();
    }
    for (Rotor shot : shots) {
      shot.draw();
    }
    hud.draw();
  }

  private void update(float dt) {
    // Order matters: the drone moves before it fires, so its shots start from its new place;
    // entities move before their touch test, and shots move last so they are tested against the
    // moved entities.
    spawn(dt);
    drone.update(dt);
    // Only x is clamped, keeping the drone's centre within plus or minus halfWidth.
    if (Math.abs(drone.getX()) > halfWidth) {
      drone.setX(Math.signum(drone.getX()) * halfWidth);
    }
    // A null result means nothing was fired this frame; bin is the stack that spent shots are
    // pushed onto further down.
    ArrayList<Rotor> fired = drone.fire(dt, bin);
    if (fired != null) {
      shots.addAll(fired);
      counts[SHOTS] += fired.size();
    }

    // Walking with an explicit iterator lets entities be removed from the list during the loop.
    for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
      Entity entity = it.next();
      entity.update(dt);
      if (entity instanceof Turret) {
        ArrayList<Rotor> turretShots = ((Turret) entity).fire(dt, bin, drone);
        if (turretShots != null) {
          shots.addAll(turretShots);
        }
      }
      if (touches(entity, drone)) {
        it.remove();
        // A pickup replaces any held item; every other entity rams the drone for RAM_DAMAGE and is
        // removed either way.
        if (entity instanceof Pickup) {
          drone.setPickup(((Pickup) entity).getItem());
        } else {
          hitPlayer(RAM_DAMAGE);
        }
      } else if (isOutside(entity)) {
        it.remove();
      }
    }

    for (Iterator<Rotor> it = shots.iterator(); it.hasNext(); ) {
      Rotor shot = it.next();
      // The position before moving lets passes test the whole path of this frame, not just the end
      // point.
      float x0 = shot.getX(), z0 = shot.getZ();
      shot.update(dt);
      boolean spent;
      // A shot whose target is the drone is tested against the enemies; every other shot is tested
      // against the drone.
      if (shot.getTarget() == drone) {
        spent = hitEnemy(shot, x0, z0);
      } else {
        spent = passes(shot, x0, z0, drone);
        if (spent) {
          hitPlayer(SHOT_DAMAGE);
        }
      }
      // Removed shots are reset and pushed onto bin, the stack handed to each fire call.
      if (spent || isOutside(shot)) {
        it.remove();
        shot.reset();
        bin.push(shot);
      }
    }

    if (drone.getHealth() <= 0) {
      // Set before posting, so later frames skip update and startGameOver is posted only once.
      over = true;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.startGameOver();
        }
      });
    }

    // Negative health is shown as 0.
    hud.setCharge(Math.max(drone.getHealth(), 0));
    if (drone.getPickup() != null) {
      hud.setPowerUp(drone.getPickup().kind);
    } else {
      hud.clearPowerUp();
    }
    // The HUD's health bar shows the weapon's ticks left out of its maximum.
    hud.setMaxHealth(drone.getWeapon().getMaxTicks());
    hud.setHealth(drone.getWeapon().getTicksLeft());
  }

  private void spawn(float dt) {
    // Each kind spawns at most once per frame, and any overshoot is dropped. Example: an asteroid
    // timer at 0.03 with dt 0.05 drops to -0.02, spawns one asteroid and refills to a value from
    // 0.6 to 1.4.
    for (int kind = 0; kind < spawnTimers.length; kind++) {
      spawnTimers[kind] -= dt;
      if (spawnTimers[kind] <= 0) {
        spawnTimers[kind] = RandomUtil.randomInRange(SPAWN_INTERVALS[kind][0], SPAWN_INTERVALS[kind][1]);
        // A random x across the whole field; every kind starts at SPAWN_Z moving toward -z.
        float x = RandomUtil.randomInRange(-halfWidth, halfWidth);
        switch (kind) {
          case 0:
            entities.add(new Asteroid(x, 0f, SPAWN_Z, 0f, 0f, -RandomUtil.randomInRange(1.5f, 2.5f)));
            break;
          case 1:
            entities.add(new Crystal(x, 0f, SPAWN_Z, 0f, 0f, -1f));
            break;
          case 2:
            entities.add(new Turret(x, 0f, SPAWN_Z, 0f, 0f, -0.8f));
            break;
          // Kind 3: pickups.
          default:
            entities.add(new Pickup(x, 0f, SPAWN_Z, 0f, 0f, -1.2f));
            break;
        }
      }
    }
  }

  /**
   * A player's shot takes its state off the enemy it hits; a destroyed enemy scores its state.
   */
  private boolean hitEnemy(Rotor shot, float x0, float z0) {
    for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
      Entity enemy = it.next();
      // Pickups cannot be shot. Only the first enemy on the shot's path is hit, and the shot
      // counts as spent even if that enemy survives.
      if (!(enemy instanceof Pickup) && passes(shot, x0, z0, enemy)) {
        enemy.addHealth(-shot.getState());
        if (enemy.getHealth() <= 0) {
          it.remove();
          points += enemy.getState();
          // Asteroids count as ASTEROIDS, Crystals as COMETS, and any other enemy as DRONES.
          counts[enemy instanceof Asteroid ? ASTEROIDS : enemy instanceof Crystal ? COMETS : DRONES]++;
        }
        return true;
      }
    }
    return false;
  }

  private void hitPlayer(int damage) {
    int before = drone.getHealth();
    drone.addHealth(-damage);
    if (vibration && vibrator != null) {
      vibrator.vibrate(VIBRATION_MS);
    }
    // Sudden death zeroes health only when the hit actually lowered it, so a hit that leaves
    // health unchanged does not end the game; the vibration happens either way.
    if (suddenDeath && drone.getHealth() < before) {
      drone.setHealth(0);
    }
  }

  private static boolean touches(de.lorrinia.dronezapper.model.Entity a, de.lorrinia.dronezapper.model.Entity b) {
    // The start equals the current position, so the path has length zero, t is 0, and the test
    // reduces to the centres lying within the sum of the two scales.
    return passes(a, a.getX(), a.getZ(), b);
  }

  /**
   * Whether something that moved from (x0, z0) to where it is now passed the entity, so that a fast shot
   * cannot fly through it between two frames.
   */
  private static boolean passes(de.lorrinia.dronezapper.model.Entity mover, float x0, float z0,
                                de.lorrinia.dronezapper.model.Entity entity) {
    // Finds the point on the segment from (x0, z0) to the mover's current position that is closest
    // to the entity. Example: a path from (0,0) to (0,2) against an entity at (0.5,1) gives t =
    // 2/4 = 0.5 and closest point (0,1), at distance² 0.25; with scales 0.3 and 0.3, reach² is
    // 0.36, so it passes.
    float dx = mover.getX() - x0;
    float dz = mover.getZ() - z0;
    // This is the squared length; when it is zero, t is 0 and only the current position is tested.
    float length = dx * dx + dz * dz;
    float t = length == 0 ? 0 : ((entity.getX() - x0) * dx + (entity.getZ() - z0) * dz) / length;
    t = Math.max(0f, Math.min(1f, t));
    float ex = x0 + t * dx - entity.getX();
    float ez = z0 + t * dz - entity.getZ();
    float reach = mover.getScale() + entity.getScale();
    return ex * ex + ez * ez <= reach * reach;
  }

  private boolean isOutside(de.lorrinia.dronezapper.model.Entity entity) {
    // One unit of margin past the spawn line and the side edges; the absolute z also removes
    // anything past z = -5.5 below.
    return Math.abs(entity.getZ()) > SPAWN_Z + 1f || Math.abs(entity.getX()) > halfWidth + 1f;
  }

  private void showCounters(long now) {
    // Posts the label only when the points changed.
    if (points != shownPoints) {
      shownPoints = points;
      final String text = getContext().getString(R.string.points, points);
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.getPointsView().setText(text);
        }
      });
    }
    frames++;
    // frames counts every unpaused frame. Example: 30 frames in 1200 ms give 30 * 1000 / 1200 =
    // 25, using long division.
    if (fpsCheck && now - fpsStart >= 1000) {
      final String text = getContext().getString(R.string.fps, frames * 1000 / (now - fpsStart));
      fpsStart = now;
      frames = 0;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.getFpsView().setText(text);
        }
      });
    }
  }
}
