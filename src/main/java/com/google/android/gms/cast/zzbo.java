/*
 * Runnable that, when run, calls M0 and then t0 with 1 on the holder's a field. It then passes the
 * stored int to each zzq listener in H0's list. Finally it calls g0 and then G0 with that client's
 * k.
 */
package com.google.android.gms.cast;

import java.util.List;

public final class zzbo implements Runnable
{
    public final p_2 b;
    public final int c;

    public zzbo(final p_2 holder, final int state) {
        this.b = holder;
        this.c = state;
    }

    @Override
    public final void run() {
        zzbt.M0(this.b.a);
        zzbt.t0(this.b.a, 1);
        // The loop holds the list's monitor, so any code that locks the same list cannot change it
        // mid-iteration.
        synchronized (zzbt.H0(this.b.a)) {
            for (final zzq listener : (List<zzq>)zzbt.H0(this.b.a)) {
                listener.d(this.c);
            }
        }
        zzbt.g0(this.b.a);
        final zzbt client = this.b.a;
        zzbt.G0(client, client.k);
    }
}
