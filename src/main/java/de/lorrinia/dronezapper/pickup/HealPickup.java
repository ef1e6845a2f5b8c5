/*
 * Pickup that adds 50 health to the drone, then lets the base apply clear the drone's held pickup
 * and log the trigger.
 */
package de.lorrinia.dronezapper.pickup;

import de.lorrinia.dronezapper.render.ShipRenderer;
import de.lorrinia.dronezapper.rendering.WireframeDrone;

public class HealPickup extends Pickup {

    public HealPickup() {
        kind = ShipRenderer.PowerUpType.HEAL;
    }

    @Override
    public void apply(WireframeDrone drone) {
        drone.addHealth(50);
        super.apply(drone);
    }
}
