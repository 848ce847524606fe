/*
 * Runnable that, when run, passes the stored int to b on the object that zzbt.D0 returns for the
 * holder's a field.
 */
package com.google.android.gms.cast;

public final class zzbm implements Runnable
{
    public final p_2 b;
    public final int c;

    public zzbm(final p_2 holder, final int index) {
        this.b = holder;
        this.c = index;
    }

    @Override
    public final void run() {
        zzbt.D0(this.b.a).b(this.c);
    }
}
