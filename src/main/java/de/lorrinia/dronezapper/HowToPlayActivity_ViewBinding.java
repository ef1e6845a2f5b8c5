/*
 * Finds the required back button in the given root view and stores it in HowToPlayActivity's
 * b_back, throwing if the id is missing or the view is not a Button.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HowToPlayActivity_ViewBinding implements Unbinder {
  private HowToPlayActivity target;

  public HowToPlayActivity_ViewBinding(HowToPlayActivity target, View source) {
    this.target = target;

    target.b_back = Utils.findRequiredViewAsType(source, R.id.howToPlay_back, "field 'b_back'", Button.class);
  }

  @Override
  public void unbind() {}
}
