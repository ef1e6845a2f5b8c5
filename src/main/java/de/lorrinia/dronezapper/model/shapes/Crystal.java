/*
 * Draws a spinning wireframe crystal with fixed-function OpenGL ES 1.1 calls: a rotating solid
 * drawn as triangle outlines plus a separately turning ring of line segments. Vertex and index
 * arrays are static, copied once into direct buffers by the first constructor and shared by every
 * instance. place randomizes size, tint and spin rates, update advances position and angles by the
 * frame time, and draw picks between two mesh sets by current health.
 */
package de.lorrinia.dronezapper.model.shapes;

import android.opengl.GLES11;
import android.opengl.GLES30;

import de.lorrinia.dronezapper.util.RandomUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Crystal object.
 */
public class Crystal extends Shape {
	/**
	 * Vertex arrays hold x, y, z triples; this one has 12 vertices, which lowerIndexData groups as
	 * 20 triangles (60 indices), drawn while health is above 2.
	 */
	private final static float[] lowerVertexData = {
			0.000000f, 0.809831f, 0.000000f, -0.000000f, 0.362168f, 0.724335f, 0.688883f, 0.362167f, 0.223832f, 0.425753f, 0.362167f, -0.585999f, -0.425753f, 0.362167f, -0.585999f, -0.688883f, 0.362167f, 0.223832f, 0.425753f, -0.362167f, 0.585999f, 0.688883f, -0.362167f, -0.223832f, 0.000000f, -0.362168f, -0.724335f, -0.688883f, -0.362167f, -0.223832f, -0.425753f, -0.362167f, 0.585999f, -0.000000f, -0.809831f, -0.000000f};
	private final static short[] lowerIndexData = {0, 2, 1, 0, 3, 2, 0, 4, 3, 0, 5, 4, 0, 1, 5, 1, 2, 6, 2, 7, 6, 2, 3, 7, 3, 8, 7, 3, 4, 8, 4, 9, 8, 4, 5, 9, 5, 10, 9, 5, 1, 10, 1, 6, 10, 6, 7, 11, 7, 8, 11, 8, 9, 11, 9, 10, 11, 10, 6, 11};
	/**
	 * 16 vertices, all with y of 0 and at unit distance from the origin; middleIndexData pairs
	 * them into 8 line segments.
	 */
	private final static float[] middleVertexData = {
			0.000000f, 0.000000f, -1.000000f, -0.382684f, 0.000000f, -0.923879f, -0.707107f, 0.000000f, -0.707107f, -1.000000f, 0.000000f, 0.000000f, -0.923880f, 0.000000f, -0.382683f, -0.923879f, 0.000000f, 0.382684f, -0.707107f, 0.000000f, 0.707107f, 0.000000f, 0.000000f, 1.000000f, -0.382683f, 0.000000f, 0.923880f, 0.382684f, 0.000000f, 0.923879f, 0.707107f, 0.000000f, 0.707107f, 1.000000f, 0.000000f, 0.000000f, 0.923880f, 0.000000f, 0.382683f, 0.923879f, 0.000000f, -0.382684f, 0.707107f, 0.000000f, -0.707107f, 0.382683f, 0.000000f, -0.923880f};
	private final static short[] middleIndexData = {2, 1, 3, 4, 6, 5, 7, 8, 10, 9, 11, 12, 14, 13, 0, 15};
	/**
	 * 10 vertices, which upperIndexData groups as 16 triangles, used instead of the lower mesh
	 * once health is 2 or below.
	 */
	private final static float[] upperVertexData = {0.000000f, 0.809831f, 0.000000f, -0.000000f, 0.362168f, 0.724335f, 0.688883f, 0.362167f, 0.223832f, 0.425753f, 0.362167f, -0.585999f, -0.425753f, 0.362167f, -0.585999f, -0.688883f, 0.362167f, 0.223832f, -0.000000f, -0.450313f, 0.728622f, 0.428273f, -0.728622f, -0.139154f, 0.000000f, -0.362168f, -0.724335f, -0.688883f, -0.362167f, -0.223832f};
	private final static short[] upperIndexData = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 1, 1, 6, 2, 2, 6, 7, 2, 7, 3, 3, 7, 8, 3, 8, 4, 4, 8, 9, 4, 9, 5, 5, 9, 6, 5, 6, 1, 8, 7, 9, 9, 7, 6};

	/**
	 * 10 vertices that ringIndexData pairs into 5 segments, used instead of the middle ring at
	 * health 2 or below.
	 */
	private final static float[] ringVertexData = {0.000000f, 0.000000f, -1.000000f, -1.000000f, 0.000000f, 0.000000f, -0.923880f, 0.000000f, -0.382683f, -0.923879f, 0.000000f, 0.382684f, -0.707107f, 0.000000f, 0.707107f, 0.382684f, 0.000000f, 0.923879f, 0.707107f, 0.000000f, 0.707107f, 0.923879f, 0.000000f, -0.382684f, 0.707107f, 0.000000f, -0.707107f, 0.382683f, 0.000000f, -0.923880f};
	private final static short[] ringIndexData = {1, 2, 4, 3, 6, 5, 8, 7, 0, 9};

	/**
	 * Filled once from the arrays above; draw moves the index buffers' positions and sets each
	 * back to 0 when done, so the next crystal starts from the first index.
	 */
	private static FloatBuffer middleVertices;
	private static ShortBuffer middleIndices;
	private static FloatBuffer lowerVertices;
	private static ShortBuffer lowerIndices;
	private static FloatBuffer upperVertices;
	private static ShortBuffer upperIndices;
	private static FloatBuffer ringVertices;
	private static ShortBuffer ringIndices;
	private static float[] colorA = {0.5f, 0.1f, 0.3f};
	private static float[] colorB = {0.8f, 0.8f, 0.8f};
	/**
	 * Per-instance color: colorA scaled by one random factor in place.
	 */
	private float[] tint = new float[3];
	/**
	 * Set only after all eight buffers are filled, so later constructors skip the copy.
	 */
	private static boolean buffersReady = false;

	private float angleX = 0f;
	private float angleY = 0f;
	private float angleZ = 0f;

	/**
	 * Rotation rates in degrees per second, since glRotatef takes degrees; chosen in place.
	 */
	private float spinX;
	private float spinY;
	private float spinZ;
	private float ringAngle = 0f;
	private float ringSpeed = 40;

	/**
	 * @param x position x
	 * @param y position y
	 * @param z position z
	 * @param vx velocity x
	 * @param vy velocity y
	 * @param vz velocity z
	 */
	public Crystal(float x, float y, float z, float vx, float vy, float vz) {
		super(4);
		setState(50);
		type = 3;
		place(x, y, z, vx, vy, vz);

		if (!buffersReady) {
			// GL client arrays read from direct, native-order buffers; sizes are element count
			// times 4 bytes per float (48 floats give 192 bytes) or times 2 bytes per short for
			// indices. Each buffer is rewound to position 0 after put so GL reads from the first
			// element.
			ByteBuffer vbb = ByteBuffer.allocateDirect(middleVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			middleVertices = vbb.asFloatBuffer();
			middleVertices.put(middleVertexData);
			((Buffer) middleVertices).position(0);

			ByteBuffer ibb = ByteBuffer.allocateDirect(middleIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			middleIndices = ibb.asShortBuffer();
			middleIndices.put(middleIndexData);
			((Buffer) middleIndices).position(0);

			vbb = ByteBuffer.allocateDirect(lowerVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			lowerVertices = vbb.asFloatBuffer();
			lowerVertices.put(lowerVertexData);
			((Buffer) lowerVertices).position(0);

			ibb = ByteBuffer.allocateDirect(lowerIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			lowerIndices = ibb.asShortBuffer();
			lowerIndices.put(lowerIndexData);
			((Buffer) lowerIndices).position(0);

			vbb = ByteBuffer.allocateDirect(ringVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			ringVertices = vbb.asFloatBuffer();
			ringVertices.put(ringVertexData);
			((Buffer) ringVertices).position(0);

			ibb = ByteBuffer.allocateDirect(ringIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			ringIndices = ibb.asShortBuffer();
			ringIndices.put(ringIndexData);
			((Buffer) ringIndices).position(0);

			vbb = ByteBuffer.allocateDirect(upperVertexData.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			upperVertices = vbb.asFloatBuffer();
			upperVertices.put(upperVertexData);
			((Buffer) upperVertices).position(0);

			ibb = ByteBuffer.allocateDirect(upperIndexData.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			upperIndices = ibb.asShortBuffer();
			upperIndices.put(upperIndexData);
			((Buffer) upperIndices).position(0);

			buffersReady = true;
		}
	}

	@Override
	public void place(float x, float y, float z, float vx, float vy, float vz) {
		// Scale is assigned before super.place, so it is already set when that call runs.
		scale = RandomUtil.randomInRange(0.42f,0.64f);
		super.place(x, y, z, vx, vy, vz);

		// One factor scales all three channels, so the ratio between them stays fixed and only
		// brightness varies; a factor of 1.2 gives (0.6, 0.12, 0.36).
		float randomColor = RandomUtil.randomInRange(0.64f, 1.2f);
		for (byte i = 0; i < 3; i++) {
			tint[i] = colorA[i] * randomColor;
		}

		spinX = RandomUtil.randomInRange(25, 40);
		spinY = RandomUtil.randomInRange(25, 40);
		spinZ = RandomUtil.randomInRange(25, 40);
	}

	@Override
	public void update(float dt) {
		// Angles grow by rate times dt; at 30 degrees per second and dt 0.016 that is 0.48 degrees
		// this frame, while the ring turns at the fixed ringSpeed of 40.
		move(dt);
		angleX += dt * spinX;
		angleY += dt * spinY;
		angleZ += dt * spinZ;
		ringAngle += dt * ringSpeed;
	}

	@Override
	public void draw() {
		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		// The outer push saves the caller's modelview; the entity matrix and uniform scale then
		// apply to both the solid and the ring until the final pop.
		GLES11.glPushMatrix();
		GLES11.glMultMatrixf(matrix, 0);

		GLES11.glScalef(scale, scale, scale);
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glLineWidth(2f);

		// The inner push confines the three spin rotations to the solid, so the ring below turns
		// only about y.
		GLES11.glPushMatrix();

		GLES11.glColor4f(tint[0], tint[1], tint[2], 0f);

		GLES11.glRotatef(angleX, 1, 0, 0);
		GLES11.glRotatef(angleY, 0, 1, 0);
		GLES11.glRotatef(angleZ, 0, 0, 1);

		ShortBuffer ib;
		FloatBuffer vb;
		short[] id;

		// Both mesh choices depend on the same health test, so the solid and the ring always
		// switch together.
		if (getHealth() > 2) {
			vb = lowerVertices;
			ib = lowerIndices;
			id = lowerIndexData;
		} else {
			vb = upperVertices;
			ib = upperIndices;
			id = upperIndexData;
		}

		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, vb);
		// Each triangle is drawn as its own 3-index line loop; glDrawElements reads the index
		// buffer from its current position, so position i*3 selects triangle i, e.g. i = 2 starts
		// at index 6.
		for (int i = 0; i < id.length / 3; i++) {
			((Buffer) ib).position(i * 3);
			GLES30.glDrawElements(GLES11.GL_LINE_LOOP, 3, GLES11.GL_UNSIGNED_SHORT, ib);
		}

		((Buffer) ib).position(0);

		GLES11.glPopMatrix();

		GLES11.glPushMatrix();

		GLES11.glColor4f(colorB[0], colorB[1], colorB[2], 0f);

		GLES11.glRotatef(ringAngle, 0, 1, 0);
		if (getHealth() > 2) {
			vb = middleVertices;
			ib = middleIndices;
			id = middleIndexData;
		} else {
			vb = ringVertices;
			ib = ringIndices;
			id = ringIndexData;
		}
		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, vb);

		// Same scheme with pairs: position i*2 selects segment i, and GL_LINES draws one line from
		// each pair.
		for (int i = 0; i < id.length / 2; i++) {
			((Buffer) ib).position(i * 2);
			GLES30.glDrawElements(GLES11.GL_LINES, 2, GLES11.GL_UNSIGNED_SHORT, ib);
		}

		((Buffer) ib).position(0);

		GLES11.glPopMatrix();
		GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);

		GLES11.glPopMatrix();
	}
}
