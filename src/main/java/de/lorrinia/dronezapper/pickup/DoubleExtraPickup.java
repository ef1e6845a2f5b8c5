/*
 * Defines a shot pickup whose constructor sets the inherited shot type to DOUBLEEXTRA and its
 * power-up kind to DOUBLEEXTRAGUN.
 */
package de.lorrinia.dronezapper.pickup;

import de.lorrinia.dronezapper.render.ShipRenderer;

public class DoubleExtraPickup extends ShotPickup {
    public DoubleExtraPickup() {
        shotType = Weapon.ShotType.DOUBLEEXTRA;
        kind = ShipRenderer.PowerUpType.DOUBLEEXTRAGUN;
    }
}
