package de.lorrinia.dronezapper.pickup;

/**
 * Marker interface for corrupted pickup items.
 */
public interface Corruptible {

}
