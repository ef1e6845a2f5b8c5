/*
 * Looks up each view of the customize screen in the given root view and writes it into the
 * matching field of a CustomizeActivity, so the activity can use its color previews,
 * red/green/blue seek bars, default-color button, spinner, back button and ad view once the
 * constructor returns. Every lookup is required: with ButterKnife's Utils, an absent id or a view
 * of another type throws during construction, and the quoted field text is what the error names.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class CustomizeActivity_ViewBinding implements Unbinder {
  private CustomizeActivity target;

  public CustomizeActivity_ViewBinding(CustomizeActivity target, View source) {
    this.target = target;

    // The fields are assigned from this class, so they must stay visible within the package rather
    // than private in CustomizeActivity.
    target.wingColorView = Utils.findRequiredViewAsType(source, R.id.custom_color_wing, "field 'wingColorView'", ImageView.class);
    target.baseColorView = Utils.findRequiredViewAsType(source, R.id.custom_color_base, "field 'baseColorView'", ImageView.class);
    target.topColorView = Utils.findRequiredViewAsType(source, R.id.custom_color_top, "field 'topColorView'", ImageView.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.custom_color_red, "field 'redView'", ImageView.class);
    target.greenView = Utils.findRequiredViewAsType(source, R.id.custom_color_green, "field 'greenView'", ImageView.class);
    target.blueView = Utils.findRequiredViewAsType(source, R.id.custom_color_blue, "field 'blueView'", ImageView.class);
    target.redSeekbar = Utils.findRequiredViewAsType(source, R.id.custom_seekbar_red, "field 'redSeekbar'", SeekBar.class);
    target.greenSeekbar = Utils.findRequiredViewAsType(source, R.id.custom_seekbar_green, "field 'greenSeekbar'", SeekBar.class);
    target.blueSeekbar = Utils.findRequiredViewAsType(source, R.id.custom_seekbar_blue, "field 'blueSeekbar'", SeekBar.class);
    target.default_color = Utils.findRequiredViewAsType(source, R.id.custom_default_button, "field 'default_color'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.custom_spinner, "field 'spinner'", Spinner.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.custom_back, "field 'b_back'", Button.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.custom_adView, "field 'ad'", AdView.class);
  }

  @Override
  public void unbind() {}
}
