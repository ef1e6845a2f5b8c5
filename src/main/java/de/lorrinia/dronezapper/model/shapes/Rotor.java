/*
 * Draws a small wireframe propeller made of two triangles that share one static vertex and index
 * buffer, built on first use. The constructor fixes the scale and fills the buffers on first use,
 * and static getters expose that mesh. draw outlines each triangle after rotating by an angle set
 * from outside through setAngle. update only moves the rotor through the superclass, and reset
 * clears the target, state and angle so an instance can be reused.
 */
package de.lorrinia.dronezapper.model.shapes;

import android.opengl.GLES11;
import android.opengl.GLES30;

import de.lorrinia.dronezapper.model.Entity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Propeller object.
 */
public class Rotor extends Shape {

	/**
	 * Four x, y, z vertices; indexData forms the triangles 0-1-2 and 0-2-3.
	 */
	private final static float[] vertexData = {
			0.000000f, 0.000000f, -1.000000f, 1.000000f, 0.000000f, -1.500000f, 0.000000f, 0.000000f, 1.000000f, -1.000000f, 0.000000f, -1.500000f};
	private final static short[] indexData = {0, 1, 2, 0, 2, 3};

	private static FloatBuffer vertices;
	private static ShortBuffer indexBuffer;
	private static boolean buffersReady = false;
	/**
	 * setColor copies the first three components into this array rather than keeping the caller's
	 * array.
	 */
	private float[] color = {0.8f, 0.8f, 0.8f};
	private Entity target = null;
	private float angle = 0f;

	/**
	 * @param x position x
	 * @param y position y
	 * @param z position z
	 * @param vx velocity x
	 * @param vy velocity y
	 * @param vz velocity z
	 */
	public Rotor(float x, float y, float z, float vx, float vy, float vz) {
		super(1);
		scale = 0.05f;
		place(x, y, z, vx, vy, vz);

		// Only the first instance fills the buffers and later rotors reuse them; rewinding to
		// position 0 after put lets draw start at the first element.
		if (!buffersReady) {
			ByteBuffer vbb = ByteBuffer.allocateDirect(vertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			vertices = vbb.asFloatBuffer();
			vertices.put(vertexData);
			((Buffer) vertices).position(0);

			ByteBuffer ibb = ByteBuffer.allocateDirect(indexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indexBuffer = ibb.asShortBuffer();
			indexBuffer.put(indexData);
			((Buffer) indexBuffer).position(0);

			buffersReady = true;
		}
	}

	public static FloatBuffer getVertices() {
		return vertices;
	}

	public static ShortBuffer getIndexBuffer() {
		return indexBuffer;
	}

	/**
	 * Returns the raw index count, six, which is three per triangle.
	 */
	public static int getIndexCount() {
		return indexData.length;
	}


	public void setTarget(Entity target) {
		this.target = target;
	}

	public void setColor(float[] color) {
		this.color[0] = color[0];
		this.color[1] = color[1];
		this.color[2] = color[2];
	}

	@Override
	public void update(float dt) {
		move(dt);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	@Override
	public void draw() {

		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		GLES11.glPushMatrix();
		GLES11.glMultMatrixf(matrix, 0);

		GLES11.glScalef(scale, scale, scale);

		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glLineWidth(2f);

		// The Y rotation comes before the inner push, so it turns the whole propeller; glRotatef
		// takes the angle in degrees.
		GLES11.glRotatef(angle, 0, 1, 0);

		GLES11.glPushMatrix();

		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, vertices);
		GLES11.glColor4f(color[0], color[1], color[2], 0f);

		// Each step moves the shared index buffer to the next three indices and draws them as a
		// closed outline; the position is then reset to 0 so other users of the static buffer read
		// from the start.
		for (int i = 0; i < indexData.length / 3; i++) {
			((Buffer) indexBuffer).position(i * 3);
			GLES30.glDrawElements(GLES11.GL_LINE_LOOP, 3, GLES11.GL_UNSIGNED_SHORT, indexBuffer);
		}

		((Buffer) indexBuffer).position(0);
		GLES11.glPopMatrix();
		GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glPopMatrix();
	}

	public Entity getTarget() {
		return target;
	}

	public void reset() {
		target = null;
		setState(0);
		setAngle(0f);
	}
}
