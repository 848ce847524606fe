/*
 * Runnable that carries a zzab value and, when run, passes it to zzbt.f0 together with the
 * holder's a field.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzab;

public final class zzbn implements Runnable
{
    public final p_2 b;
    public final zzab c;

    public zzbn(final p_2 holder, final zzab state) {
        this.b = holder;
        this.c = state;
    }

    @Override
    public final void run() {
        zzbt.f0(this.b.a, this.c);
    }
}
