package de.lorrinia.dronezapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Base of the app's tests: Robolectric is the app's host, each test starts with a new database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

  /**
   * The application context, which every test uses.
   */
  protected final Context app = RuntimeEnvironment.getApplication();

  @After
  public void closeDatabase() {
    // Closes the shared instance so nothing stays open into the next test.
    ScoreDatabase.getInstance(app).close();
  }

  /** Starts the activity that the intent names, as Android does. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T start(Intent intent) {
    try {
      // Needs an explicit intent: the component gives the class to build.
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      // setup() takes the activity through create, start and resume, as a real launch would.
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  protected <T extends Activity> T start(Class<T> type) {
    return start(new Intent(app, type));
  }

  /** The intent of the screen that the activity opened last. */
  protected static Intent opened(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  protected static GameView gameView(GameActivity game) {
    // The GameView is the first child of the content view.
    return (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Lets the clock run and the game draw a frame, the given number of times. */
  protected static void frames(GameView view, int count, long millis) {
    for (int i = 0; i < count; i++) {
      // Moves the main clock forward so SystemClock and posted UI work advance; each drawn frame
      // then has a dt of millis.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
      // The GL10 argument is never used, so null is enough.
      view.onDrawFrame(null);
    }
  }
}
