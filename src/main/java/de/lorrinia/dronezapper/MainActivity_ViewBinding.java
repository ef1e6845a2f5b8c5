/*
 * Fills MainActivity's six view fields by resource id, including the image used as the
 * quick-access button and the ad banner. This happens when ButterKnife.bind(this) runs in
 * onCreate, before setupButtons attaches listeners to those fields. Each lookup throws if the view
 * is missing or has a different type. unbind is empty, so nothing is released.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.b_quickAccess = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'b_quickAccess'", ImageView.class);
    target.b_startGame = Utils.findRequiredViewAsType(source, R.id.button_startGame, "field 'b_startGame'", Button.class);
    target.b_loadGame = Utils.findRequiredViewAsType(source, R.id.button_loadGame, "field 'b_loadGame'", Button.class);
    target.b_playerHub = Utils.findRequiredViewAsType(source, R.id.button_playerHub, "field 'b_playerHub'", Button.class);
    target.b_settings = Utils.findRequiredViewAsType(source, R.id.button_settings, "field 'b_settings'", Button.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.adView, "field 'ad'", AdView.class);
  }

  @Override
  public void unbind() {}
}
