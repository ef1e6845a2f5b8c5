/*
 * Fills a scoreboard activity's fields from its layout. It binds two five-row tables, one from the
 * scoreboard ids and one from the hardboard ids, with a name, points and date text view in each
 * row. It also binds two delete icons, two empty-state texts, the two table layouts and a back
 * button. The constructor does every lookup in one pass, so the activity can rely on these fields
 * only after it returns.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoreboardActivity_ViewBinding implements Unbinder {
  private ScoreboardActivity target;

  /**
   * Lookups run in the order of the lines below. A missing or mistyped view throws at its own
   * line, which leaves every later field unset.
   */
  public ScoreboardActivity_ViewBinding(ScoreboardActivity target, View source) {
    this.target = target;

    // Normal table, row 1. The digit in each field name matches the row in its id, so row n binds
    // nameN, pointsN and dateN from scoreboard_nameN, scoreboard_pointsN and scoreboard_dateN.
    target.name1 = Utils.findRequiredViewAsType(source, R.id.scoreboard_name1, "field 'name1'", TextView.class);
    target.points1 = Utils.findRequiredViewAsType(source, R.id.scoreboard_points1, "field 'points1'", TextView.class);
    target.date1 = Utils.findRequiredViewAsType(source, R.id.scoreboard_date1, "field 'date1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.scoreboard_name2, "field 'name2'", TextView.class);
    target.points2 = Utils.findRequiredViewAsType(source, R.id.scoreboard_points2, "field 'points2'", TextView.class);
    target.date2 = Utils.findRequiredViewAsType(source, R.id.scoreboard_date2, "field 'date2'", TextView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.scoreboard_name3, "field 'name3'", TextView.class);
    target.points3 = Utils.findRequiredViewAsType(source, R.id.scoreboard_points3, "field 'points3'", TextView.class);
    target.date3 = Utils.findRequiredViewAsType(source, R.id.scoreboard_date3, "field 'date3'", TextView.class);
    target.name4 = Utils.findRequiredViewAsType(source, R.id.scoreboard_name4, "field 'name4'", TextView.class);
    target.points4 = Utils.findRequiredViewAsType(source, R.id.scoreboard_points4, "field 'points4'", TextView.class);
    target.date4 = Utils.findRequiredViewAsType(source, R.id.scoreboard_date4, "field 'date4'", TextView.class);
    target.name5 = Utils.findRequiredViewAsType(source, R.id.scoreboard_name5, "field 'name5'", TextView.class);
    target.points5 = Utils.findRequiredViewAsType(source, R.id.scoreboard_points5, "field 'points5'", TextView.class);
    target.date5 = Utils.findRequiredViewAsType(source, R.id.scoreboard_date5, "field 'date5'", TextView.class);
    // Fields ending in H bind the hardboard ids. For example, name3H takes R.id.hardboard_name3,
    // while name3 takes R.id.scoreboard_name3.
    target.name1H = Utils.findRequiredViewAsType(source, R.id.hardboard_name1, "field 'name1H'", TextView.class);
    target.points1H = Utils.findRequiredViewAsType(source, R.id.hardboard_points1, "field 'points1H'", TextView.class);
    target.date1H = Utils.findRequiredViewAsType(source, R.id.hardboard_date1, "field 'date1H'", TextView.class);
    target.name2H = Utils.findRequiredViewAsType(source, R.id.hardboard_name2, "field 'name2H'", TextView.class);
    target.points2H = Utils.findRequiredViewAsType(source, R.id.hardboard_points2, "field 'points2H'", TextView.class);
    target.date2H = Utils.findRequiredViewAsType(source, R.id.hardboard_date2, "field 'date2H'", TextView.class);
    target.name3H = Utils.findRequiredViewAsType(source, R.id.hardboard_name3, "field 'name3H'", TextView.class);
    target.points3H = Utils.findRequiredViewAsType(source, R.id.hardboard_points3, "field 'points3H'", TextView.class);
    target.date3H = Utils.findRequiredViewAsType(source, R.id.hardboard_date3, "field 'date3H'", TextView.class);
    target.name4H = Utils.findRequiredViewAsType(source, R.id.hardboard_name4, "field 'name4H'", TextView.class);
    target.points4H = Utils.findRequiredViewAsType(source, R.id.hardboard_points4, "field 'points4H'", TextView.class);
    target.date4H = Utils.findRequiredViewAsType(source, R.id.hardboard_date4, "field 'date4H'", TextView.class);
    target.name5H = Utils.findRequiredViewAsType(source, R.id.hardboard_name5, "field 'name5H'", TextView.class);
    target.points5H = Utils.findRequiredViewAsType(source, R.id.hardboard_points5, "field 'points5H'", TextView.class);
    target.date5H = Utils.findRequiredViewAsType(source, R.id.hardboard_date5, "field 'date5H'", TextView.class);
    // The delete icons are bound as ImageView, not Button. A view of any other type at these ids
    // fails the same way a missing id does.
    target.delete_scoreboard = Utils.findRequiredViewAsType(source, R.id.delete_scoreboard, "field 'delete_scoreboard'", ImageView.class);
    target.delete_hardboard = Utils.findRequiredViewAsType(source, R.id.delete_hardboard, "field 'delete_hardboard'", ImageView.class);
    // The back button's id uses the scoreboard prefix, like the normal table's rows.
    target.b_back = Utils.findRequiredViewAsType(source, R.id.scoreboard_back, "field 'b_back'", Button.class);
    // Each table has its own empty-state text and TableLayout. The names without a Hard suffix
    // belong to the normal table.
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.emptyTextViewHard = Utils.findRequiredViewAsType(source, R.id.emptyTextViewHard, "field 'emptyTextViewHard'", TextView.class);
    target.tableLayoutNormal = Utils.findRequiredViewAsType(source, R.id.tableLayoutNormal, "field 'tableLayoutNormal'", TableLayout.class);
    target.tableLayoutHard = Utils.findRequiredViewAsType(source, R.id.tableLayoutHard, "field 'tableLayoutHard'", TableLayout.class);
  }

  /**
   * Empty body: the activity still references all of the scoreboard views after unbinding.
   */
  @Override
  public void unbind() {}
}
