/*
 * Runnable that carries a zza result and, when run, passes it to zzbt.N0 together with the
 * holder's a field.
 */
package com.google.android.gms.cast;

public final class zzbl implements Runnable
{
    public final p_2 b;
    public final com.google.android.gms.cast.internal.zza c;

    public zzbl(final p_2 holder, final com.google.android.gms.cast.internal.zza result) {
        this.b = holder;
        this.c = result;
    }

    @Override
    public final void run() {
        zzbt.N0(this.b.a, this.c);
    }
}
