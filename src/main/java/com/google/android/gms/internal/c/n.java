/*
 * Runs, as a task of the enclosing m, a setup that gets a remote interface from the context and
 * passes it a k built from the stored constructor arguments and two context-derived values.
 */
package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

final class n
    extends m.b
{
    private final m g;
    
    private final Context c;
    
    private final String d;
    
    private final String e;
    
    private final Bundle f;
    
    n(final m client, final Context context, final String first, final String second, final Bundle bundle)
    {
        // client.super() binds this inner instance to client, the same m kept in g.
        client.super();
        this.g = client;
        this.c = context;
        this.d = first;
        this.e = second;
        this.f = bundle;
    }
    
    
    @Override
    public final void b()
    {
        try
        {
            // The map is replaced before connecting, so earlier entries are dropped even if the
            // connection fails.
            g.f_3 = new HashMap<>();
            g.j = g.a(c);
            if(g.j == null)
            {
                Log.w(g.c, "Failed to connect to measurement client.");
            } else
            {
                String tag;
                String second;
                String first;
                // The two strings and g.c are passed only when access$500 accepts them; otherwise
                // all three go as null.
                if(m.access$500(g, d, e))
                {
                    second = e;
                    first = d;
                    tag = g.c;
                } else
                {
                    tag = null;
                    second = null;
                    first = null;
                }
                final int i = m.f(c);
                final int j = m.e(c);
                // With i=5 and j=3, this passes 5 and true; when j is at least i, the flag is
                // false.
                final k params = new k(13001L, Math.max(i, j), j < i, tag, first, second, f);
                g.j.a(com.google.android.gms.a.b.a(c), params, a);
            }
        }
        catch(RemoteException remoteexception)
        {
            // A failing remote call goes back to g with flags true and false instead of
            // propagating.
            m.access$300(g, remoteexception, true, false);
        }
    }
}
