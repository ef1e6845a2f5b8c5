/*
 * Builds a collectable that spins and cycles its colour, and rolls a random effect object on each
 * placement. The constructor sets scale and type, then calls place, which is overridden here to
 * pick the effect. The first instance builds the static vertex and index buffers, and all later
 * instances reuse them. update moves the pickup, advances its hue and spin angle, and draws with
 * the shared colour array. draw renders the fan as ten separate triangle outlines.
 */
package de.lorrinia.dronezapper.model.shapes;

import android.graphics.Color;
import android.opengl.GLES11;
import android.opengl.GLES30;

import de.lorrinia.dronezapper.pickup.DoubleExtraPickup;
import de.lorrinia.dronezapper.pickup.DoublePickup;
import de.lorrinia.dronezapper.pickup.FailedPickup;
import de.lorrinia.dronezapper.pickup.HealPickup;
import de.lorrinia.dronezapper.pickup.ShieldPickup;
import de.lorrinia.dronezapper.util.RandomUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Spinning, colour-cycling collectable carrying a randomly chosen pickup effect.
 */
public class Pickup extends Entity {
    /**
     * Vertex 0 is the centre, and vertices 1 to 10 alternate between radius 0.5 and radius 1 in
     * the y = 0 plane.
     */
    private static final float Vertices[] = {
            0.000000f, 0.000000f, 0.000000f,
            0.500000f, 0.000000f, 0.000000f,
            0.809017f, 0.000000f, -0.587785f,
            0.154509f, 0.000000f, -0.475528f,
            -0.309017f, 0.000000f, -0.951057f,
            -0.404509f, -0.000000f, -0.293893f,
            -1.000000f, 0.000000f, -0.000000f,
            -0.404509f, -0.000000f, 0.293893f,
            -0.309017f, 0.000000f, 0.951057f,
            0.154509f, 0.000000f, 0.475528f,
            0.809017f, -0.000000f, 0.587786f,
    };

    /**
     * Ten index triples fan around vertex 0. The triple 1, 0, 10 closes the fan between the last
     * rim point and the first.
     */
    private static final short cube[] = {
            1, 0, 10,
            0, 1, 2,
            0, 2, 3,
            0, 3, 4,
            0, 4, 5,
            0, 5, 6,
            0, 6, 7,
            0, 7, 8,
            0, 8, 9,
            0, 9, 10,
    };

    private de.lorrinia.dronezapper.pickup.Pickup item;

    /**
     * Spin angle in degrees about the y axis, applied in draw.
     */
    private float rotation = 0.0f;

    private float rotateSpeed;

    private float hue = 0;
    private static float rotationSpeed = 180f;
    /**
     * This array is static, so every instance's update replaces it, and all pickups draw with
     * whichever colour was written last.
     */
    private static float ColRotor[] = {0.8f, 0.64f, 0};

    private static FloatBuffer vertexBuffer;
    private static ShortBuffer cubeBuffer;

    /**
     * A static flag, so only the first constructed pickup fills vertexBuffer and cubeBuffer.
     */
    private static boolean buffersReady = false;

    public Pickup(float xPos, float yPos, float zPos, float xv, float yv, float zv) {
        super(1);

        // Scale must be set before place, because Entity.place adds scale to the start height.
        scale = 0.12f;
        this.setState(0);
        type = 3;

        // Because place is overridden, this call also rolls the effect item.
        place(xPos, yPos, zPos, xv, yv, zv);

        if (!buffersReady) {
            // byte.size = 8, float.size = 32
            ByteBuffer vertbb = ByteBuffer.allocateDirect(4 * Vertices.length);
            vertbb.order(ByteOrder.nativeOrder());

            vertexBuffer = vertbb.asFloatBuffer();
            vertexBuffer.put(Vertices);
            vertexBuffer.position(0);


            // Each short index takes 2 bytes.
            ByteBuffer cc = ByteBuffer.allocateDirect(2 * cube.length);
            cc.order(ByteOrder.nativeOrder());

            cubeBuffer = cc.asShortBuffer();
            cubeBuffer.put(cube);
            cubeBuffer.position(0);
            //Preparing buffers only once
            buffersReady = true;
        }
    }

    private float[] toRgbaFloats(int color) {
        // Each 0 to 255 channel of the packed colour is scaled to 0 to 1. For example, a red of
        // 204 gives 0.8.
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }

    @Override
    public void place(float xPos, float yPos, float zPos, float xv, float yv, float zv){
        super.place(xPos, yPos, zPos, xv, yv, zv);

        // The spin speed is 32 degrees per second, and it is reset on every placement.
        rotateSpeed = 32.0f;

        // Cumulative thresholds give about 25% heal, 30% shield, 15% failed, 20% double and 10%
        // double-extra. For example, a roll of 0.6 skips the first two branches and lands on
        // FailedPickup.
        float roll = RandomUtil.randomInRange(0f, 1f);
        if (roll < 0.25f) {
            item = new HealPickup();
        } else if (roll < 0.55f) {
            item = new ShieldPickup();
        } else if (roll < 0.7f){
            item = new FailedPickup();
        } else if (roll < 0.9){
            item = new DoublePickup();
        } else{
            item = new DoubleExtraPickup();
        }
    }

    @Override
    public void update(float dt) {
        move(dt);
        // At 180 degrees per second the hue goes round fully every 2 seconds. A single subtraction
        // wraps it back below 360 when one step passes 360.
        hue +=  rotationSpeed * dt;
        if (hue > 360.0f) {
            hue -= 360.0f;
        }
        // Full saturation and value give a pure spectrum colour for the current hue.
        ColRotor  = toRgbaFloats(Color.HSVToColor(new float[]{hue, 1.0f, 1.0f}));
        rotation += rotateSpeed * dt;
    }

    @Override
    public void draw() {
        GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
        GLES11.glPushMatrix();
        GLES11.glMultMatrixf(matrix, 0);
        // The model is in unit coordinates, so scale 0.12 shrinks the radius-1 points to 0.12
        // world units.
        GLES11.glScalef(scale, scale, scale);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

        GLES11.glLineWidth(2.0f);

        GLES11.glPushMatrix();
        GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, vertexBuffer);
        GLES11.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
        GLES11.glColor4f(ColRotor[0], ColRotor[1], ColRotor[2], 0.0f);

        for (int i = 0; i < cube.length / 3; i++) {
            // Moving the buffer position to i * 3 makes glDrawElements read the i-th triple, so
            // each triangle is drawn as its own closed outline.
            cubeBuffer.position(i * 3);
            GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, cubeBuffer);
        }
        // Resetting the position to 0 leaves the shared buffer at the start for the next draw
        // call.
        cubeBuffer.position(0);

        GLES11.glPopMatrix();

        GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);

        GLES11.glPopMatrix();
    }

    public de.lorrinia.dronezapper.pickup.Pickup getItem(){
        return item;
    }
}
