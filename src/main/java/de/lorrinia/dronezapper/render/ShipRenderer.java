/*
 * Draws one ship as a flat fixed-function OpenGL ES figure: a dark body panel, a charge bar along
 * its far edge outlined by two grey lines, an optional rotor outline with a health marker beside
 * it, and an optional power-up icon. init must run first on each instance; it sizes the body
 * geometry and, on the first call on any instance, copies every mesh into static direct buffers
 * that all instances then share. Callers set per-frame state through the setters (position,
 * charge, health, power-up, ownership, colour) and then call draw. draw composes all parts under
 * the instance's model matrix inside a push/pop pair, so the caller's modelview is left as it was.
 */
package de.lorrinia.dronezapper.render;

import android.opengl.GLES11;
import android.opengl.GLES30;
import android.opengl.Matrix;

import de.lorrinia.dronezapper.model.shapes.Rotor;
import de.lorrinia.dronezapper.rendering.WireframeDrone;
import de.lorrinia.dronezapper.pickup.Weapon;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ShipRenderer {

	/**
	 * Static GL-ready buffers shared by every instance; filled once by the first init call and
	 * only read afterwards, with draw moving and then rewinding their positions.
	 */
	private static FloatBuffer bodyVertices;
	private static ShortBuffer bodyIndices;
	private static FloatBuffer barrelVertices;
	private static ShortBuffer barrelIndices;
	private static FloatBuffer lineVertices;
	private static ShortBuffer lineIndices;
	/**
	 * Guards the one-time buffer build in init and gates draw; static, so it flips for all
	 * instances together.
	 */
	private static boolean buffersReady = false;
	/**
	 * Per-instance transform, allocated in init and rebuilt by setPosition; setPosition and draw
	 * need init to have run on this same instance.
	 */
	private float[] modelMatrix;
	private static final float[] bodyColor = { 0.09f, 0.09f, 0.13f };
	/**
	 * RGB of the charge bar, written by setCharge; static, so the last setCharge call on any
	 * instance colours every ship's bar.
	 */
	private static final float[] chargeColor = new float[3];
	/**
	 * Per-instance coordinate arrays built from size; they reach the static buffers only on the
	 * first init, which then drops that instance's copies.
	 */
	private float[] bodyVertexData;
	private float[] barrelVertexData;
	private float[] lineVertexData;
	private static FloatBuffer markerVertices;
	private static ShortBuffer markerIndices;
	private static FloatBuffer healVertices;
	private static ShortBuffer healIndices;
	private static FloatBuffer shieldVertices;
	private static ShortBuffer shieldIndices;
	private static FloatBuffer doubleGunVertices;
	private static ShortBuffer doubleGunIndices;
	private static FloatBuffer doubleExtraVertices;
	private static ShortBuffer doubleExtraIndices;

	/**
	 * Icon meshes as x, y, z triples read three floats per vertex by glVertexPointer; each
	 * matching index array lists three vertex numbers per triangle.
	 */
	private static final float[] healVertexData = { -0.646740f, 0.000000f,
			-0.121308f, -0.432497f, 0.000000f, 0.235743f, -0.318756f, 0.000000f,
			-0.883059f, -0.797793f, 0.000000f, -0.786558f, -1.000000f, 0.000000f,
			-0.381256f, -0.857974f, 0.000000f, 0.231521f, 0.646740f, 0.000000f,
			-0.121308f, 0.000000f, 0.000000f, 0.901781f, 0.432497f, 0.000000f,
			0.235743f, 0.000000f, 0.000000f, -0.581495f, 0.318756f, 0.000000f,
			-0.883059f, 0.797793f, 0.000000f, -0.786558f, 1.000000f, 0.000000f,
			-0.381256f, 0.857974f, 0.000000f, 0.231521f, 0.000000f, 0.000000f,
			-0.121308f, 0.000000f, 0.000000f, -0.439760f };

	private static final short[] healIndexData = { 14, 1, 7, 7, 1, 5, 0, 5,
			1, 14, 0, 1, 14, 15, 0, 2, 15, 9, 15, 2, 0, 3, 0, 2, 4, 0, 3, 5,
			0, 4, 14, 7, 8, 7, 13, 8, 6, 8, 13, 14, 8, 6, 14, 6, 15, 10, 9, 15,
			15, 6, 10, 11, 10, 6, 12, 11, 6, 13, 12, 6 };

	private static final float[] shieldVertexData = { -0.631714f, 0.000000f,
			0.481164f, -0.373380f, 0.000000f, -0.380323f, -0.819193f, 0.000000f,
			-0.731012f, -0.431726f, 0.000000f, -0.846174f, -0.573428f, 0.000000f,
			-0.539671f, -0.348884f, 0.000000f, 0.221355f, 0.631714f, 0.000000f,
			0.481164f, 0.373380f, 0.000000f, -0.380323f, 0.819193f, 0.000000f,
			-0.731012f, 0.431726f, 0.000000f, -0.846174f, 0.573428f, 0.000000f,
			-0.539671f, 0.348884f, 0.000000f, 0.221355f, 0.000000f, 0.000000f,
			0.896234f, 0.000000f, 0.000000f, -0.941141f, 0.000000f, 0.000000f,
			-0.750032f, 0.000000f, 0.000000f, 0.704856f, 0.000000f, 0.000000f,
			-0.127665f };

	private static final short[] shieldIndexData = { 0, 12, 15, 15, 5, 0, 15,
			16, 5, 5, 16, 1, 1, 0, 5, 0, 1, 4, 4, 1, 14, 16, 14, 1, 4, 14, 3,
			2, 4, 3, 0, 4, 2, 13, 3, 14, 6, 15, 12, 15, 6, 11, 15, 11, 16, 11,
			7, 16, 7, 11, 6, 6, 10, 7, 10, 14, 7, 16, 7, 14, 10, 9, 14, 8, 9,
			10, 6, 8, 10, 13, 14, 9 };

	private static final float[] doubleGunVertexData = { -0.911132f, 0.000000f,
			0.282085f, -0.674425f, 0.000000f, 0.390274f, 0.071289f, 0.000000f,
			-0.445771f, -0.010828f, 0.000000f, -0.527889f, 0.344096f,
			0.000000f, -0.896602f, 0.440003f, 0.000000f, -0.800695f,
			-0.394938f, 0.000000f, 0.189091f, -0.643464f, 0.000000f,
			-0.059176f, -0.487831f, 0.000000f, -0.112953f, -0.341971f,
			0.000000f, 0.032732f, -0.282085f, 0.000000f, 0.911132f,
			-0.390274f, 0.000000f, 0.674425f, 0.445771f, 0.000000f,
			-0.071289f, 0.527889f, 0.000000f, 0.010828f, 0.896602f, 0.000000f,
			-0.344096f, 0.800695f, 0.000000f, -0.440003f, -0.189091f,
			0.000000f, 0.394938f, 0.059176f, 0.000000f, 0.643464f, 0.112953f,
			0.000000f, 0.487831f, -0.032732f, 0.000000f, 0.341971f };

	private static final short[] doubleGunIndexData = { 2, 8, 9, 5, 3, 2, 6, 0,
			1, 9, 7, 6, 18, 12, 19, 13, 15, 12, 10, 16, 11, 17, 19, 16, 2, 3, 8,
			5, 4, 3, 6, 7, 0, 9, 8, 7, 18, 13, 12, 13, 14, 15, 10, 17, 16, 17,
			18, 19 };

	private static final float[] doubleExtraVertexData = { -0.927765f,
			0.000000f, 0.272407f, -0.689190f, 0.000000f, 0.381450f, 0.084073f,
			0.000000f, -0.439531f, -0.042018f, 0.000000f, -0.565622f, 0.345743f,
			0.000000f, -0.907210f, 0.425661f, 0.000000f, -0.827292f, -0.519246f,
			0.000000f, 0.323151f, -0.802087f, 0.000000f, 0.040613f, -0.631829f,
			0.000000f, -0.000576f, -0.478701f, 0.000000f, 0.152316f, -0.556045f,
			0.000000f, -0.166350f, -0.313402f, 0.000000f, 0.076106f, -0.382503f,
			0.000000f, -0.341414f, -0.139024f, 0.000000f, -0.098051f,
			-0.204075f, 0.000000f, -0.372716f, -0.108341f, 0.000000f,
			-0.277033f, 0.268074f, 0.000000f, -0.866952f, 0.385403f, 0.000000f,
			-0.749623f, -0.272407f, 0.000000f, 0.927765f, -0.381450f, 0.000000f,
			0.689190f, 0.439531f, 0.000000f, -0.084073f, 0.565622f, 0.000000f,
			0.042018f, 0.907210f, 0.000000f, -0.345743f, 0.827292f, 0.000000f,
			-0.425661f, -0.323151f, 0.000000f, 0.519246f, -0.040613f, 0.000000f,
			0.802087f, 0.000576f, 0.000000f, 0.631829f, -0.152316f, 0.000000f,
			0.478701f, 0.166350f, 0.000000f, 0.556045f, -0.076106f, 0.000000f,
			0.313402f, 0.341414f, 0.000000f, 0.382503f, 0.098051f, 0.000000f,
			0.139024f, 0.372716f, 0.000000f, 0.204075f, 0.277033f, 0.000000f,
			0.108341f, 0.866952f, 0.000000f, -0.268074f, 0.749623f, 0.000000f,
			-0.385403f };

	private static final short[] doubleExtraIndexData = { 2, 14, 15, 5, 16, 17,
			6, 0, 1, 9, 7, 6, 11, 8, 9, 13, 10, 11, 15, 12, 13, 17, 3, 2, 32,
			20, 33, 34, 23, 35, 18, 24, 19, 25, 27, 24, 26, 29, 27, 28, 31, 29,
			30, 33, 31, 21, 35, 20, 2, 3, 14, 5, 4, 16, 6, 7, 0, 9, 8, 7, 11,
			10, 8, 13, 12, 10, 15, 14, 12, 17, 16, 3, 32, 21, 20, 34, 22, 23,
			18, 25, 24, 25, 26, 27, 26, 28, 29, 28, 30, 31, 30, 32, 33, 21, 34,
			35 };

	/**
	 * Fraction of the bar width to fill, set by setCharge; static like chargeColor, and 1 until
	 * the first setCharge.
	 */
	private static float chargeScale = 1f;
	/**
	 * Their ratio scales the health marker's length; maxHealth defaults to 0, which hides the
	 * marker.
	 */
	private float health;
	private float maxHealth;

	/**
	 * Selects which icon draw places over the ship; NONE draws no icon.
	 */
	public enum PowerUpType {
		NONE, HEAL, SHIELD, DOUBLEGUN, DOUBLEEXTRAGUN;
	}

	private PowerUpType powerUp = PowerUpType.NONE;
	/**
	 * Picks the marker colour: playerColor when true, neutralColor otherwise.
	 */
	private boolean owned;

	/**
	 * Twice the value passed to init; sets the x extent of body, bar and lines and places the
	 * rotor, marker and icon along x.
	 */
	private float size;

	/**
	 * Must be set before draw whenever Rotor has buffers, since the rotor is coloured with it on
	 * every such draw.
	 */
	private float[] playerColor;
	private static final float[] neutralColor = { 0.64f, 0.64f, 0.64f };

	/**
	 * Two triangles, 0-1-2 and 0-2-3, covering the four corners of the quad in the matching vertex
	 * array.
	 */
	private short[] bodyIndexData = { 0, 1, 2, 0, 2, 3 };

	private short[] barrelIndexData = { 0, 1, 2, 0, 2, 3 };

	/**
	 * One segment joining the two line vertices.
	 */
	private short[] lineIndexData = { 0, 1 };

	/**
	 * Quad 0.5 wide in x and 2 long in z starting at z=0, so a z scale stretches it away from its
	 * base.
	 */
	private float[] markerVertexData = { -0.25f, 0.0f, 2.0f, -0.25f, 0.0f,
			0.0f, 0.25f, 0.0f, 0.0f, 0.25f, 0.0f, 2.0f };

	private short[] markerIndexData = { 0, 1, 2, 2, 3, 0 };

	/**
	 * Quad in the y=0 plane from (0,0,0) to (size,0,-0.7), corners ordered to match bodyIndexData.
	 */
	private void buildBodyVertices() {
		bodyVertexData = new float[] {
				0f, 0f, 0f, 0f, 0f, -0.7f, size, 0f, -0.7f, size, 0f, 0f, };
	}

	/**
	 * Thin strip from z=-0.63 to z=-0.7 across x 0..size; draw scales it in x to show charge.
	 */
	private void buildBarrelVertices() {
		barrelVertexData = new float[] {
				0f, 0f, -0.63f, 0f, 0f, -0.7f, size, 0f, -0.7f, size, 0f, -0.63f, };
	}

	/**
	 * Segment along x at z=-0.63, the bar's inner edge; draw repeats it 0.07 further out to trace
	 * the outer edge.
	 */
	private void buildLineVertices() {
		lineVertexData = new float[] {
				0f, 0f, -0.63f, size, 0f, -0.63f, };
	}

	public void clearPowerUp() {
		this.powerUp = PowerUpType.NONE;
	}

	/**
	 * Example: init(1.5) gives size 3, so the body, bar and lines span x 0..3.
	 */
	public void init(float size) {
		this.size = size * 2;

		buildBodyVertices();
		buildBarrelVertices();
		buildLineVertices();

		modelMatrix = new float[16];
		// Identity, so a draw before any setPosition places the ship at the origin of the caller's
		// modelview.
		Matrix.setIdentityM(modelMatrix, 0);

		// The GL buffers are static and shared, so they are built only by the first instance.
		if (!buffersReady) {
			// Each array goes into a direct buffer in native byte order, as Android's GL
			// client-array calls require, at 4 bytes per float and 2 per short; position(0) after
			// put makes GL read from the first element.
			ByteBuffer bb = ByteBuffer
					.allocateDirect(bodyVertexData.length * 4);
			bb.order(ByteOrder.nativeOrder());
			bodyVertices = bb.asFloatBuffer();
			bodyVertices.put(bodyVertexData);
			bodyVertices.position(0);

			ByteBuffer dlb = ByteBuffer.allocateDirect(bodyIndexData.length
					* 2);
			dlb.order(ByteOrder.nativeOrder());
			bodyIndices = dlb.asShortBuffer();
			bodyIndices.put(bodyIndexData);
			bodyIndices.position(0);

			ByteBuffer cb = ByteBuffer.allocateDirect(barrelVertexData.length
					* 4);
			cb.order(ByteOrder.nativeOrder());
			barrelVertices = cb.asFloatBuffer();
			barrelVertices.put(barrelVertexData);
			barrelVertices.position(0);

			ByteBuffer fb = ByteBuffer.allocateDirect(barrelIndexData.length
					* 2);
			fb.order(ByteOrder.nativeOrder());
			barrelIndices = fb.asShortBuffer();
			barrelIndices.put(barrelIndexData);
			barrelIndices.position(0);

			ByteBuffer eb = ByteBuffer.allocateDirect(lineVertexData.length
					* 4);
			eb.order(ByteOrder.nativeOrder());
			lineVertices = eb.asFloatBuffer();
			lineVertices.put(lineVertexData);
			lineVertices.position(0);

			ByteBuffer hb = ByteBuffer.allocateDirect(lineIndexData.length * 2);
			hb.order(ByteOrder.nativeOrder());
			lineIndices = hb.asShortBuffer();
			lineIndices.put(lineIndexData);
			lineIndices.position(0);

			ByteBuffer ib = ByteBuffer
					.allocateDirect(markerVertexData.length * 4);
			ib.order(ByteOrder.nativeOrder());
			markerVertices = ib.asFloatBuffer();
			markerVertices.put(markerVertexData);
			markerVertices.position(0);

			ByteBuffer jb = ByteBuffer.allocateDirect(markerIndexData.length
					* 2);
			jb.order(ByteOrder.nativeOrder());
			markerIndices = jb.asShortBuffer();
			markerIndices.put(markerIndexData);
			markerIndices.position(0);

			ByteBuffer kb = ByteBuffer.allocateDirect(healVertexData.length * 4);
			kb.order(ByteOrder.nativeOrder());
			healVertices = kb.asFloatBuffer();
			healVertices.put(healVertexData);
			healVertices.position(0);

			ByteBuffer lb = ByteBuffer.allocateDirect(healIndexData.length * 2);
			lb.order(ByteOrder.nativeOrder());
			healIndices = lb.asShortBuffer();
			healIndices.put(healIndexData);
			healIndices.position(0);

			ByteBuffer mb = ByteBuffer
					.allocateDirect(shieldVertexData.length * 4);
			mb.order(ByteOrder.nativeOrder());
			shieldVertices = mb.asFloatBuffer();
			shieldVertices.put(shieldVertexData);
			shieldVertices.position(0);

			ByteBuffer nb = ByteBuffer
					.allocateDirect(shieldIndexData.length * 2);
			nb.order(ByteOrder.nativeOrder());
			shieldIndices = nb.asShortBuffer();
			shieldIndices.put(shieldIndexData);
			shieldIndices.position(0);

			ByteBuffer ob = ByteBuffer
					.allocateDirect(doubleGunVertexData.length * 4);
			ob.order(ByteOrder.nativeOrder());
			doubleGunVertices = ob.asFloatBuffer();
			doubleGunVertices.put(doubleGunVertexData);
			doubleGunVertices.position(0);

			ByteBuffer pb = ByteBuffer.allocateDirect(doubleGunIndexData.length
					* 2);
			pb.order(ByteOrder.nativeOrder());
			doubleGunIndices = pb.asShortBuffer();
			doubleGunIndices.put(doubleGunIndexData);
			doubleGunIndices.position(0);
			
			ByteBuffer qb = ByteBuffer
					.allocateDirect(doubleExtraVertexData.length * 4);
			qb.order(ByteOrder.nativeOrder());
			doubleExtraVertices = qb.asFloatBuffer();
			doubleExtraVertices.put(doubleExtraVertexData);
			doubleExtraVertices.position(0);

			ByteBuffer rb = ByteBuffer.allocateDirect(doubleExtraIndexData.length
					* 2);
			rb.order(ByteOrder.nativeOrder());
			doubleExtraIndices = rb.asShortBuffer();
			doubleExtraIndices.put(doubleExtraIndexData);
			doubleExtraIndices.position(0);

			// Only the first instance drops its arrays. Because the shared buffers are never
			// rebuilt, a later init with another size leaves the drawn body, bar and lines at the
			// first instance's size, while rotor, marker and icon placement follow the new size.
			bodyVertexData = null;
			barrelVertexData = null;
			lineVertexData = null;

			// Set last, so any later init skips the whole block.
			buffersReady = true;
		}

	}

	/**
	 * Resets before translating, so repeated calls replace rather than add to the offset; the
	 * matrix holds translation only.
	 */
	public void setPosition(float x, float y, float z) {
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);
	}

	/**
	 * Example: 50 fails the >50 test but passes >30, giving the middle colour and scale 0.5; 30
	 * falls to the last branch. Nothing is clamped: 120 gives 1.2, and a negative value gives a
	 * negative scale.
	 */
	public void setCharge(int percent) {
		if (percent > 50) {
			chargeColor[0] = 0.0f;
			chargeColor[1] = 0.5f;
			chargeColor[2] = 0.05f;
		} else if (percent > 30) {
			chargeColor[0] = 0.6f;
			chargeColor[1] = 0.55f;
			chargeColor[2] = 0.01f;
		} else {
			chargeColor[0] = 0.8f;
			chargeColor[1] = 0.0f;
			chargeColor[2] = 0.1f;
		}
		// Float division: 40 gives 0.4, where integer division would give 0.
		chargeScale = percent / 100f;
		
	}

	public void setPowerUp(PowerUpType pu) {
		this.powerUp = pu;
	}

	public void setOwned(boolean owned) {
		this.owned = owned;
	}

	public void setPlayerColor(float[] color) {
		this.playerColor = color;
	}

	public void draw() {
		// Draws nothing until some instance has run init.
		if (buffersReady) {

			GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
			// This outer push pairs with the final pop, so the model matrix and all later offsets
			// stay local to this ship.
			GLES11.glPushMatrix();

			GLES11.glMultMatrixf(modelMatrix, 0);

			GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

			// Inner push keeps the charge scale below confined to the bar.
			GLES11.glPushMatrix();
			GLES11.glColor4f(bodyColor[0], bodyColor[1], bodyColor[2], 0f);
			GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, bodyVertices);
			// One draw per triangle: glDrawElements reads indices from the buffer's current
			// position, so position(i*3) selects triangle i, and the rewind after the loop leaves
			// the shared buffer at 0 for the next user.
			for (int i = 0; i < bodyIndexData.length / 3; i++) {
				bodyIndices.position(i * 3);
				GLES30.glDrawElements(GLES30.GL_TRIANGLES, 3,
						GLES30.GL_UNSIGNED_SHORT, bodyIndices);
			}
			bodyIndices.position(0);

			// Scales only x, so the bar keeps its 0.07 depth and grows from x=0; with chargeScale
			// 0.4 and size 3 it ends at x=1.2.
			GLES11.glScalef(chargeScale, 1.0f, 1.0f);
			GLES11.glColor4f(chargeColor[0], chargeColor[1], chargeColor[2], 0f);
			GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, barrelVertices);
			for (int i = 0; i < barrelIndexData.length / 3; i++) {
				barrelIndices.position(i * 3);
				GLES30.glDrawElements(GLES30.GL_TRIANGLES, 3,
						GLES30.GL_UNSIGNED_SHORT, barrelIndices);
			}
			barrelIndices.position(0);
			GLES11.glPopMatrix();

			// Line pass in its own push, so the z shift below does not reach the rotor.
			GLES11.glPushMatrix();
			GLES11.glLineWidth(2.0f);
			GLES11.glColor4f(neutralColor[0], neutralColor[1], neutralColor[2],
					0f);
			GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, lineVertices);
			for (int i = 0; i < lineIndexData.length / 2; i++) {
				lineIndices.position( i * 2);
				GLES30.glDrawElements(GLES30.GL_LINES, 2,
						GLES30.GL_UNSIGNED_SHORT, lineIndices );
			}
			lineIndices.position(0);
			// Moves the z=-0.63 segment to z=-0.7, the bar's other long edge.
			GLES11.glTranslatef(0f, 0f, -0.07f);

			GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, lineVertices);
			for (int i = 0; i < lineIndexData.length / 2; i++) {
				lineIndices.position(i * 2);
				GLES30.glDrawElements(GLES30.GL_LINES,  2,
						GLES30.GL_UNSIGNED_SHORT, lineIndices );
			}
			lineIndices.position(0);

			GLES11.glPopMatrix();
			// Rotor geometry comes from Rotor's static accessors and is drawn only when both
			// exist; the health marker sits inside this check too.
			if (Rotor.getVertices() != null && Rotor.getIndexBuffer() != null) {
				GLES11.glPushMatrix();
				GLES11.glLineWidth(2.0f);

				// Places the rotor a tenth of the way along the body at z=-0.3 and shrinks its
				// mesh to a tenth.
				GLES11.glTranslatef(size*0.10f, 0f, -0.3f);
				GLES11.glScalef(0.1f, 0.1f, 0.1f);

				GLES11.glColor4f(playerColor[0], playerColor[1], playerColor[2],
						0f);
				GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, Rotor.getVertices());
				// Each index triple is drawn as a closed outline rather than a filled triangle.
				for (int i = 0; i < Rotor.getIndexCount() / 3; i++) {
					Rotor.getIndexBuffer().position(i * 3);
					GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3,
							GLES30.GL_UNSIGNED_SHORT, Rotor.getIndexBuffer());
				}
				Rotor.getIndexBuffer().position(0);

				GLES11.glPopMatrix();
				// Keeps the health ratio below from dividing by zero.
				if (this.maxHealth > 0f) {
					if (owned) {
						GLES11.glPushMatrix();

						GLES11.glTranslatef(size*0.10f + 0.3f, 0f, -0.45f);
						// Only z follows health: with health 50 and maxHealth 100 the 2-long quad
						// becomes 0.15 long, spanning z -0.45 to -0.3.
						GLES11.glScalef(0.15f, 0.15f, 0.15f * (health/maxHealth));

						GLES11.glColor4f(playerColor[0], playerColor[1],
								playerColor[2], 0f);
						GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, markerVertices);
						for (int i = 0; i < markerIndexData.length / 3; i++) {
							markerIndices.position(i * 3);
							GLES30.glDrawElements(GLES30.GL_TRIANGLES, 3,
									GLES30.GL_UNSIGNED_SHORT, markerIndices);
						}
						markerIndices.position(0);

						GLES11.glPopMatrix();
					} else {
						// Same marker and placement, in neutralColor for ships not owned.
						GLES11.glPushMatrix();

						GLES11.glTranslatef(size*0.10f + 0.3f, 0f, -0.45f);
						GLES11.glScalef(0.15f, 0.15f, 0.15f * (health/maxHealth));

						GLES11.glColor4f(neutralColor[0], neutralColor[1],
								neutralColor[2], 0f);
						GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, markerVertices);
						for (int i = 0; i < markerIndexData.length / 3; i++) {
							markerIndices.position(i * 3);
							GLES30.glDrawElements(GLES30.GL_TRIANGLES, 3,
									GLES30.GL_UNSIGNED_SHORT, markerIndices);
						}
						markerIndices.position(0);

						GLES11.glPopMatrix();
					}
				}
			}
			// Icon sits at mid-body, rotated half a turn about y so its x and z are mirrored, and
			// drawn at 0.3 of its mesh size.
			if (this.powerUp != PowerUpType.NONE) {
				GLES11.glPushMatrix();

				GLES11.glLineWidth(2.0f);

				GLES11.glTranslatef(size/2f, 0f, -0.32f);
				GLES11.glRotatef(180f, 0f, 1f, 0f);
				GLES11.glScalef(0.3f, 0.3f, 0.3f);
				// Each case binds its own mesh and colour; as with the rotor, triangles are
				// outlined with line loops.
				switch (this.powerUp) {
				case HEAL:
					GLES11.glColor4f(0.9f, 0.1f, 0.2f, 0f);
					GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, healVertices);
					for (int i = 0; i < healIndexData.length / 3; i++) {
						healIndices.position(i * 3);
						GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3,
								GLES30.GL_UNSIGNED_SHORT, healIndices);
					}
					healIndices.position(0);
					break;
				case SHIELD:
					// Shield and gun colours are read each frame from static arrays in other
					// classes.
					GLES11.glColor4f(WireframeDrone.beamColor[0],
							WireframeDrone.beamColor[1],
							WireframeDrone.beamColor[2], 0f);
					GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0,
							shieldVertices);
					for (int i = 0; i < shieldIndexData.length / 3; i++) {
						shieldIndices.position(i * 3);
						GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3,
								GLES30.GL_UNSIGNED_SHORT, shieldIndices);
					}
					shieldIndices.position(0);
					break;
				case DOUBLEGUN:
					GLES11.glColor4f(Weapon.doubleColor[0],
							Weapon.doubleColor[1],
							Weapon.doubleColor[2], 0f);
					GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0,
							doubleGunVertices);
					for (int i = 0; i < doubleGunIndexData.length / 3; i++) {
						doubleGunIndices.position(i * 3);
						GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3,
								GLES30.GL_UNSIGNED_SHORT, doubleGunIndices);
					}
					doubleGunIndices.position(0);
					break;
				case DOUBLEEXTRAGUN:
					GLES11.glColor4f(Weapon.doubleExtraColor[0],
							Weapon.doubleExtraColor[1],
							Weapon.doubleExtraColor[2], 0f);
					GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0,
							doubleExtraVertices);
					for (int i = 0; i < doubleExtraIndexData.length / 3; i++) {
						doubleExtraIndices.position(i * 3);
						GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3,
								GLES30.GL_UNSIGNED_SHORT, doubleExtraIndices);
					}
					doubleExtraIndices.position(0);
					break;
				case NONE:
					break;
				}
				GLES11.glPopMatrix();
			}

			// Turns off the vertex array enabled at the start of draw before restoring the
			// caller's matrix.
			GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);

			GLES11.glPopMatrix();
		}
	}

	/**
	 * Not clamped; a value above maxHealth draws the marker longer than its full 0.3.
	 */
	public void setHealth(float health) {
		this.health = health;
	}
	
	/**
	 * Zero or less hides the health marker.
	 */
	public void setMaxHealth(float maxHealth) {
		this.maxHealth = maxHealth;
	}
}
