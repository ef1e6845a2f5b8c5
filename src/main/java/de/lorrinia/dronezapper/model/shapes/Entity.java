/*
 * Base for game objects in this package: it holds a numeric type code, resets position, velocity
 * and health in place, and leaves update and draw empty for subclasses.
 */
package de.lorrinia.dronezapper.model.shapes;

abstract public class Entity extends de.lorrinia.dronezapper.model.Entity {

    int type = 0;

    Entity(int maxHealth) {
        super(maxHealth);
    }

    public void place(float xPos, float yPos, float zPos, float xv, float yv, float zv) {
        // The start height is raised by the current scale, so a subclass must set scale before it
        // calls place.
        this.setPosition(xPos, yPos, zPos + scale);
        this.setVelocity(xv, yv, zv);
        this.setHealth(maxHealth);
    }

    public void update(float dt) {

    }

    public void draw() {

    }

    public int getType() {
        return type;
    }
}
