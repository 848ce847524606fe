/*
 * Stateless remote call kept as one shared instance, created in the static initializer. accept
 * calls m on the connected zzx's service and completes the task with null once m returns without
 * throwing.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzah;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbf implements RemoteCall
{
    public static final zzbf a;

    static {
        a = new zzbf();
    }

    private zzbf() {
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        final int ignored = zzbt.J;
        ((zzah)((zzx)o).getService()).m();
        ((TaskCompletionSource)o2).setResult((Object)null);
    }
}
