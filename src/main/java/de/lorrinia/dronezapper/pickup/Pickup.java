package de.lorrinia.dronezapper.pickup;

import android.util.Log;

import de.lorrinia.dronezapper.render.ShipRenderer;
import de.lorrinia.dronezapper.rendering.WireframeDrone;

/**
 * Base class for the different types of pickup items.
 */

abstract public class Pickup {
    /**
     * Left null unless a subclass constructor assigns it.
     */
    public ShipRenderer.PowerUpType kind;

    /**
     * Applies this pickup item to the given drone.
     * @param drone the receiving WireframeDrone
     */
    public void apply(WireframeDrone drone) {
        // Passes null to the drone's setPickup; subclasses apply their effect first and call this
        // last.
        drone.setPickup(null);
        Log.d( "ITEMS", "Triggered Item of type: " + getClass().getName());
    }
}
