/*
 * Each test starts from a normal board of five scores and one saved game. It opens GameOver with
 * points, mode and cheat flag as extras, types a name, presses the menu button and then checks the
 * database.
 */
package de.lorrinia.dronezapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.text.InputType;

import de.lorrinia.dronezapper.util.ScoreDatabase;

import org.junit.Before;
import org.junit.Test;

/**
 * Game over: rank, name, and the score saved to its board.
 */
public class GameOverTest extends AppTest {

  private ScoreDatabase database;

  @Before
  public void fillTheBoard() {
    database = ScoreDatabase.getInstance(app);
    // Two share the lowest score: a new top-five score pushes out just one of them
    for (int points : new int[]{200, 200, 300, 400, 500}) {
      database.saveScore("P" + points, points, "01.01.26", "scoreboard");
    }
    // GameOver removes this saved game as soon as it opens, which the first test checks.
    database.saveGame(10, 50, null);
  }

  private GameOver gameOver(int points, boolean hardMode, boolean cheated, String name) {
    GameOver over = start(new Intent(app, GameOver.class)
        .putExtra("points", points).putExtra("hardmode", hardMode).putExtra("hasCheated", cheated));
    over.editText_name.setText(name);
    return over;
  }

  @Test
  public void topFiveRankSavesTheNamedScoreAndOnlyTheFiveBestStay() {
    GameOver over = gameOver(250, false, false, "Ann");
    assertEquals(0, database.countRows("gamesave"));
    // 250 is below 500, 400 and 300 but above both 200s, so it ranks 4.
    assertEquals("You scored 250 points: rank 4! Enter your name.", over.text_rank.getText().toString());

    over.b_menu.performClick();
    assertEquals(MainActivity.class.getName(), opened(over).getComponent().getClassName());
    // Sorted ascending; only one of the two 200s was dropped.
    assertArrayEquals(new int[]{200, 250, 300, 400, 500}, database.getSortedPoints("scoreboard"));
    Cursor cursor = database.getScoreboard("scoreboard");
    // move(3) from before the first row lands on the third row, which is where 250 sits in this
    // order.
    cursor.move(3);
    assertEquals("Ann", cursor.getString(0));
    assertTrue(cursor.getString(2).matches("\\d\\d\\.\\d\\d\\.\\d\\d"));
  }

  @Test
  public void lowerRanksCannotEnterAName() {
    GameOver over = gameOver(50, false, false, "");
    // Rank 6 is outside the top five, so the name field takes no input.
    assertEquals("You scored 50 points: rank 6.", over.text_rank.getText().toString());
    assertEquals(InputType.TYPE_NULL, over.editText_name.getInputType());
  }

  @Test
  public void suddenDeathScoresGoToTheHardBoardMarkedWhenCheatedAndOnlyWithAName() {
    // Without a name, the score is not saved.
    gameOver(80, true, true, "").b_menu.performClick();
    assertEquals(0, database.countRows("hardboard"));

    GameOver over = gameOver(80, true, true, "Bob");
    // The hard board is still empty, so 80 ranks first.
    assertEquals("You scored 80 points: rank 1! Enter your name.", over.text_rank.getText().toString());
    over.b_menu.performClick();
    Cursor cursor = database.getScoreboard("hardboard");
    assertEquals("Bob (cheated)", cursor.getString(0));
    // A sudden-death score leaves the normal board at its five rows.
    assertEquals(5, database.countRows("scoreboard"));
  }
}
