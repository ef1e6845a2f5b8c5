/*
 * Pickup that sets the drone's shield count to 10, then lets the base apply clear the drone's held
 * pickup and log the trigger.
 */
package de.lorrinia.dronezapper.pickup;

import de.lorrinia.dronezapper.render.ShipRenderer;
import de.lorrinia.dronezapper.rendering.WireframeDrone;

public class ShieldPickup extends Pickup {

    public ShieldPickup() {
        kind = ShipRenderer.PowerUpType.SHIELD;
    }

    @Override
    public void apply(WireframeDrone drone) {
        drone.setShieldCount(10);
        super.apply(drone);
    }
}
