/*
 * Base state for a drawable object: a 4x4 column-major model matrix from android.opengl.Matrix
 * whose translation column holds the position, a velocity that move applies each step, and integer
 * health and state values that subclasses read and write.
 */
package de.lorrinia.dronezapper.model;

import android.opengl.Matrix;

/**
 * General class for a OpenGL entity.
 */
public abstract class Entity {

	private float speed = 1f;
	/**
	 * Elements 12, 13 and 14 are the x, y, z translation that getX, getY, getZ and setX read or
	 * write directly.
	 */
	protected float[] matrix = new float[16];
	protected float scale;
	private float[] velocity = new float[3];

	public final int maxHealth;
	private int state;
	private int health;

	protected Entity(int maxHealth) {
		Matrix.setIdentityM(matrix, 0);
		this.maxHealth = maxHealth;
	}

	public float getX() {
		return matrix[12];
	}

	protected void setVelocityX(float vx) {
		velocity[0] = vx;
	}

	public void setVelocity(float vx, float vy, float vz) {
		velocity[0] = vx;
		velocity[1] = vy;
		velocity[2] = vz;
	}

	public void addHealth(int value) {
		health += value;
	}

	public float getY() {
		return matrix[13];
	}

	protected void setVelocityZ(float vz) {
		velocity[2] = vz;
	}

	public void setPosition(float x, float y, float z) {
		// Resetting to identity first drops any earlier transform.
		Matrix.setIdentityM(matrix, 0);
		Matrix.translateM(matrix, 0, x, y, z);
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public float getZ() {
		return matrix[14];
	}


	public int getHealth() {
		return health;
	}

	protected void move(float dt) {
		// translateM post-multiplies, so the offset is in the matrix's local frame; with dt 0.5
		// and velocity x 2 the x moves by 1.
		Matrix.translateM(matrix, 0, dt * velocity[0] * speed, dt * velocity[1] * speed, dt * velocity[2] * speed);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setX(float x) {
		matrix[12] = x;
	}

	public float getScale() {
		return scale;
	}
}
