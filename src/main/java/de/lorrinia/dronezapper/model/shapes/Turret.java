/*
 * Builds an enemy turret that drifts at random, spins its outer ring and fires projectiles toward
 * a target. The constructor sets health, scale, type and muzzle offset, then places the turret.
 * The first instance builds the nine static GL buffers, and every turret shares them. fire is
 * called with each frame's dt: it counts the interval, aims in the x-z plane, and returns a
 * one-element list holding a recycled or new Rotor, or null when it does not fire. draw switches
 * each of the three parts to its "Far" vertex set once health falls below that part's threshold.
 */
package de.lorrinia.dronezapper.model.shapes;

import android.opengl.GLES11;
import android.opengl.GLES30;

import de.lorrinia.dronezapper.util.RandomUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Stack;

public class Turret extends Entity {
    /**
     * There are 24 points in the y = 0 plane: 12 on an outer rim at indices 0 to 11, then 12 on an
     * inner rim at indices 12 to 23.
     */
    private static final float OuterVertices[] = {
            0.267937f, 0.000000f, -0.999955f,
            -0.267937f, 0.000000f, -0.999955f,
            -0.732018f, 0.000000f, -0.732018f,
            -0.999955f, 0.000000f, -0.267937f,
            -0.999955f, 0.000000f, 0.267937f,
            -0.732018f, 0.000000f, 0.732018f,
            -0.267937f, 0.000000f, 0.999955f,
            0.267937f, 0.000000f, 0.999955f,
            0.732018f, 0.000000f, 0.732018f,
            0.999955f, 0.000000f, 0.267938f,
            0.999955f, 0.000000f, -0.267937f,
            0.732019f, 0.000000f, -0.732018f,

            0.193578f, 0.000000f, -0.722441f,
            -0.193577f, 0.000000f, -0.722441f,
            -0.528864f, 0.000000f, -0.528863f,
            -0.722441f, 0.000000f, -0.193577f,
            -0.722441f, 0.000000f, 0.193578f,
            -0.528864f, 0.000000f, 0.528864f,
            -0.193578f, 0.000000f, 0.722441f,
            0.193577f, 0.000000f, 0.722441f,
            0.528863f, 0.000000f, 0.528864f,
            0.722441f, 0.000000f, 0.193578f,
            0.722441f, 0.000000f, -0.193577f,
            0.528864f, 0.000000f, -0.528863f};

    /**
     * Same vertex count and order as OuterVertices, with some points moved. It is used in place of
     * OuterVertices at lower health, so OuterCube indexes both sets.
     */
    private static final float OuterVerticesFar[] = {
            0.256925f, 0.000000f, -0.966917f,
            -0.237912f, 0.000000f, -0.966706f,
            -0.733005f, 0.000000f, -0.710803f,
            -0.980132f, 0.000000f, -0.263532f,
            -0.999955f, 0.000000f, 0.267937f,
            -0.707893f, 0.000000f, 0.669425f,
            -0.267937f, 0.000000f, 0.999955f,
            0.243709f, 0.000000f, 0.949297f,
            0.721056f, 0.000000f, 0.704615f,
            0.988942f, 0.000000f, 0.226089f,
            0.966917f, 0.000000f, -0.263532f,
            0.754855f, 0.000000f, -0.747241f,

            0.180362f, 0.000000f, -0.700415f,
            -0.193577f, 0.000000f, -0.722441f,
            -0.511243f, 0.000000f, -0.509041f,
            -0.722441f, 0.000000f, -0.193577f,
            -0.698213f, 0.000000f, 0.191375f,
            -0.528864f, 0.000000f, 0.528864f,
            -0.204590f, 0.000000f, 0.704975f,
            0.193577f, 0.000000f, 0.722441f,
            0.528863f, 0.000000f, 0.528864f,
            0.722441f, 0.000000f, 0.193578f,
            0.744889f, 0.000000f, -0.193577f,
            0.510117f, 0.000000f, -0.510270f};


    /**
     * There are 24 triangles, two per rim segment, joining each outer-rim edge to the matching
     * inner-rim points into a band.
     */
    private static final short OuterCube[] = {
            14, 1, 2,
            21, 8, 9,
            18, 5, 6,
            15, 2, 3,
            22, 9, 10,
            19, 6, 7,
            16, 3, 4,
            23, 10, 11,
            13, 0, 1,
            20, 7, 8,
            17, 4, 5,
            12, 11, 0,
            14, 13, 1,
            21, 20, 8,
            18, 17, 5,
            15, 14, 2,
            22, 21, 9,
            19, 18, 6,
            16, 15, 3,
            23, 22, 10,
            13, 12, 0,
            20, 19, 7,
            17, 16, 4,
            12, 23, 11,
    };

    /**
     * Eight outer-rim points at indices 0 to 7 and eight inner-rim points at indices 8 to 15.
     * middleVerticesFar keeps this same order so MiddleCube fits both sets.
     */
    private static final float middleVertices[] = {
            0.000000f, 0.000000f, -0.603710f,
            0.426888f, 0.000000f, -0.426888f,
            0.603710f, 0.000000f, 0.000000f,
            0.426888f, 0.000000f, 0.426888f,
            -0.000000f, 0.000000f, 0.603710f,
            -0.426888f, 0.000000f, 0.426888f,
            -0.603710f, 0.000000f, -0.000000f,
            -0.426888f, 0.000000f, -0.426888f,

            0.000000f, 0.000000f, -0.329002f,
            0.232640f, 0.000000f, -0.232640f,
            0.329002f, 0.000000f, 0.000000f,
            0.232640f, 0.000000f, 0.232640f,
            -0.000000f, 0.000000f, 0.329002f,
            -0.232640f, 0.000000f, 0.232639f,
            -0.329002f, 0.000000f, -0.000000f,
            -0.232640f, 0.000000f, -0.232640f,
    };

    private static final float middleVerticesFar[] = {
            0.003806f, 0.000000f, -0.504755f,
            0.367807f, 0.000000f, -0.408439f,
            0.603710f, 0.000000f, 0.000000f,
            0.373604f, 0.000000f, 0.522038f,
            -0.000000f, 0.000000f, 0.603710f,
            -0.426888f, 0.000000f, 0.426888f,
            -0.603710f, 0.000000f, -0.000000f,
            -0.429901f, 0.000000f, -0.418483f,

            -0.015224f, 0.000000f, -0.256688f,
            0.232640f, 0.000000f, -0.232640f,
            0.329002f, 0.000000f, 0.000000f,
            0.232640f, 0.000000f, 0.232640f,
            -0.000000f, 0.000000f, 0.329002f,
            -0.232640f, 0.000000f, 0.232639f,
            -0.329002f, 0.000000f, -0.000000f,
            -0.232640f, 0.000000f, -0.232640f,
    };

    /**
     * There are 16 triangles, two per segment, forming the band between the two eight-point rims.
     */
    private static final short MiddleCube[] = {
            11, 2, 3,
            9, 0, 1,
            8, 7, 0,
            14, 5, 6,
            12, 3, 4,
            10, 1, 2,
            15, 6, 7,
            13, 4, 5,
            11, 10, 2,
            9, 8, 0,
            8, 15, 7,
            14, 13, 5,
            12, 11, 3,
            10, 9, 1,
            15, 14, 6,
            13, 12, 4,
    };

    /**
     * Four points beyond the ring on the negative z side. InnerCube joins them as two triangles.
     */
    private static final float InnerVertices[] = {
            -0.253559f, 0.000000f, -1.019193f,
            0.253559f, 0.000000f, -1.019193f,
            -0.129681f, 0.000000f, -1.204336f,
            0.129681f, 0.000000f, -1.204336f,
    };

    private static final float InnerVerticesFar[] = {
            -0.253559f, 0.000000f, -1.019193f,
            0.253559f, 0.000000f, -1.019193f,
            -0.129681f, 0.000000f, -1.204336f,
            0.147797f, 0.000000f, -1.161557f,
    };
    /**
     * Two triangles share the edge from vertex 1 to vertex 2, together forming one quadrilateral.
     */
    private static final short InnerCube[] = {
            1, 2, 0,
            1, 3, 2
    };

    /**
     * The part colours are static and shared by every turret. ColRotor is handed to each fired
     * projectile.
     */
    private static float ColRing[] = {0.5f, 0.4f, 0.2f};
    private static float ColCylinder[] = {0.7f, 0.1f, 0.2f};
    private static float ColCircle[] = {0.8f, 0.8f, 0.8f};
    private static float ColRotor[] = {1f, 0, 0};

    private static FloatBuffer OuterVertexBuffer;
    private static FloatBuffer OuterVertexBufferFar;
    private static ShortBuffer OuterIndexBuffer;

    private static FloatBuffer InnerVertexBuffer;
    private static FloatBuffer InnerVertexBufferFar;
    private static ShortBuffer InnerIndexBuffer;

    private static FloatBuffer MiddleVertexBuffer;
    private static FloatBuffer MiddleVertexBufferFar;
    private static ShortBuffer MiddleIndexBuffer;

    /**
     * A static flag, so only the first turret fills the nine shared buffers.
     */
    private static boolean buffersReady = false;

    /**
     * Only the outer ring is rotated by this angle, at 20 degrees per second.
     */
    private float spinAngle = 0.0f;
    private float spinAngleSpeed = 20.0f;

    /**
     * A turret fires at most once per 0.5 seconds of accumulated dt.
     */
    private static float fireInterval = 0.5f;
    private float fireTimer = 0.0f;
    private static float aimScale = 4.0f;// length of the projectile direction vector
    /**
     * A turret fires only while its z is above -1. update also uses this height to choose how it
     * drifts vertically.
     */
    private static float fireAltitudeLimit = -1.0f;
    private float muzzleOffset;

    public Turret(float xPos, float yPos, float zPos, float xv, float yv, float zv) {
        super(10);
        this.setState(30);
        this.setHealth(maxHealth);
        scale = 0.3f;
        type = 5;
        // This depends on scale, so it must come after scale is set: with scale 0.3 it gives -0.42
        // on the z axis at spawn.
        muzzleOffset = -1.4f * scale;

        // place runs after scale is set, so Entity.place raises the start height by 0.3.
        place(xPos, yPos, zPos, xv, yv, zv);

        if (!buffersReady) {


            // byte.size = 8, float.size = 32
            ByteBuffer vertbb = ByteBuffer.allocateDirect(4 * OuterVertices.length);
            vertbb.order(ByteOrder.nativeOrder());

            OuterVertexBuffer = vertbb.asFloatBuffer();
            OuterVertexBuffer.put(OuterVertices);
            OuterVertexBuffer.position(0);

            // byte.size = 8, float.size = 32
            ByteBuffer vertbb2 = ByteBuffer.allocateDirect(4 * OuterVerticesFar.length);
            vertbb2.order(ByteOrder.nativeOrder());

            OuterVertexBufferFar = vertbb2.asFloatBuffer();
            OuterVertexBufferFar.put(OuterVerticesFar);
            OuterVertexBufferFar.position(0);


            // After filling, each buffer's position is reset to 0 so GL reads from the start.
            ByteBuffer cc = ByteBuffer.allocateDirect(2 * OuterCube.length);
            cc.order(ByteOrder.nativeOrder());

            OuterIndexBuffer = cc.asShortBuffer();
            OuterIndexBuffer.put(OuterCube);
            OuterIndexBuffer.position(0);

            // byte.size = 8, float.size = 32
            ByteBuffer vertbb3 = ByteBuffer.allocateDirect(4 * middleVertices.length);
            vertbb3.order(ByteOrder.nativeOrder());

            MiddleVertexBuffer = vertbb3.asFloatBuffer();
            MiddleVertexBuffer.put(middleVertices);
            MiddleVertexBuffer.position(0);

            // byte.size = 8, float.size = 32
            ByteBuffer vertbb4 = ByteBuffer.allocateDirect(4 * middleVerticesFar.length);
            vertbb4.order(ByteOrder.nativeOrder());

            MiddleVertexBufferFar = vertbb4.asFloatBuffer();
            MiddleVertexBufferFar.put(middleVerticesFar);
            MiddleVertexBufferFar.position(0);

            ByteBuffer dd = ByteBuffer.allocateDirect(2 * MiddleCube.length);
            dd.order(ByteOrder.nativeOrder());
            MiddleIndexBuffer = dd.asShortBuffer();
            MiddleIndexBuffer.put(MiddleCube);
            MiddleIndexBuffer.position(0);

            ByteBuffer ee = ByteBuffer.allocateDirect(4 * InnerVertices.length);
            ee.order(ByteOrder.nativeOrder());
            InnerVertexBuffer = ee.asFloatBuffer();
            InnerVertexBuffer.put(InnerVertices);
            InnerVertexBuffer.position(0);

            ByteBuffer ee2 = ByteBuffer.allocateDirect(4 * InnerVerticesFar.length);
            ee2.order(ByteOrder.nativeOrder());
            InnerVertexBufferFar = ee2.asFloatBuffer();
            InnerVertexBufferFar.put(InnerVerticesFar);
            InnerVertexBufferFar.position(0);

            ByteBuffer ff = ByteBuffer.allocateDirect(2 * InnerCube.length);
            ff.order(ByteOrder.nativeOrder());
            InnerIndexBuffer = ff.asShortBuffer();
            InnerIndexBuffer.put(InnerCube);
            InnerIndexBuffer.position(0);

            //Preparing buffers only once
            buffersReady = true;
        }
    }

    /**
     * Expects direction to have length aimScale, as directionTo returns. Then direction[2] /
     * aimScale is the cosine of the angle from the +z axis, and acos gives 0 to 180 degrees. For
     * example, a target straight along +x gives direction (4, 0, 0) and acos(0), which is 90
     * degrees.
     */
    private float signedAngle(float[] direction, de.lorrinia.dronezapper.model.Entity target) {
        float a = (float) Math.toDegrees(Math.acos(direction[2] / aimScale));
        // acos cannot tell the sides apart, so the sign comes from whether the target lies at
        // greater x than the turret.
        if (target.getX() > this.getX()) {
            return a;
        }

        return -a;
    }

    private void styleProjectile(Rotor rotor) {
        rotor.setColor(ColRotor);
        rotor.setState(1);
    }

    /**
     * Aims only in the x-z plane: the y component is fixed at 0 and the target's z stands in for
     * the second axis.
     */
    private float[] directionTo(de.lorrinia.dronezapper.model.Entity target) {
        float x = target.getX();
        float y = target.getZ();
        float[] dir = new float[]{x - this.getX(), 0.0f, y - this.getZ()};
        // Dividing by the length over aimScale scales the vector to length aimScale. For example,
        // an offset of (3, 4) has length 5, which gives 1.25, and the result is (2.4, 0, 3.2),
        // whose length is 4.
        double length = Math.sqrt(dir[0] * dir[0] + dir[2] * dir[2]) / aimScale;
        dir[0] /= length;
        dir[2] /= length;
        return dir;
    }

    /**
     * Callers must handle a null return, which means no shot this call. A shot returns a list
     * holding exactly one Rotor.
     */
    public ArrayList<Rotor> fire(float dt, Stack<Rotor> recyclingBin, de.lorrinia.dronezapper.model.Entity target) {
        float px = this.getX();
        float py = this.getY();
        float pz = this.getZ();
        ArrayList<Rotor> q = new ArrayList<>();
        // The timer keeps accumulating while the turret is below the altitude limit, so it fires
        // on the first call after it rises above -1.
        fireTimer += dt;
        if (fireTimer >= fireInterval && this.getZ() > fireAltitudeLimit) {
            fireTimer = 0.0f;

            float[] dir = directionTo(target);
            float angle = signedAngle(dir, target);

            // A Rotor from the recycling bin is reused through place when one is available. A new
            // Rotor is made only when the bin is empty.
            if(recyclingBin.isEmpty()) {
                q.add(new Rotor(px, py, pz + muzzleOffset, dir[0], dir[1], dir[2]));
            }else{
                Rotor rotor = recyclingBin.pop();
                rotor.place(px, py, pz + muzzleOffset, dir[0], dir[1], dir[2]);
                q.add(rotor);
            }
            // Colour, state, the firing turret as target, and the signed heading are applied the
            // same way to reused and new rotors.
            for (Rotor p : q) {
                styleProjectile(p);
                p.setTarget(this);
                p.setAngle(angle);
            }
        } else {
            q = null;
        }
        return q;
    }

    @Override
    public void update(float dt) {
        // Moves first, then updates the spin. The random changes below affect velocity only, so
        // they take effect on the next move.
        move(dt);
        spinAngle += spinAngleSpeed * dt;
            // Each chance is tested once per call, not per second. Above the limit there is a 1%
            // chance to pick a vertical speed from -2 to 1.
            if(this.getZ() > fireAltitudeLimit){
                if (RandomUtil.randomInRange(0.0f, 1.0f)  < 0.01f) {
                    this.setVelocityZ(RandomUtil.randomInRange(-2.0f,1.0f));
                }
            }else{
                // At or below the limit there is a 5% chance per call to pick a vertical speed
                // from -3 to 0.
                if (RandomUtil.randomInRange(0.0f, 1.0f)  < 0.05f) {
                    this.setVelocityZ(RandomUtil.randomInRange(-3.0f,0.0f));
                }
            }
            // Independently, there is a 4% chance per call to pick a horizontal x speed from -1 to
            // 1.
            if (RandomUtil.randomInRange(0.0f, 1.0f)  < 0.04f) {
                this.setVelocityX(RandomUtil.randomInRange(-1.0f,1.0f));
            }
    }

    @Override
    public void draw() {
        GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
        GLES11.glPushMatrix();
        GLES11.glMultMatrixf(matrix, 0);

        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

        // Unit-sized model coordinates are scaled by 0.3. For example, the outer rim at about
        // radius 1.03 ends up about 0.31 world units across from centre.
        GLES11.glScalef(scale, scale, scale);
        GLES11.glLineWidth(2.0f);

        // RING
        GLES11.glPushMatrix();
            GLES11.glColor4f(ColRing[0], ColRing[1], ColRing[2], 0.0f);

            // The rotation is applied only inside this push/pop pair, so the middle and inner
            // parts stay still.
            GLES11.glRotatef(spinAngle, 0.0f, 1.0f, 0.0f);
            // For a maximum health of 10, the ring switches to its moved vertices at health 7.5 or
            // below.
            if (this.getHealth() > maxHealth * 0.75f) {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, OuterVertexBuffer);
            } else {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, OuterVertexBufferFar);
            }

            for (int i = 0; i < OuterCube.length / 3; i++) {
                // The buffer position moves to each triple so every triangle is drawn as its own
                // outline. It is reset to 0 afterwards for the next turret that shares the buffer.
                OuterIndexBuffer.position(i * 3);
                GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, OuterIndexBuffer);
            }
            OuterIndexBuffer.position(0);
        GLES11.glPopMatrix();

        GLES11.glPushMatrix();

            GLES11.glColor4f(ColCylinder[0], ColCylinder[1], ColCylinder[2], 0.0f);
            // The middle band keeps its normal shape until health drops to 35% of the maximum,
            // which is 3.5 out of 10.
            if (this.getHealth() > maxHealth * 0.35f) {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, MiddleVertexBuffer);
            } else {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, MiddleVertexBufferFar);
            }
            for (int i = 0; i < MiddleCube.length / 3; i++) {
                MiddleIndexBuffer.position(i * 3);
                GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, MiddleIndexBuffer);
            }
            MiddleIndexBuffer.position(0);

            GLES11.glColor4f(ColCircle[0], ColCircle[1], ColCircle[2], 0.0f);
            // The inner part switches at half of maxHealth. With 10, that is 5.
            if (this.getHealth() > maxHealth / 2) {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, InnerVertexBuffer);
            } else {
                GLES11.glVertexPointer(3, GLES30.GL_FLOAT, 0, InnerVertexBufferFar);
            }
            for (int i = 0; i < InnerCube.length / 3; i++) {
                InnerIndexBuffer.position(i * 3);
                GLES30.glDrawElements(GLES30.GL_LINE_LOOP, 3, GLES30.GL_UNSIGNED_SHORT, InnerIndexBuffer);
            }
            InnerIndexBuffer.position(0);
        GLES11.glPopMatrix();

        // Vertex arrays are disabled only after all three parts are drawn. The outer pop then
        // undoes the model matrix and the scale.
        GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);

        GLES11.glPopMatrix();
    }
}
