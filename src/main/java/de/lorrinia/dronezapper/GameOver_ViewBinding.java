/*
 * Fills GameOver's four view fields by resource id when ButterKnife.bind(this) runs in
 * GameOver.onCreate. Each findRequiredViewAsType call throws if the view is missing or has a
 * different type. unbind is empty, so the fields keep their views.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class GameOver_ViewBinding implements Unbinder {
  private GameOver target;

  public GameOver_ViewBinding(GameOver target, View source) {
    this.target = target;

    target.b_menu = Utils.findRequiredViewAsType(source, R.id.button_menu, "field 'b_menu'", Button.class);
    target.editText_name = Utils.findRequiredViewAsType(source, R.id.gameover_name, "field 'editText_name'", EditText.class);
    target.text_rank = Utils.findRequiredViewAsType(source, R.id.gameover_rank, "field 'text_rank'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.gameover_adView, "field 'ad'", AdView.class);
  }

  @Override
  public void unbind() {}
}
