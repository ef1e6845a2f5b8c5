// Stand-in for Google Play services' object wrapper (obfuscated name): hands an object to a service.
package com.google.android.gms.a;

public final class b {
    private final Object a;

    private b(Object a) {
        this.a = a;
    }

    public static b a(Object object) {
        return new b(object);
    }
}
