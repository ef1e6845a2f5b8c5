/*
 * Shows two high-score tables of five rows each, one for normal mode and one for hard mode, read
 * from the ScoreDatabase tables "scoreboard" and "hardboard". setupViews collects the bound cells
 * into flat arrays, fills them through loadScores, and then wires the two delete icons and the
 * back button. A delete goes through confirmDelete: if the table is empty it only shows a toast,
 * and after a confirmed clear the activity restarts without animation so that the tables are
 * redrawn. A table with no rows shows its "no score" text in place of entries.
 */
package de.lorrinia.dronezapper;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.lorrinia.dronezapper.util.ScoreDatabase;

public class ScoreboardActivity extends AppCompatActivity {
    /**
     * Passed by PlayerHubActivity to MainActivity.setQuickAccess when the scoreboard button is
     * long-pressed.
     */
    public static final String className = ScoreboardActivity.class.getName();
    // Score table
    @BindView(R.id.scoreboard_name1) protected TextView name1;
    @BindView(R.id.scoreboard_points1) protected TextView points1;
    @BindView(R.id.scoreboard_date1) protected TextView date1;
    @BindView(R.id.scoreboard_name2) protected TextView name2;
    @BindView(R.id.scoreboard_points2) protected TextView points2;
    @BindView(R.id.scoreboard_date2) protected TextView date2;
    @BindView(R.id.scoreboard_name3) protected TextView name3;
    @BindView(R.id.scoreboard_points3) protected TextView points3;
    @BindView(R.id.scoreboard_date3) protected TextView date3;
    @BindView(R.id.scoreboard_name4) protected TextView name4;
    @BindView(R.id.scoreboard_points4) protected TextView points4;
    @BindView(R.id.scoreboard_date4) protected TextView date4;
    @BindView(R.id.scoreboard_name5) protected TextView name5;
    @BindView(R.id.scoreboard_points5) protected TextView points5;
    @BindView(R.id.scoreboard_date5) protected TextView date5;
    // Hardmode score table
    @BindView(R.id.hardboard_name1) protected TextView name1H;
    @BindView(R.id.hardboard_points1) protected TextView points1H;
    @BindView(R.id.hardboard_date1) protected TextView date1H;
    @BindView(R.id.hardboard_name2) protected TextView name2H;
    @BindView(R.id.hardboard_points2) protected TextView points2H;
    @BindView(R.id.hardboard_date2) protected TextView date2H;
    @BindView(R.id.hardboard_name3) protected TextView name3H;
    @BindView(R.id.hardboard_points3) protected TextView points3H;
    @BindView(R.id.hardboard_date3) protected TextView date3H;
    @BindView(R.id.hardboard_name4) protected TextView name4H;
    @BindView(R.id.hardboard_points4) protected TextView points4H;
    @BindView(R.id.hardboard_date4) protected TextView date4H;
    @BindView(R.id.hardboard_name5) protected TextView name5H;
    @BindView(R.id.hardboard_points5) protected TextView points5H;
    @BindView(R.id.hardboard_date5) protected TextView date5H;
    @BindView(R.id.delete_scoreboard) protected ImageView delete_scoreboard;
    @BindView(R.id.delete_hardboard) protected ImageView delete_hardboard;
    @BindView(R.id.scoreboard_back) protected Button b_back;
    // Empty score message
    @BindView(R.id.emptyTextView) protected TextView emptyTextView;
    @BindView(R.id.emptyTextViewHard) protected TextView emptyTextViewHard;
    /**
     * Holds the normal table's 15 cells in row order, three per row: index 3r is the name, 3r+1
     * the points and 3r+2 the date of row r (0-based). For example, third place uses indices 6, 7
     * and 8. The array is built in setupViews after binding.
     */
    private TextView[] scoreTextViews;
    /**
     * Same index layout as scoreTextViews, but for the hard-mode table.
     */
    private TextView[] hardScoreTextViews;
    // Table for score
    @BindView(R.id.tableLayoutNormal) protected TableLayout tableLayoutNormal;
    @BindView(R.id.tableLayoutHard) protected TableLayout tableLayoutHard;
    private ScoreDatabase dbHelper = null;

    /**
     * boardName is used only in the dialog text. table is the database table name passed to
     * countRows and clearTable. A count of zero or less shows a toast and returns before any
     * dialog is built.
     */
    private void confirmDelete(String boardName, final String table){
        // Check if there is an entry
        if(dbHelper.countRows(table) <= 0){
            Toast.makeText(getApplicationContext(),"There is nothing to delete",Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("Delete " + boardName);
        dlg.setMessage("All your ranks in the " + boardName + " will be deleted!");
        dlg.setPositiveButton("Delete", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dlg, int i) {
                // The table is cleared only on the positive button. The Cancel listener below is
                // empty, so dismissing the dialog leaves the data untouched.
                dbHelper.clearTable(table);
                // Refresh view to show that it is deleted
                finish();
                // Calling overridePendingTransition(0, 0) after finish and again after
                // startActivity suppresses both the closing and the opening animation, so the
                // restart looks like an in-place refresh.
                overridePendingTransition(0, 0);
                // Relaunching with this activity's own intent runs onCreate again, which reloads
                // both tables from the cleared data.
                startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(0, 0);
            }
        });
        dlg.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dlg.create().show();
    }

    private void setupViews(){
        // Cells are listed name, points, date for rows 1 to 5, which is the order loadScores
        // indexes them by. The fields must already be bound here, or the arrays would hold nulls.
        scoreTextViews = new TextView[] {name1, points1, date1, name2, points2, date2, name3, points3,
                date3, name4, points4, date4, name5, points5, date5};
        hardScoreTextViews = new TextView[] {name1H, points1H, date1H, name2H, points2H, date2H, name3H,
                points3H, date3H, name4H, points4H, date4H, name5H, points5H, date5H};
        // Must come after both arrays are built, because loadScores indexes into them.
        loadScores();
        // Delete scores on click
        delete_scoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This try covers only what runs synchronously in confirmDelete, such as
                // countRows. clearTable runs later inside the dialog callback, outside this catch.
                // A caught SQLiteException is logged with an empty tag.
                try {
                    confirmDelete("Scoreboard", "scoreboard");
                } catch (SQLiteException e) {
                    Log.e("", e.getMessage());
                }
            }
        });
        delete_hardboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    confirmDelete("Hardboard", "hardboard");
                } catch (SQLiteException e) {
                    Log.e("", e.getMessage());
                }
            }
        });
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same CLEAR_TOP and SINGLE_TOP flags as the hub's own Back button, so an
                // existing PlayerHubActivity is reused.
                Intent i = new Intent(ScoreboardActivity.this, PlayerHubActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
    }

    /**
     * Fills each table from its cursor. A null cursor skips that table completely, so neither its
     * rows nor its empty message change. Each loop stops at whichever is smaller of count*3 and
     * 15. With 3 rows it runs i = 0, 3, 6 and fills ranks 1 to 3, leaving ranks 4 and 5 as laid
     * out. With 8 rows it stops after i = 12, so only five ranks are shown.
     */
    private void loadScores(){
        Cursor cursor;
        // Get normal rankings
        cursor = dbHelper.getScoreboard("scoreboard");
        if(cursor != null) {
            // Show message that there are no scores
            if (cursor.getCount() <= 0) {
                // Display "no score" message
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                // Set score entries
                for (int i = 0; i < cursor.getCount()*3 && i < 15; i += 3) {
                    scoreTextViews[i].setText(cursor.getString(cursor.getColumnIndex("name")));
                    scoreTextViews[i + 1].setText(cursor.getString(cursor.getColumnIndex("points")));
                    scoreTextViews[i + 2].setText(cursor.getString(cursor.getColumnIndex("date")));
                    // Reads use the cursor's current position and look up columns by name.
                    // Advancing one row for every three cells keeps the cursor in step with i.
                    cursor.moveToNext();
                }
            }
            // The normal cursor is closed inside its null check, before the variable is reused for
            // the hard table.
            cursor.close();
        }
        // Reassigning the variable is safe here because the previous cursor has already been
        // closed.
        cursor = dbHelper.getScoreboard("hardboard");
        if(cursor != null) {
            // Show message that there are no scores
            if (cursor.getCount() <= 0) {
                // Display "no score" message
                emptyTextViewHard.setVisibility(View.VISIBLE);
            } else {
                // Set score entries
                for (int i = 0; i < cursor.getCount() * 3 && i < 15; i += 3) {
                    hardScoreTextViews[i].setText(cursor.getString(cursor.getColumnIndex("name")));
                    hardScoreTextViews[i + 1].setText(cursor.getString(cursor.getColumnIndex("points")));
                    hardScoreTextViews[i + 2].setText(cursor.getString(cursor.getColumnIndex("date")));
                    cursor.moveToNext();
                }
            }
        }
        // The hard-mode cursor is closed here, outside its block, under its own null check.
        if(cursor != null)
            cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);
        ButterKnife.bind(this);

        // Setup database
        dbHelper = ScoreDatabase.getInstance(this);
        // Runs after the database helper is set, since loadScores inside setupViews queries it at
        // once.
        setupViews();
    }
}
