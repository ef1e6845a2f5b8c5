/*
 * Checks that the scoreboard screen fills both boards from the score database and shows a board's
 * empty text only when it has no rows. It also checks that deleting a board with rows asks for
 * confirmation and then removes every row, while deleting an empty board only shows a toast. Each
 * test saves scores before starting the activity, so the screen can read them when it opens.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scoreboard: both boards, the empty text, and deleting a board.
 */
public class ScoreboardTest extends AppTest {

  @Test
  public void boardsShowTheirTopFiveBestFirstOrTheEmptyText() {
    ScoreDatabase database = ScoreDatabase.getInstance(app);
    // Saves six scores from 100 to 600, one more than a board shows, so the top five run from P600
    // down to P200 and P100 is dropped.
    for (int points = 100; points <= 600; points += 100) {
      database.saveScore("P" + points, points, "01.01.26", "scoreboard");
    }
    ScoreboardActivity board = start(ScoreboardActivity.class);
    assertEquals("P600", board.name1.getText().toString());
    assertEquals("600", board.points1.getText().toString());
    assertEquals("01.01.26", board.date1.getText().toString());
    assertEquals("P200", board.name5.getText().toString());
    // The "scoreboard" table has rows, so its empty text is gone, while the hard board got no rows
    // and keeps its empty text shown.
    assertEquals(View.GONE, board.emptyTextView.getVisibility());
    assertEquals(View.VISIBLE, board.emptyTextViewHard.getVisibility());
  }

  @Test
  public void deleteAsksToConfirmAndClearsTheBoard() {
    ScoreDatabase database = ScoreDatabase.getInstance(app);
    database.saveScore("Ann", 100, "01.01.26", "scoreboard");
    ScoreboardActivity board = start(ScoreboardActivity.class);

    board.delete_scoreboard.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Drains the main looper so that work posted by the dialog's click runs before the rows are
    // counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, database.countRows("scoreboard"));

    board.delete_hardboard.performClick();
    // The hard board has no rows, so the expected result is a toast and no dialog.
    assertEquals("There is nothing to delete", ShadowToast.getTextOfLatestToast());
  }
}
