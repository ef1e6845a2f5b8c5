package de.lorrinia.dronezapper.pickup;

public class FailedPickup extends ShotPickup implements Corruptible {

    /**
     * Sets only the FAILED shot type; kind keeps whatever ShotPickup assigns.
     */
    public FailedPickup() {
        shotType = Weapon.ShotType.FAILED;
    }
}
