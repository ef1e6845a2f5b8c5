// Stand-in for the Google measurement client that n extends (obfuscated names): no measurement
// service is on the device, so a(Context) finds none.
package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

public class m {

    final String c = "FA";
    HashMap<String, Object> f_3;
    a j;

    /** The measurement service. */
    interface a {
        void a(com.google.android.gms.a.b context, k params, long time) throws RemoteException;
    }

    /** A task of the client, stamped with the time it was made. */
    abstract class b implements Runnable {
        final long a = System.currentTimeMillis();

        public void run() {
            b();
        }

        abstract void b();
    }

    a a(Context context) {
        return null;
    }

    /** Whether both names of an event were given. */
    static boolean access$500(m client, String first, String second) {
        return first != null && second != null;
    }

    /** The version of the measurement module on the device: none. */
    static int f(Context context) {
        return 0;
    }

    /** The version of the measurement module in the app: none. */
    static int e(Context context) {
        return 0;
    }

    static void access$300(m client, Exception exception, boolean fatal, boolean log) {
        Log.w(client.c, exception);
    }
}
