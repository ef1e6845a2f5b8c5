/*
 * Switches the drone's weapon to shotType when one is set; a null shotType leaves the weapon
 * unchanged, and the pickup is cleared either way.
 */
package de.lorrinia.dronezapper.pickup;

import de.lorrinia.dronezapper.rendering.WireframeDrone;

public abstract class ShotPickup extends Pickup {

    Weapon.ShotType shotType;

    @Override
    public void apply(WireframeDrone drone) {
        if (shotType != null) {
            drone.getWeapon().setType(shotType);
        }
        super.apply(drone);
    }
}
