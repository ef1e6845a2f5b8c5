/*
 * Starts the activity named by the package manager's launch intent and checks the labels the main
 * menu shows, in view-tree order.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the launcher's intent opens the main menu. Prints what the screen shows.
 */
public class LauncherTest extends AppTest {

  @Test
  public void launcherOpensTheMainMenu() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    MainActivity main = start(launch);

    List<String> texts = new ArrayList<>();
    collectTexts(main.getWindow().getDecorView(), texts);
    System.out.println("Drone Zapper shows: " + texts);
    assertEquals(List.of("Quick access", "Start Game", "Load Game", "Player Hub", "Settings"), texts);
  }

  private static void collectTexts(View view, List<String> texts) {
    // Buttons are TextViews, so their labels count; isShown also skips views whose parents are
    // hidden.
    if (view instanceof TextView && view.isShown()) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // A depth-first walk, so labels appear in layout order.
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
