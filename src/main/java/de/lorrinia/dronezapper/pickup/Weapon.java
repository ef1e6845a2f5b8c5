/*
 * Shapes and times a drone's shots. All Weapons share three flat bullet meshes, which the first
 * construction copies into static direct buffers, and setType picks one of them plus colors, a
 * fire interval and a shot budget for each ShotType. Each frame, fire adds the frame time and,
 * once the interval has passed, emits one or two bullets, reusing Rotors from the caller's
 * recycling stack before allocating new ones. Non-NORMAL types count down one tick per firing and
 * fall back to NORMAL when spent. The getters hand out the current mesh buffers, index count and
 * colors, and FAILED colors flicker as getColor is polled.
 */
package de.lorrinia.dronezapper.pickup;

import android.util.Log;

import de.lorrinia.dronezapper.model.Entity;
import de.lorrinia.dronezapper.model.shapes.Rotor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Stack;

public class Weapon {

    /**
     * FAILED fires like NORMAL, with a single bullet and the default mesh, but on a slower
     * interval, for 20 firings and with a flashing red color; DOUBLE and DOUBLEEXTRA take the
     * twin-bullet path in fire.
     */
    public enum ShotType {
        NORMAL, DOUBLE, DOUBLEEXTRA, FAILED
    }

    /**
     * Built once by the first constructor and shared by all instances; because every instance
     * hands out these same buffer objects, a reader that moves a buffer's position moves it for
     * all weapons.
     */
    private static FloatBuffer defaultVertices;
    private static ShortBuffer defaultIndices;

    private static FloatBuffer doubleVertices;
    private static ShortBuffer doubleIndices;

    private static FloatBuffer doubleExtraVertices;
    private static ShortBuffer doubleExtraIndices;

    /**
     * Fifteen vertices of three floats each, all with y = 0, so the shape lies flat in the x-z
     * plane; x runs from -0.064 to 0.064 and z from -0.82 to -1.0.
     */
    private static final float[] defaultVertexData =
            {

                    -0.064233f,    0.0f,    -0.820375f,
                    -0.046286f,    0.0f,    -0.840588f,
                    -0.045628f,    0.0f,    -0.874445f,
                    -0.01966f , 0.0f,    -0.895752f,
                    -0.01966f , 0.0f,    -1.0f,

                    0.064233f,     0.0f,    -0.820375f,

                    0.0f, 0.0f, -0.820375f,
                    0.046286f, 0.0f, -0.840588f,
                    0.0f, 0.0f, -0.840588f,
                    0.045628f, 0.0f, -0.874445f,
                    0.0f, 0.0f, -0.874445f,
                    0.01966f, 0.0f, -0.895752f,
                    0.0f, 0.0f, -0.895752f,
                    0.0f, 0.0f, -1.0f,
                    0.01966f, 0.0f, -1.0f,

                    };

    /**
     * Sixteen triangles (48 indices) over the fifteen vertices above, so every index stays below
     * 15; getIndexCount reports this array's length while the default mesh is active.
     */
    private static final short[] defaultIndexData =
            {
                    //topright
                    6, 1, 0,
                    8, 2, 1,
                    10, 3, 2,
                    12, 4, 3,
                    //topleft
                    7, 6, 5,
                    9, 8, 7,
                    11, 10, 9,
                    14, 12, 11,
                    //bot
                    6, 8, 1,
                    8, 10, 2,
                    10, 12, 3,
                    12, 13, 4,
                    //also bot
                    7,8,6,
                    9,10,8,
                    11,12,10,
                    14,13,12
            };


    /**
     * Twenty vertices: the first ten form a shape at negative x, and the second ten mirror them at
     * positive x, so vertex n and n+10 share z and have opposite x.
     */
    private static final float[] doubleVertexData =
            {
                    //top
                    -0.926821f, 0.0f, 0.087596f,
                    -0.821239f, 0.0f, 0.048253f,
                    -0.848892f, 0.0f, -0.435967f,
                    -0.899168f, 0.0f, -0.435967f,
                    -0.90339f, 0.0f, -0.657492f,
                    -0.84467f, 0.0f, -0.657492f,

                    -0.797268f, 0.0f, -0.098894f,
                    -0.94935f, 0.0f, -0.098814f,
                    -0.918169f, 0.0f, -0.16292f,
                    -0.828919f, 0.0f, -0.162974f,

                    //bot
                    0.926821f, 0.0f, 0.087596f,
                    0.821239f, 0.0f, 0.048253f,
                    0.848892f, 0.0f, -0.435967f,
                    0.899168f, 0.0f, -0.435967f,
                    0.90339f, 0.0f, -0.657492f,
                    0.84467f, 0.0f, -0.657492f,

                    0.797268f, 0.0f, -0.098894f,
                    0.94935f, 0.0f, -0.098814f,
                    0.918169f, 0.0f, -0.16292f,
                    0.828919f, 0.0f, -0.162974f
            };

    /**
     * Sixteen triangles; the first and third groups index only vertices 0–9, and the second and
     * fourth only the mirrored vertices 10–19.
     */
    private static final short[] doubleIndexData =
            {
                    //top
                    2,8,9,
                    5,3,2,
                    6,0,1,
                    9,7,6,
                    //top continued
                    18,12,19,
                    13,15,12,
                    10,16,11,
                    17,19,16,
                    //bot
                    2,3,8,
                    5,4,3,
                    6,7,0,
                    9,8,7,
                    //bot continued
                    18,13,12,
                    13,14,15,
                    10,17,16,
                    17,18,19
            };


    /**
     * Thirty-six vertices: 0–17 lie at negative x, and each is mirrored at positive x as 18–35, so
     * vertex n and n+18 share z and have opposite x.
     */
    private static final float[] doubleExtraVertexData =
            {
                    //top
                    -0.926821f, 0.0f, 0.087596f,       //0
                    -0.821239f, 0.0f, 0.048253f,       //1
                    -0.835732f, 0.0f, -0.435967f,      //2
                    -0.912328f, 0.0f, -0.435967f,      //3
                    -0.898304f, 0.0f, -0.657492f,      //4
                    -0.849756f, 0.0f, -0.657492f,      //5

                    -0.787329f, 0.0f, -0.021071f,      //6
                    -0.959051f, 0.0f, -0.020979f,      //7
                    -0.919849f, 0.0f, -0.085202f,      //8
                    -0.826902f, 0.0f, -0.085274f,      //9

                    -0.947182f, 0.0f, -0.158570f,      //10
                    -0.799843f, 0.0f, -0.158627f,      //11
                    -0.947644f, 0.0f, -0.264452f,      //12
                    -0.799776f, 0.0f, -0.264488f,      //13
                    -0.902958f, 0.0f, -0.328154f,      //14
                    -0.844819f, 0.0f, -0.328169f,      //15
                    -0.909666f, 0.0f, -0.621674f,      //16
                    -0.838394f, 0.0f, -0.621674f,      //17

                    //bot
                    0.926821f, 0.0f, 0.087596f,
                    0.821239f, 0.0f, 0.048253f,
                    0.835732f, 0.0f, -0.435967f,
                    0.912328f, 0.0f, -0.435967f,
                    0.898304f, 0.0f, -0.657492f,
                    0.849756f, 0.0f, -0.657492f,

                    0.787329f, 0.0f, -0.021071f,
                    0.959051f, 0.0f, -0.020979f,
                    0.919849f, 0.0f, -0.085202f,
                    0.826902f, 0.0f, -0.085274f,

                    0.947182f, 0.0f, -0.158570f,
                    0.799843f, 0.0f, -0.158627f,
                    0.947644f, 0.0f, -0.264452f,
                    0.799776f, 0.0f, -0.264488f,
                    0.902958f, 0.0f, -0.328154f,
                    0.844819f, 0.0f, -0.328169f,
                    0.909666f, 0.0f, -0.621674f,
                    0.838394f, 0.0f, -0.621674f
            };

    /**
     * Thirty-two triangles (96 indices); the first and third groups of eight use only vertices
     * 0–17, and the second and fourth only the mirrored 18–35.
     */
    private static final short[] doubleExtraIndexData =
            {
                    //top
                    2,14,15,        //up close left
                    5,16,17,         //down close left
                    6,0,1,          //up middle
                    9,7,6,          //up far left
                    11,8,9,         //up far right
                    13,10,11,       //down far left
                    15,12,13,       // down medium left
                    17,3,2,         //up close right

                    32,20,33,       //up close left
                    34,23,35,       //down close left
                    18,24,19,       //up middle
                    25,27,24,       //up far left
                    26,29,27,       //up far right
                    28,31,29,       //down far left
                    30,33,31,       // down medium left
                    21,35,20,       //up close right

                    //bot
                    2,3,14,
                    5,4,16,
                    6,7,0,
                    9,8,7,
                    11,10,8,
                    13,12,10,
                    15,14,12,
                    17,16,3,

                    32,21,20,
                    34,22,23,
                    18,25,24,
                    25,26,27,
                    26,28,29,
                    28,30,31,
                    30,32,33,
                    21,34,35
            };

    /**
     * Guards the one-time static buffer setup in the constructor.
     */
    private static boolean initialized = false;

    private static float[] defaultColor = {0.2f, 0.22f, 0.25f};
    private static float[] defaultOutlineColor = {0.8f, 0.8f, 0.8f};

    public static float[] doubleColor = {0.41f, 0.47f, 0.51f};
    private static float[] doubleOutlineColor = {0.0f, 0.8f, 0.0f};

    public static float[] doubleExtraColor = {0.6f, 0.43f, 0.15f};
    private static float[] doubleExtraOutlineColor = {0.8f, 0.0f, 0.0f};

    /**
     * Only FAILED uses this array, and getColor rewrites its red channel in place, so every FAILED
     * weapon shares the flicker and the altered value remains after a type change.
     */
    private static float[] failedColor = {0.6f, 0.0f, 0.0f};

    private ShotType type;
    private int maxTicks, ticksLeft; //how many ticks does this power ups last? (only enabled for some)
    private float interval; // how often is a shot "fired"
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private short[] indices;
    private float[] color;
    private float[] outlineColor;
    /**
     * Added to the target's z when a bullet is placed, so bullets start 0.6 further along z than
     * the entity.
     */
    private float offset = 0.6f;
    /**
     * Twin bullets are shifted by plus and minus this amount in x; for example, a target at x = 1
     * spawns them at 1.53 and 0.47.
     */
    private float spread = 0.53f;
    /**
     * This is not the number of bullets: configureBullet passes it to each Rotor's setState, and
     * it is 2 only for DOUBLEEXTRA.
     */
    private int shotCount = 1;
    /**
     * Frame time accumulated since the last shot; it is reset to zero rather than reduced by
     * interval, so any overshoot past the interval is dropped.
     */
    private float elapsed = 0.0f;
    /**
     * Starts at 0.5 and grows by interval on each getColor call while the type is FAILED.
     */
    private float flashTimer = 0.5f;

    /**
     * The first construction fills all six static buffers and then calls setType to configure this
     * instance; later constructions only run setType.
     */
    public Weapon(ShotType type) {
        if (!initialized) {
            //defaultShot
            ByteBuffer bb = ByteBuffer.allocateDirect(defaultVertexData.length * 4);
            // Direct storage in native byte order; each size is the element count times 4 bytes
            // per float or 2 per short.
            bb.order(ByteOrder.nativeOrder());
            defaultVertices = bb.asFloatBuffer();
            defaultVertices.put(defaultVertexData);
            // The bulk put leaves the position at the end, so this rewind is needed; without it a
            // reader would see no remaining elements.
            defaultVertices.position(0);

            ByteBuffer dlb = ByteBuffer.allocateDirect( defaultIndexData.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            defaultIndices = dlb.asShortBuffer();
            defaultIndices.put(defaultIndexData);
            defaultIndices.position(0);

            //double Shot

            bb = ByteBuffer.allocateDirect(doubleVertexData.length * 4);
            bb.order(ByteOrder.nativeOrder());
            doubleVertices = bb.asFloatBuffer();
            doubleVertices.put(doubleVertexData);
            doubleVertices.position(0);

            dlb = ByteBuffer.allocateDirect( doubleIndexData.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            doubleIndices = dlb.asShortBuffer();
            doubleIndices.put(doubleIndexData);
            doubleIndices.position(0);

            //double extra shot

            bb = ByteBuffer.allocateDirect(doubleExtraVertexData.length * 4);
            bb.order(ByteOrder.nativeOrder());
            doubleExtraVertices = bb.asFloatBuffer();
            doubleExtraVertices.put(doubleExtraVertexData);
            doubleExtraVertices.position(0);

            dlb = ByteBuffer.allocateDirect( doubleExtraIndexData.length * 2);
            dlb.order(ByteOrder.nativeOrder());
            doubleExtraIndices = dlb.asShortBuffer();
            doubleExtraIndices.put(doubleExtraIndexData);
            doubleExtraIndices.position(0);


            initialized = true;
        }
        setType(type);
    }

    /**
     * Styles a bullet for the current type: its state comes from shotCount, and its color is the
     * type's outline array, the same array object for every bullet of that type.
     */
    private void configureBullet(Rotor rotor) {
        rotor.setState(shotCount);
        rotor.setColor(outlineColor);
    }

    public FloatBuffer getVertexBuffer() {
        assert vertexBuffer != null;
        return vertexBuffer;
    }

    /**
     * Returns null on frames where the interval has not yet elapsed. Otherwise it returns one
     * bullet for NORMAL and FAILED, or two for DOUBLE and DOUBLEEXTRA, each placed at the target's
     * position plus offset in z and given the target. Rotors are popped from recyclingBin whenever
     * it holds any and are constructed otherwise, so pushing spent bullets back lets later shots
     * reuse them.
     */
    public ArrayList<Rotor> fire(float tpf, Stack<Rotor> recyclingBin, Entity target) {
        float x = target.getX(), y = target.getY(), z = target.getZ();
        ArrayList<Rotor> rotors = new ArrayList<Rotor>();

        // With interval 0.2 and tpf 0.016, elapsed first reaches 0.2 on the 13th call (0.208),
        // which fires and resets elapsed to zero.
        elapsed += tpf;
        if (elapsed >= interval) {
            elapsed = 0.0f;
        }
        else {
            return null;
        }

        // Ticks count firings, not frames: DOUBLE's 200 ticks at interval 0.2 last at least 40
        // units of accumulated tpf. When the count reaches zero, the type reverts before the
        // switch below, so that final firing already uses the NORMAL single bullet.
        if (type != ShotType.NORMAL) {
            ticksLeft --;
            if (ticksLeft <= 0) {
                setType(ShotType.NORMAL);
            }
        }

        // The default branch covers DOUBLE and DOUBLEEXTRA, and its loop fills exactly two
        // bullets, taken from the bin or newly constructed.
        switch (type) {
            default:
                while (rotors.size() < 2) {
                    if (recyclingBin.isEmpty()) {
                        Log.d( "NEW OBJECT", "bullet");
                        rotors.add(new Rotor(x, y, z + offset, 0.0f, 0.0f, 10.0f));
                    }
                    else {
                        Rotor bullet = recyclingBin.pop();
                        bullet.place(x, y, z + offset, 0.0f, 0.0f, 10.0f);
                        rotors.add(bullet);
                    }
                }

                // Spreads the pair symmetrically around the target's x.
                Rotor first = rotors.get(0), second = rotors.get(1);
                first.setX(first.getX() + spread);
                second.setX(second.getX() - spread);
                break;
            // FAILED shares NORMAL's single-bullet path; it differs only in setType's slower
            // interval and in its flashing colors.
            case FAILED:
            case NORMAL:
                if (recyclingBin.isEmpty()) {
                    Log.d( "NEW OBJECT", "bullet");
                    rotors.add(new Rotor(x, y, z + offset, 0.0f, 0.0f, 10.0f));
                }
                else {
                    Rotor bullet = recyclingBin.pop();
                    bullet.place(x, y, z + offset, 0.0f, 0.0f, 10.0f);
                    rotors.add(bullet);
                }
                break;
        }


        // Runs for recycled and new bullets alike and after any reversion to NORMAL above, so each
        // bullet gets the state and outline color of the type current at this firing.
        for (Rotor bullet : rotors) {
            configureBullet(bullet);
            bullet.setTarget(target);
        }

        return rotors;
    }

    /**
     * Package-private so that pickups in this package can switch types. Every call restarts the
     * tick budget at maxTicks but leaves elapsed and flashTimer unchanged, and it only swaps
     * references to the shared static meshes and colors.
     */
    void setType(ShotType type) {
        this.type = type;
        switch (type) {
            case DOUBLE:
                maxTicks = 200;
                ticksLeft = maxTicks;
                interval = 0.2f;
                shotCount = 1;
                color = doubleColor;
                vertexBuffer = doubleVertices;
                indexBuffer = doubleIndices;
                indices = doubleIndexData;
                outlineColor = doubleOutlineColor;
                break;
            case DOUBLEEXTRA:
                maxTicks = 250;
                ticksLeft = maxTicks;
                interval = 0.1f;
                shotCount = 2;
                color = doubleExtraColor;
                vertexBuffer = doubleExtraVertices;
                indexBuffer = doubleExtraIndices;
                indices = doubleExtraIndexData;
                outlineColor = doubleExtraOutlineColor;
                break;
            case FAILED:
                maxTicks = 20;
                ticksLeft = maxTicks;
                interval = 1.0f;
                shotCount = 1;
                color = failedColor;
                vertexBuffer = defaultVertices;
                indexBuffer = defaultIndices;
                indices = defaultIndexData;
                outlineColor = defaultOutlineColor;
                break;
            // Reached by NORMAL; its maxTicks of -1 is never counted down, because fire decrements
            // ticks only for other types.
            default:
                maxTicks = -1;
                ticksLeft = maxTicks;
                interval = 0.2f;
                shotCount = 1;
                color = defaultColor;
                vertexBuffer = defaultVertices;
                indexBuffer = defaultIndices;
                indices = defaultIndexData;
                outlineColor = defaultOutlineColor;
                break;
        }
    }

    public ShortBuffer getIndexBuffer() {
        assert indexBuffer != null;
        return  indexBuffer;
    }

    /**
     * Matches the current index buffer because setType swaps indices together with indexBuffer: 48
     * for the default and double meshes, 96 for the double-extra mesh.
     */
    public int getIndexCount() {
        return indices.length;
    }

    /**
     * For FAILED, each call advances flashTimer by interval (1.0), so starting from 0.5 the red
     * channel first toggles on the 13th call and then on every 12th call. It swaps between 0.3 and
     * 0.9, and the initial 0.6 counts as high and goes to 0.3. Other types get their color
     * unchanged.
     */
    public float[] getColor() {
        assert color != null;
        if (type == ShotType.FAILED) {

            if (flashTimer >= 12) {
                color[0] = color[0] > 0.5f ? 0.3f : 0.9f;
                flashTimer = 0;
            }
            flashTimer += interval;

        }
        return color;
    }

    public ShotType getType() {
        return type;
    }

    public int getMaxTicks() {
        return maxTicks;
    }

    public int getTicksLeft() {
        return ticksLeft;
    }

    public float[] getOutlineColor() {
        // FAILED has no separate outline color, so returning the fill color makes the outline
        // flicker along with it.
        return type == ShotType.FAILED ? color : outlineColor;
    }
}
