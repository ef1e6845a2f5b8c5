/*
 * Fills PauseActivity's five bound fields from the given root view: the continue and back buttons,
 * the tappable heading, the cheat spinner and the ad view. Each lookup is required, so a missing
 * id or wrong view type throws while binding, before setupListeners can use them.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class PauseActivity_ViewBinding implements Unbinder {
  private PauseActivity target;

  public PauseActivity_ViewBinding(PauseActivity target, View source) {
    this.target = target;

    target.b_continue = Utils.findRequiredViewAsType(source, R.id.pause_continue, "field 'b_continue'", Button.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.pause_back, "field 'b_back'", Button.class);
    target.tv_pauseHeading = Utils.findRequiredViewAsType(source, R.id.tv_pauseHeading, "field 'tv_pauseHeading'", TextView.class);
    target.spinner_cheat = Utils.findRequiredViewAsType(source, R.id.spinner_cheat, "field 'spinner_cheat'", Spinner.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.pause_adView, "field 'ad'", AdView.class);
  }

  @Override
  public void unbind() {}
}
