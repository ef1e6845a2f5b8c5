/*
 * Shows the player hub, a menu that leads to four other screens and back to the main menu.
 * onCreate inflates the layout, binds the views with ButterKnife, fetches the shared ScoreDatabase
 * instance and then wires the buttons in setupListeners, which also loads the banner ad through
 * AdsHelper. A tap on a section button starts that screen's activity. A long press on the same
 * button passes the screen's className to MainActivity.setQuickAccess and shows a short toast.
 * Back returns to an existing MainActivity rather than stacking a new one.
 */
package de.lorrinia.dronezapper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import de.lorrinia.dronezapper.util.ScoreDatabase;

public class PlayerHubActivity extends AppCompatActivity {

    /**
     * Fully qualified name of this class. The long-press handlers below pass the same kind of
     * value for other screens to MainActivity.setQuickAccess.
     */
    public static final String className = PlayerHubActivity.class.getName();
    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.playerHub_button_scoreboard) protected Button b_scoreboard;
    @BindView(R.id.playerHub_button_customize) protected Button b_customize;
    @BindView(R.id.playerHub_button_howToPlay) protected Button b_howToPlay;
    @BindView(R.id.playerHub_button_stats) protected Button b_stats;
    @BindView(R.id.playerHub_back) protected Button b_back;
    @BindView(R.id.playerHub_playerWelcome) protected TextView t_playerWelcome;
    @BindView(R.id.playerHub_adView) protected AdView ad;
    private ScoreDatabase dbHelper = null;
    private int counter = 0;

    /**
     * Must run after ButterKnife.bind, because every statement here dereferences a bound view and
     * would throw NullPointerException on an unbound one.
     */
    private void setupListeners(){
        // Ad
        AdsHelper.loadAd(ad);
        // Scoreboard button
        b_scoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerHubActivity.this, ScoreboardActivity.class);
                startActivity(i);
            }
        });
        // Returning true marks the long press as consumed, so the plain click listener does not
        // also fire and open the scoreboard.
        b_scoreboard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Hands over the target screen's class name with this activity as the context;
                // what is stored and how is decided inside setQuickAccess.
                MainActivity.setQuickAccess(ScoreboardActivity.className,PlayerHubActivity.this);
                Toast.makeText(PlayerHubActivity.this,"Scoreboard was set as quick access!",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        b_customize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerHubActivity.this, CustomizeActivity.class);
                startActivity(i);
            }
        });
        b_customize.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.setQuickAccess(CustomizeActivity.className,PlayerHubActivity.this);
                Toast.makeText(PlayerHubActivity.this,"Customize was set as quick access!",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        b_howToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerHubActivity.this, HowToPlayActivity.class);
                startActivity(i);
            }
        });
        b_howToPlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.setQuickAccess(HowToPlayActivity.className,PlayerHubActivity.this);
                Toast.makeText(PlayerHubActivity.this,"How To Play was set as quick access!",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        b_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerHubActivity.this, StatsActivity.class);
                startActivity(i);
            }
        });
        b_stats.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MainActivity.setQuickAccess(StatsActivity.className,PlayerHubActivity.this);
                Toast.makeText(PlayerHubActivity.this,"Stats was set as quick access!",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerHubActivity.this, MainActivity.class);
                // CLEAR_TOP finishes every activity above an existing MainActivity in the task,
                // and SINGLE_TOP delivers the intent to that instance instead of recreating it, so
                // Back unwinds the stack rather than growing it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_hub);
        // Binding must follow setContentView, since ButterKnife looks up the ids in the layout
        // that was just inflated.
        ButterKnife.bind(this);

        // Setup database
        dbHelper = ScoreDatabase.getInstance(this);
        // Called last so that the views are bound before any listener is attached.
        setupListeners();
    }
}
