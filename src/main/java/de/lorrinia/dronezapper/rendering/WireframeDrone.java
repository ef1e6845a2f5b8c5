/*
 * Game drone that keeps a weapon, an optional pick-up and a shield count, and draws itself as a
 * wireframe with fixed-function OpenGL ES calls. The first construction copies the static geometry
 * arrays into shared direct buffers. Every later drone draws from those same buffers. While the
 * shield count is positive, addHealth spends one count on each damage call instead of lowering
 * health, and draw adds a ring-arc beam at the enlarged shielded scale. update only moves the
 * drone; firing and pick-up effects are handed to the Weapon and Pickup objects.
 */
package de.lorrinia.dronezapper.rendering;

import android.opengl.GLES11;
import android.opengl.GLES30;

import de.lorrinia.dronezapper.model.Entity;
import de.lorrinia.dronezapper.model.shapes.Rotor;
import de.lorrinia.dronezapper.pickup.Corruptible;
import de.lorrinia.dronezapper.pickup.Pickup;
import de.lorrinia.dronezapper.pickup.Weapon;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Inherits matrix, scale, maxHealth, move and the health accessors from Entity; this class adds
 * shielding, a pick-up, a weapon and its own wireframe drawing on top of them.
 */
public class WireframeDrone extends Entity {
    /**
     * Geometry buffers are static, so all drones share them; the first constructor call fills them
     * and later instances reuse them unchanged.
     */
    private static FloatBuffer hullVertexBuffer;
    private static ShortBuffer hullIndexBuffer;
    private static FloatBuffer wingVertexBuffer;
    private static ShortBuffer wingIndexBuffer;
    private static FloatBuffer rotorVertexBuffer;
    private static ShortBuffer rotorIndexBuffer;

    private static FloatBuffer beamVertexBuffer;
    private static ShortBuffer beamIndexBuffer;

    /**
     * Created with the NORMAL shot type; draw reads its colour and mesh, fire delegates to it, and
     * hasFailed checks its type.
     */
    private Weapon weapon;

    // vertices of drone in normalized model space
    private static final float[] hullVertices = {
            -0.146554f, 0.000000f, -0.820375f,
            -0.400393f, 0.000000f, -0.527629f,
            -0.546947f, 0.000000f, -0.053956f,
            -0.546947f, 0.000000f, 0.333730f,
            -0.400393f, 0.000000f, 0.587578f,
            -0.146554f, 0.000000f, 0.734132f,
            -0.127609f, 0.000000f, 0.644692f,
            -0.348635f, 0.000000f, 0.517083f,
            -0.476244f, 0.000000f, 0.296050f,
            -0.476244f, 0.000000f, -0.041520f,
            -0.348635f, 0.000000f, -0.453961f,
            -0.127609f, 0.000000f, -0.708864f,
            0.146554f, 0.000000f, -0.820375f,
            0.400393f, 0.000000f, -0.527629f,
            0.546947f, 0.000000f, -0.053956f,
            0.546947f, 0.000000f, 0.333730f,
            0.400393f, 0.000000f, 0.587578f,
            0.146554f, 0.000000f, 0.734132f,
            0.127609f, 0.000000f, 0.644692f,
            0.348635f, 0.000000f, 0.517083f,
            0.476244f, 0.000000f, 0.296050f,
            0.476244f, 0.000000f, -0.041520f,
            0.348635f, 0.000000f, -0.453961f,
            0.127609f, 0.000000f, -0.708864f,
            0.000000f, 0.000000f, 0.734132f,
            0.000000f, 0.000000f, -0.708864f,
            0.000000f, 0.000000f, -0.820375f,
            0.000000f, 0.000000f, 0.644692f,
    };
    /**
     * Each triple indexes hullVertices (28 vertices, so indices 0 to 27) and is drawn as its own
     * closed three-line loop, so the 84 shorts give 28 outlined triangles.
     */
    private static final short[] hullIndices = {
            4, 8, 3,
            9, 1, 2,
            3, 9, 2,
            10, 0, 1,
            0, 25, 26,
            27, 5, 24,
            5, 7, 4,
            20, 16, 15,
            13, 21, 14,
            21, 15, 14,
            12, 22, 13,
            25, 12, 26,
            17, 27, 24,
            19, 17, 16,
            4, 7, 8,
            9, 10, 1,
            3, 8, 9,
            10, 11, 0,
            0, 11, 25,
            27, 6, 5,
            5, 6, 7,
            20, 19, 16,
            13, 22, 21,
            21, 20, 15,
            12, 23, 22,
            25, 23, 12,
            17, 18, 27,
            19, 18, 17

    };

    /**
     * 32 flat vertices, with y always zero, for the wing outline; wingIndices refers to them as
     * indices 0 to 31.
     */
    private static final float[] wingVertices = {
            -0.348635f, 0.000000f, -0.262553f,
            0.476244f, 0.000000f, 0.296050f,
            0.348635f, 0.000000f, 0.517083f,
            0.127609f, 0.000000f, 0.644692f,
            -0.127609f, 0.000000f, 0.644692f,
            -0.348635f, 0.000000f, 0.517083f,
            -0.476244f, 0.000000f, 0.296050f,
            -0.476244f, 0.000000f, -0.041520f,
            0.476244f, 0.000000f, 0.127265f,
            -0.127609f, 0.000000f, -0.390162f,
            0.127609f, 0.000000f, -0.390162f,
            0.348635f, 0.000000f, -0.262553f,
            0.476244f, 0.000000f, -0.041520f,
            -0.476244f, 0.000000f, 0.127265f,
            -0.278908f, 0.000000f, -0.172606f,
            0.380995f, 0.000000f, 0.274277f,
            0.278908f, 0.000000f, 0.451103f,
            0.102087f, 0.000000f, 0.553191f,
            -0.102087f, 0.000000f, 0.553191f,
            -0.278908f, 0.000000f, 0.451103f,
            -0.380995f, 0.000000f, 0.274277f,
            -0.380995f, 0.000000f, 0.004221f,
            0.380995f, 0.000000f, 0.139249f,
            -0.102087f, 0.000000f, -0.048196f,
            0.102087f, 0.000000f, -0.048196f,
            0.278908f, 0.000000f, -0.172606f,
            0.380995f, 0.000000f, 0.004221f,
            -0.380995f, 0.000000f, 0.139249f,
            0.000000f, 0.000000f, -0.390162f,
            0.000000f, 0.000000f, -0.048196f,
            0.000000f, 0.000000f, 0.644692f,
            0.000000f, 0.000000f, 0.553191f,
    };

    /**
     * 32 triples, each drawn as one outlined triangle over wingVertices.
     */
    private static final short[] wingIndices = {
            14, 9, 0,
            8, 15, 1,
            10, 25, 11,
            16, 3, 2,
            7, 14, 0,
            4, 19, 5,
            28, 24, 10,
            13, 21, 7,
            25, 12, 11,
            15, 2, 1,
            20, 13, 6,
            30, 18, 4,
            26, 8, 12,
            5, 20, 6,
            23, 28, 9,
            17, 30, 3,
            14, 23, 9,
            8, 22, 15,
            10, 24, 25,
            16, 17, 3,
            7, 21, 14,
            4, 18, 19,
            28, 29, 24,
            13, 27, 21,
            25, 26, 12,
            15, 16, 2,
            20, 27, 13,
            30, 31, 18,
            26, 22, 8,
            5, 19, 20,
            23, 29, 28,
            17, 31, 30
    };

    /**
     * Sixteen vertices, eight per side, with the right side mirroring the left in x; the tips
     * reach x = -1 and x = 1, the widest extent of the model.
     */
    private static final float[] rotorVertices = {
            -0.546947f, 0.000000f, -0.053956f,
            -0.546947f, 0.000000f, 0.333730f,
            -0.821194f, 0.000000f, 0.048236f,
            -0.821194f, 0.000000f, 0.271626f,
            -0.926821f, 0.000000f, 0.087596f,
            -0.926821f, 0.000000f, 0.247706f,
            -1.000000f, 0.000000f, 0.231148f,
            -1.000000f, 0.000000f, 0.114842f,
            0.546947f, 0.000000f, -0.053956f,
            0.546947f, 0.000000f, 0.333730f,
            0.821194f, 0.000000f, 0.048236f,
            0.821194f, 0.000000f, 0.271626f,
            0.926821f, 0.000000f, 0.087596f,
            0.926821f, 0.000000f, 0.247706f,
            1.000000f, 0.000000f, 0.231148f,
            1.000000f, 0.000000f, 0.114842f,
    };

    /**
     * Twelve triangles, six per rotor: the first six rows use vertices 0 to 15 in a strip pattern,
     * and the last six fill the remaining halves of each quad.
     */
    private static final short[] rotorIndices = {
            2, 1, 0,
            4, 3, 2,
            7, 5, 4,
            9, 10, 8,
            11, 12, 10,
            13, 15, 12,
            2, 3, 1,
            4, 5, 3,
            7, 6, 5,
            9, 11, 10,
            11, 13, 12,
            13, 14, 15,
    };

    /**
     * Nine points on the unit circle at 22.5 degree steps, covering only the half where z is zero
     * or negative, from x = -1 through z = -1 to x = 1.
     */
    private static final float[] beamVertices = {
            0.000000f, 0.000000f, -1.000000f,
            -0.382683f, 0.000000f, -0.923880f,
            -0.707107f, 0.000000f, -0.707107f,
            -0.923880f, 0.000000f, -0.382683f,
            -1.000000f, 0.000000f, 0.000000f,
            1.000000f, 0.000000f, 0.000000f,
            0.923879f, 0.000000f, -0.382684f,
            0.707107f, 0.000000f, -0.707107f,
            0.382683f, 0.000000f, -0.923880f,
    };

    /**
     * Pairs of indices drawn as single segments, chaining 4-3-2-1-0-8-7-6-5 into an open arc; no
     * pair joins 4 and 5, so the flat side stays open.
     */
    private static final short[] beamIndices = {
            1, 0,
            2, 1,
            3, 2,
            4, 3,
            6, 5,
            7, 6,
            8, 7,
            0, 8
    };

    /**
     * Guards the one-time buffer setup in the constructor; it is set only after all eight buffers
     * are filled.
     */
    private static boolean buffersInitialized = false;

    // RGB of hull
    private static float hullColor[] = {0.25f, 0.42f, 0.6f};

    // RGB of wings
    private static float wingColor[] = {0.8f, 0.8f, 0.8f};

    // RGB of rotors
    private static float rotorColor[] = {0.55f, 0.01f, 0.025f};

    // RGB of shield beam
    public static float beamColor[] = { 0.577f, 0.91f, 1.0f };

    /**
     * The pick-up currently set on this drone.
     */
    private Pickup pickup;
    /**
     * While positive, the drone is shielded and each health decrease only lowers this count.
     */
    private int shieldCount = 0;

    /**
     * The scale the drone and its shield beam are drawn with while shielded.
     */
    private float shieldedScale;


    /**
     * Sets scale to 0.6 before deriving shieldedScale, so shieldedScale is 0.72; a later change to
     * scale does not update shieldedScale.
     */
    public WireframeDrone() {
        super(100);
        scale = 0.6f;

        shieldedScale = scale * 1.2f;
        // Starts at full health, using the maxHealth value the superclass holds after super(100).
        setHealth(maxHealth);

        weapon = new Weapon(Weapon.ShotType.NORMAL);

        if (!buffersInitialized) {

            // Float vertices take 4 bytes each, so the hull's 84 floats need a 336-byte direct
            // buffer that GL can read outside the Java heap.
            ByteBuffer byteBuf = ByteBuffer.allocateDirect(hullVertices.length * 4);

            // use the device hardware's native byte order
            byteBuf.order(ByteOrder.nativeOrder());
            // create a floating point buffer from the ByteBuffer
            hullVertexBuffer = byteBuf.asFloatBuffer();
            // add the coordinates to the FloatBuffer
            hullVertexBuffer.put(hullVertices);
            // set the buffer to read the first coordinate
            hullVertexBuffer.position(0);

            // Indices are shorts of 2 bytes each, so the hull's 84 indices need 168 bytes, in
            // native order for GL_UNSIGNED_SHORT.
            ByteBuffer dlb = ByteBuffer.allocateDirect(hullIndices.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            hullIndexBuffer = dlb.asShortBuffer();
            hullIndexBuffer.put(hullIndices);
            hullIndexBuffer.position(0);


            // The wing, rotor and beam buffers repeat the hull steps: size by element width,
            // native order, fill, then rewind.
            byteBuf = ByteBuffer.allocateDirect(wingVertices.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            wingVertexBuffer = byteBuf.asFloatBuffer();
            wingVertexBuffer.put(wingVertices);
            wingVertexBuffer.position(0);

            dlb = ByteBuffer.allocateDirect(wingIndices.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            wingIndexBuffer = dlb.asShortBuffer();
            wingIndexBuffer.put(wingIndices);
            wingIndexBuffer.position(0);

            byteBuf = ByteBuffer.allocateDirect(rotorVertices.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            rotorVertexBuffer = byteBuf.asFloatBuffer();
            rotorVertexBuffer.put(rotorVertices);
            rotorVertexBuffer.position(0);

            dlb = ByteBuffer.allocateDirect(rotorIndices.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            rotorIndexBuffer = dlb.asShortBuffer();
            rotorIndexBuffer.put(rotorIndices);
            rotorIndexBuffer.position(0);

            // Beam
            byteBuf = ByteBuffer.allocateDirect(beamVertices.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            beamVertexBuffer = byteBuf.asFloatBuffer();
            beamVertexBuffer.put(beamVertices);
            beamVertexBuffer.position(0);

            dlb = ByteBuffer.allocateDirect(beamIndices.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            beamIndexBuffer = dlb.asShortBuffer();
            beamIndexBuffer.put(beamIndices);
            beamIndexBuffer.position(0);


            // Set last, so a later constructor skips the whole block.
            buffersInitialized = true;
        }

    }


    /**
     * Replaces the hull, wing and rotor colours for every drone, because the fields are static.
     * Row 0 is the hull, row 1 the wings and row 2 the rotors, and each row needs at least three
     * values. The rows are kept by reference, so the caller editing them later changes the drawn
     * colours; the beam colour is not touched.
     */
    public static void setColors(float[][] droneColors) {
        hullColor = droneColors[0];
        wingColor = droneColors[1];
        rotorColor = droneColors[2];
    }

    /**
     * Passes this drone to the weapon along with the caller's recycling stack and the current
     * weapon time, and returns whatever the weapon produces.
     */
    public ArrayList<Rotor> fire(float currWeaponTime, Stack<Rotor> recyclingBin) {
        return weapon.fire(currWeaponTime, recyclingBin, this);
    }


    @Override
    public void addHealth(int plus) {
        // Only damage (a negative plus) is absorbed, one count per call whatever its size: with
        // shieldCount 2, two calls of addHealth(-50) leave health unchanged and the count at 0,
        // and a third call lowers health. Healing passes through even while shielded.
        if (shieldCount > 0 && plus < 0) {
            shieldCount--;
            return;
        }
        super.addHealth(plus);
        // Clamps healing so health never ends above maxHealth, e.g. 90 + 30 with a maximum of 100
        // gives 100.
        if (getHealth() > maxHealth) {
            setHealth(maxHealth);
        }
    }

    /**
     * Sets the pick-up of this drone and applies it right away if it is corruptible.
     *
     * @param pickup the pick-up to set
     */
    public void setPickup(Pickup pickup) {
        // Stores every pick-up, but applies it immediately only when it is Corruptible; other
        // kinds are only kept for getPickup.
        this.pickup = pickup;
        if (this.pickup instanceof Corruptible) {
            this.pickup.apply(this);
        }
    }

    /**
     * Updates the state of shielded or not.
     *
     * @param count the number of health decreases to absorb; zero or less removes the shield
     */
    public void setShieldCount(int count) {
        // Any positive count turns the shield on for both addHealth and draw; zero or a negative
        // count turns it off.
        shieldCount = count;
    }

    /**
     * Advances the drone only through the inherited move; shielding and the weapon are not ticked
     * here.
     */
    public void update(float dt) {
        move(dt);
    }

    /**
     * Returns the scale of the drone. If it's shielded then the scale is bigger.
     *
     * @return float - the scale.
     */
    @Override
    public float getScale() {
        // A shield count of zero or less means unshielded, matching the check in addHealth and
        // draw.
        if (shieldCount <= 0) {
            return super.getScale();
        } else {
            return shieldedScale;
        }
    }

    public Weapon getWeapon() {
        return weapon;
    }

    /**
     * A drone counts as failed only while its weapon has the FAILED shot type.
     */
    public boolean hasFailed() {
        return weapon.getType() == Weapon.ShotType.FAILED;
    }

    public Pickup getPickup() {
        return pickup;
    }

    /**
     * Pushes the modelview matrix and multiplies in the entity's matrix, so every part is placed
     * in the drone's world pose; the final pop restores the caller's matrix.
     */
    public void draw() {
        GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
        GLES11.glPushMatrix();
        GLES11.glMultMatrixf(matrix, 0);


        // Enabled the vertices buffer for writing and to be used during
        // rendering.
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

        GLES11.glLineWidth(2.0f);

        // A half turn about the y axis, applied to all parts and the beam, flips the model's x and
        // z so the flat model faces the opposite way along z.
        GLES11.glRotatef(180, 0, 1, 0);

        // Draw the rotors
        GLES11.glPushMatrix();
        // An inner push limits the normal scale to the drone parts, so the beam can use
        // shieldedScale independently after the pop.
        GLES11.glScalef(scale, scale, scale);
        GLES11.glColor4f(rotorColor[0], rotorColor[1], rotorColor[2], 0);
        // Point to our vertex buffer
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, rotorVertexBuffer);

        // Draw each triangle as a line loop
        for (int i = 0; i < rotorIndices.length / 3; ++i) {
            // glDrawElements reads indices from the buffer's current position, so moving to i * 3
            // selects one triangle: i = 2 draws indices 6, 7 and 8 as a closed loop.
            rotorIndexBuffer.position(i * 3);
            GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, rotorIndexBuffer);
        }
        // Rewinds after the loop so the next frame starts from the first triangle again.
        rotorIndexBuffer.position(0);

        // Draw the hull
        GLES11.glColor4f(hullColor[0], hullColor[1], hullColor[2], 0);
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, hullVertexBuffer);

        // Draw each triangle as a line loop
        for (int i = 0; i < hullIndices.length / 3; ++i) {
            hullIndexBuffer.position(i * 3);
            GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, hullIndexBuffer);
        }
        // Same rewind for the hull buffer, which every drone shares.
        hullIndexBuffer.position(0);

        // Draw the wings
        GLES11.glColor4f(wingColor[0], wingColor[1], wingColor[2], 0);
        // Point to our vertex buffer
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, wingVertexBuffer);

        // Draw each triangle as a line loop
        for (int i = 0; i < wingIndices.length / 3; ++i) {
            wingIndexBuffer.position(i * 3);
            GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, wingIndexBuffer);
        }
        // Same rewind for the shared wing buffer.
        wingIndexBuffer.position(0);


        // Obtain the weapon to draw
        float[] weaponColor = weapon.getColor();
        // The weapon supplies its own colour, vertices, index buffer and index count, so its mesh
        // changes with its type while using the same per-triangle loop.
        GLES11.glColor4f(weaponColor[0], weaponColor[1], weaponColor[2], 0);
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, weapon.getVertexBuffer());

        // Draw each triangle as a line loop
        for (int i = 0; i < weapon.getIndexCount() / 3; ++i) {
            weapon.getIndexBuffer().position(i * 3);
            GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, weapon.getIndexBuffer());
        }
        // Rewinds the weapon's index buffer so later draws of that weapon start at its first
        // triangle.
        weapon.getIndexBuffer().position(0);
        // Drops the normal scale pushed for the drone parts, back to the entity matrix with the
        // half turn.
        GLES11.glPopMatrix();

        // Draw the shield beam
        if (shieldCount > 0) {
            GLES11.glPushMatrix();
            GLES11.glScalef(shieldedScale, shieldedScale, shieldedScale);
            GLES11.glColor4f(beamColor[0], beamColor[1], beamColor[2], 0);
            // Point to our vertex buffer
            GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, beamVertexBuffer);

            // Draw the beam as separate line segments
            for (int i = 0; i < beamIndices.length / 2; ++i) {
                // Each step reads two indices from position i * 2, drawing one segment; the 16
                // indices give 8 segments.
                beamIndexBuffer.position(i * 2);
                GLES30.glDrawElements(GLES30.GL_LINES, 2, GLES30.GL_UNSIGNED_SHORT, beamIndexBuffer);
            }
            beamIndexBuffer.position(0);
            GLES11.glPopMatrix();
        }

        // Disables the vertex array client state that was enabled above.
        GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);

        // Pops the push made at the start of draw.
        GLES11.glPopMatrix();
    }
}
