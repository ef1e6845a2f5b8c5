/*
 * Wires the player hub screen's views into its activity. The constructor looks up five buttons, a
 * welcome text view and an ad view in the given layout root by resource id, and assigns each one
 * to a field of the activity. The layout must already hold these views when binding runs, because
 * each lookup requires its view to exist.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class PlayerHubActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields the constructor fills; it is stored here once construction ends.
   */
  private PlayerHubActivity target;

  public PlayerHubActivity_ViewBinding(PlayerHubActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not a Button, and the quoted text
    // names the field in that error. Assignments run in order, so after a failure the earlier
    // fields stay set and the later ones stay unset.
    target.b_scoreboard = Utils.findRequiredViewAsType(source, R.id.playerHub_button_scoreboard, "field 'b_scoreboard'", Button.class);
    target.b_customize = Utils.findRequiredViewAsType(source, R.id.playerHub_button_customize, "field 'b_customize'", Button.class);
    target.b_howToPlay = Utils.findRequiredViewAsType(source, R.id.playerHub_button_howToPlay, "field 'b_howToPlay'", Button.class);
    target.b_stats = Utils.findRequiredViewAsType(source, R.id.playerHub_button_stats, "field 'b_stats'", Button.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.playerHub_back, "field 'b_back'", Button.class);
    target.t_playerWelcome = Utils.findRequiredViewAsType(source, R.id.playerHub_playerWelcome, "field 't_playerWelcome'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.playerHub_adView, "field 'ad'", AdView.class);
  }

  /**
   * Clears nothing: the activity keeps every view reference set above.
   */
  @Override
  public void unbind() {}
}
