package de.lorrinia.dronezapper.model.shapes;

/**
 * Base of the simple flying shapes: shots, asteroids and crystals.
 */
public abstract class Shape extends Entity {

    /**
     * Package-private, so only classes in model.shapes can extend it.
     */
    Shape(int maxHealth) {
        super(maxHealth);
    }
}
