/*
 * Binds the settings screen. Three checkboxes, three buttons and an ad view are looked up by id in
 * the layout root and stored on the settings activity's fields. Lookups run top to bottom and each
 * throws on a missing or mistyped view, so a failure leaves the later fields unset.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // These three lookups bind CheckBox views; no checked state is read or set here.
    target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_vibration, "field 'cb_vibration'", CheckBox.class);
    target.cb_fps = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_fps, "field 'cb_fps'", CheckBox.class);
    target.cb_suddenDeath = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_suddenDeath, "field 'cb_suddenDeath'", CheckBox.class);
    target.b_resetConsent = Utils.findRequiredViewAsType(source, R.id.settings_reset_consent, "field 'b_resetConsent'", Button.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.settings_back, "field 'b_back'", Button.class);
    target.b_about = Utils.findRequiredViewAsType(source, R.id.settings_about, "field 'b_about'", Button.class);
    // AdView comes from the Google Mobile Ads library, so the layout must declare that view type
    // at this id.
    target.ad = Utils.findRequiredViewAsType(source, R.id.settings_adView, "field 'ad'", AdView.class);
  }

  /**
   * Does nothing, so these fields keep their views after the call.
   */
  @Override
  public void unbind() {}
}
