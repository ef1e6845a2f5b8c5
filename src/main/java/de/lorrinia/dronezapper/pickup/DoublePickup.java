/*
 * Defines a shot pickup whose constructor sets the inherited shot type to DOUBLE and its kind to
 * DOUBLEGUN.
 */
package de.lorrinia.dronezapper.pickup;

import de.lorrinia.dronezapper.render.ShipRenderer;

public class DoublePickup extends ShotPickup {
    public DoublePickup() {
        shotType = Weapon.ShotType.DOUBLE;
        kind = ShipRenderer.PowerUpType.DOUBLEGUN;
    }
}
