/*
 * Assigns StatsActivity's view fields. The constructor looks up each id in the source view and
 * stores it in the target's field, cast to TextView or Button. The fields must therefore be
 * reachable from this class in the same package. findRequiredViewAsType throws when an id is
 * missing or has the wrong type, and its message names the field.
 */
package de.lorrinia.dronezapper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StatsActivity_ViewBinding implements Unbinder {
  private StatsActivity target;

  public StatsActivity_ViewBinding(StatsActivity target, View source) {
    this.target = target;

    target.t_time = Utils.findRequiredViewAsType(source, R.id.stats_time, "field 't_time'", TextView.class);
    target.t_points = Utils.findRequiredViewAsType(source, R.id.stats_points, "field 't_points'", TextView.class);
    target.t_shots = Utils.findRequiredViewAsType(source, R.id.stats_shots, "field 't_shots'", TextView.class);
    target.t_asteroids = Utils.findRequiredViewAsType(source, R.id.stats_asteroids, "field 't_asteroids'", TextView.class);
    target.t_comets = Utils.findRequiredViewAsType(source, R.id.stats_comets, "field 't_comets'", TextView.class);
    target.t_drones = Utils.findRequiredViewAsType(source, R.id.stats_drones, "field 't_drones'", TextView.class);
    target.t_items = Utils.findRequiredViewAsType(source, R.id.stats_items, "field 't_items'", TextView.class);
    target.t_games = Utils.findRequiredViewAsType(source, R.id.stats_games, "field 't_games'", TextView.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.stats_back, "field 'b_back'", Button.class);
  }

  @Override
  public void unbind() {}
}
