package de.lorrinia.dronezapper.pickup;

import android.util.Log;

import de.lorrinia.dronezapper.render.ShipRenderer;
import de.lorrinia.dronezapper.rendering.WireframeDrone;

/**
 * Base class for the different types of pickup items.
 */

abstract public class Pickup {
    public ShipRenderer.PowerUpType kind;

    /**
     * Applies this pickup item to the given drone.
     * @param sub the receiving WireframeDrone
     */
    public void apply(WireframeDrone sub) {
        sub.setListener(null);
        Log.d( "ITEMS", "Triggered Item of type: " + getClass().getName());
    }
}
