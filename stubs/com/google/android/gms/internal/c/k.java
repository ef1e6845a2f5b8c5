// Stand-in for the Google measurement client's initialisation parameters (obfuscated name).
package com.google.android.gms.internal.c;

import android.os.Bundle;

final class k {
    final long a;
    final int b;
    final boolean c;
    final String d;
    final String e;
    final String f;
    final Bundle g;

    k(long a, int b, boolean c, String d, String e, String f, Bundle g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
