/*
 * Builds and draws a tumbling wireframe rock, picked at random from three small hard-coded meshes.
 * The first constructor call copies all three vertex and index arrays into direct native-order
 * buffers held in static fields, and every later instance just points at one of them. place gives
 * each spawn a new scale, tint and spin rates. update moves the rock through the superclass and
 * adds to the rotation angles that draw applies. The base tint color is shared by all asteroids
 * and changes only after a randomly sized run of placements.
 */
package de.lorrinia.dronezapper.model.shapes;

import android.opengl.GLES11;
import android.opengl.GLES30;
import android.util.Log;

import de.lorrinia.dronezapper.util.RandomUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Asteroid object.
 */
public class Asteroid extends Shape {

	/**
	 * Each mesh lists x, y, z triples: the first has nine vertices and 14 triangles, the second
	 * seven vertices and 10 triangles, the third eight vertices and 12 triangles.
	 */
	private static final float[] firstVertexData = {-0.383644f, 0.896620f, -0.383644f, -0.383644f, -0.383644f, -0.896620f, -1.000000f, 0.000000f, 0.000000f, -0.383644f, -0.383644f, 0.896620f,
			0.896620f, -0.383644f, 0.383644f, 0.383644f, -0.896620f, -0.383644f, -0.577350f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, -0.577350f};
	private static final short[] firstIndexData = {0, 7, 8, 0, 6, 7, 1, 8, 5, 1, 0, 8, 2, 6, 0, 2, 3, 6, 2, 1, 3, 2, 0, 1, 3, 7, 6, 3, 4, 7, 4, 8, 7, 4, 5, 8, 5, 3, 1, 5, 4, 3};

	private static final float[] secondVertexData = {-0.383644f, 0.896620f, -0.383644f, -0.383644f, -0.383644f, -0.896620f, -0.896620f, 0.383644f, 0.383644f, -0.383644f, -0.383644f, 0.896620f,
			0.896620f, -0.383644f, 0.383644f, 0.383644f, -0.896620f, -0.383644f, 0.763708f, 0.763708f, 0.000000f};
	private static final short[] secondIndexData = {0, 2, 6, 1, 6, 5, 1, 0, 6, 2, 1, 3, 2, 0, 1, 3, 6, 2, 3, 4, 6, 4, 5, 6, 5, 3, 1, 5, 4, 3};

	private static final float[] thirdVertexData = {-0.383644f, 0.896620f, -0.383644f, -0.383644f, -0.383644f, -0.896620f, -0.896620f, 0.383644f, 0.383644f, -0.383644f, -0.383644f, 0.896620f,
			0.896620f, -0.383644f, 0.383644f, 0.383644f, -0.896620f, -0.383644f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, 0.577350f, -0.577350f};
	private static final short[] thirdIndexData = {0, 6, 7, 0, 2, 6, 1, 7, 5, 1, 0, 7, 2, 1, 3, 2, 0, 1, 3, 6, 2, 3, 4, 6, 4, 7, 6, 4, 5, 7, 5, 3, 1, 5, 4, 3};

	/**
	 * Base RGB colors; one is chosen per run of placements and then scaled by a random brightness
	 * factor for each asteroid.
	 */
	private static final float[][] colors = {{0.34f, 0.17f, 0.68f}, {0.8f, 0.7f, 0.5f}, {0.2f, 0.68f, 0.1f}, {0.49f, 0.69f, 0.78f}, {0.78f, 0.02f, 0.064f}, {0.77f, 0.72f, 0.17f}, {0.04f, 0.67f, 0.68f}};
	private float[] tint = new float[3];
	private static FloatBuffer firstVertices;
	private static ShortBuffer firstIndices;
	private static FloatBuffer secondVertices;
	private static ShortBuffer secondIndices;
	private static FloatBuffer thirdVertices;
	private static ShortBuffer thirdIndices;
	/**
	 * Guards the one-time fill of the six static buffers, which every instance of the matching
	 * mesh shares.
	 */
	private static boolean buffersReady = false;
	private float angleX;
	private float angleY;
	private float angleZ = 0f;
	private float spinX;
	private float spinY;
	private float spinZ;
	private short[] indices;
	private FloatBuffer vertices;
	private ShortBuffer indexBuffer;
	/**
	 * Color rotation state is static, so the counter counts placements across all asteroids, not
	 * per instance.
	 */
	private static byte colorIndex = (byte) RandomUtil.randomInRange(0, colors.length - 1);
	private static int colorCounter = 0;
	private static int colorInterval = (int) RandomUtil.randomInRange(100, 200);

	/**
	 * @param x position x
	 * @param y position y
	 * @param z position z
	 * @param vx velocity x
	 * @param vy velocity y
	 * @param vz velocity z
	 */
	public Asteroid(float x, float y, float z, float vx, float vy, float vz) {
		super(1);
		setState(20);
		place(x, y, z, vx, vy, vz);

		// Direct buffers in native byte order are used because GL reads the client arrays as raw
		// memory; position(0) after each put rewinds the buffer so drawing starts at the first
		// element.
		if (!buffersReady) {
			Log.d("Asteroid", "init");
			ByteBuffer vbb = ByteBuffer.allocateDirect(firstVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			firstVertices = vbb.asFloatBuffer();
			firstVertices.put(firstVertexData);
			((Buffer) firstVertices).position(0);

			ByteBuffer ibb = ByteBuffer.allocateDirect(firstIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			firstIndices = ibb.asShortBuffer();
			firstIndices.put(firstIndexData);
			((Buffer) firstIndices).position(0);

			vbb = ByteBuffer.allocateDirect(secondVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			secondVertices = vbb.asFloatBuffer();
			secondVertices.put(secondVertexData);
			((Buffer) secondVertices).position(0);

			ibb = ByteBuffer.allocateDirect(secondIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			secondIndices = ibb.asShortBuffer();
			secondIndices.put(secondIndexData);
			((Buffer) secondIndices).position(0);

			vbb = ByteBuffer.allocateDirect(thirdVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			thirdVertices = vbb.asFloatBuffer();
			thirdVertices.put(thirdVertexData);
			((Buffer) thirdVertices).position(0);

			ibb = ByteBuffer.allocateDirect(thirdIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			thirdIndices = ibb.asShortBuffer();
			thirdIndices.put(thirdIndexData);
			((Buffer) thirdIndices).position(0);
			buffersReady = true;
		}

		// Any result other than 0, 1 or 2 falls to the default branch, which uses the first mesh,
		// so a mesh is always assigned.
		int r = (int) RandomUtil.randomInRange(0, 3);

		switch (r) {
			case 0:
				// indices is only read for its length, which sets the triangle count in draw.
				indices = firstIndexData;
				vertices = firstVertices;
				indexBuffer = firstIndices;
				break;
			case 1:
				indices = secondIndexData;
				vertices = secondVertices;
				indexBuffer = secondIndices;
				break;
			case 2:
				indices = thirdIndexData;
				vertices = thirdVertices;
				indexBuffer = thirdIndices;
				break;
			default:
				indices = firstIndexData;
				vertices = firstVertices;
				indexBuffer = firstIndices;
				break;
		}
	}

	@Override
	public void place(float x, float y, float z, float vx, float vy, float vz) {
		scale = RandomUtil.randomInRange(0.09f, 0.12f);
		super.place(x, y, z, vx, vy, vz);

		// The post-increment compares the old count: with an interval of 150, old counts 0 to 150
		// keep the color, and the 152nd placement since the last reset picks a new color and a new
		// interval.
		if (colorCounter++ > colorInterval) {
			colorIndex = (byte) RandomUtil.randomInRange(0, colors.length - 1);
			colorCounter = 0;
			colorInterval = (int) RandomUtil.randomInRange(100, 200);
		}
		// A factor of up to 1.3 can push a component above 1.0, and a factor down to 0.55 darkens
		// it.
		float randomColor = RandomUtil.randomInRange(0.55f, 1.3f);
		for (byte i = 0; i < 3; i++) {
			tint[i] = colors[colorIndex][i] * randomColor;
		}
		// update adds dt times each rate to the matching angle, and draw passes those angles to
		// glRotatef as degrees.
		spinX = RandomUtil.randomInRange(20, 32);
		spinY = RandomUtil.randomInRange(20, 32);
		spinZ = RandomUtil.randomInRange(20, 32);
	}

	@Override
	public void update(float dt) {
		move(dt);
		angleX += dt * spinX;
		angleY += dt * spinY;
		angleZ += dt * spinZ;
	}

	@Override
	public void draw() {

		// The outer push keeps the placement matrix and scale from leaking into later shapes; the
		// inner push further down isolates the per-asteroid rotation.
		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		GLES11.glPushMatrix();
		GLES11.glMultMatrixf(matrix, 0);
		GLES11.glScalef(scale, scale, scale);

		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glLineWidth(2f);

		GLES11.glPushMatrix();

		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, vertices);

		// The rotations come after translation and scale, so the rock turns about its own center.
		GLES11.glRotatef(angleX, 1, 0, 0);
		GLES11.glRotatef(angleY, 0, 1, 0);
		GLES11.glRotatef(angleZ, 0, 0, 1);

		GLES11.glColor4f(tint[0], tint[1], tint[2], 0f);


		// Each triangle is drawn as its own closed outline. Moving the index buffer position to
		// i*3 makes glDrawElements read the next three indices, so the second triangle starts at
		// index 3. Afterwards the shared position is reset to 0 for the next instance.
		for (int i = 0; i < indices.length / 3; i++) {
			((Buffer) indexBuffer).position(i * 3);
			GLES30.glDrawElements(GLES11.GL_LINE_LOOP, 3, GLES11.GL_UNSIGNED_SHORT, indexBuffer);
		}

		((Buffer) indexBuffer).position(0);

		GLES11.glPopMatrix();

		GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glPopMatrix();
	}
}
