/*
 * Runs CustomizeActivity through a controller so the test can pause it, because the test reads
 * getColorFloats only after a pause. Index 0 of the result is the colour GameView uses for the
 * player.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Customize: a part's colour set with the sliders, reset to default, kept for the game.
 */
public class CustomizeTest extends AppTest {

  @Test
  public void slidersColourThePartWhichTheGameReadsAfterLeaving() {
    ActivityController<CustomizeActivity> controller = Robolectric.buildActivity(CustomizeActivity.class).setup();
    CustomizeActivity customize = controller.get();
    // Part 2 is the one whose reset toast reads "Wing colour reset"; its default red is 140.
    customize.spinner.setSelection(2);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(140, customize.redSeekbar.getProgress());

    customize.redSeekbar.setProgress(255);
    assertEquals(Color.rgb(255, 0, 0), ((ColorDrawable) customize.redView.getBackground()).getColor());
    controller.pause();
    float[][] colors = CustomizeActivity.getColorFloats(app);
    // Only red was moved, so part 2 keeps its default green and blue, and part 0 is untouched.
    assertArrayEquals(new float[]{1f, 3 / 255f, 6 / 255f}, colors[2], 0.001f);
    assertArrayEquals(new float[]{64 / 255f, 107 / 255f, 153 / 255f}, colors[0], 0.001f);

    customize.default_color.performClick();
    assertEquals("Wing colour reset", ShadowToast.getTextOfLatestToast());
    assertEquals(140, customize.redSeekbar.getProgress());
    // The reset slider value is stored again by this second pause.
    controller.pause();
    assertEquals(140 / 255f, CustomizeActivity.getColorFloats(app)[2][0], 0.001f);
  }
}
