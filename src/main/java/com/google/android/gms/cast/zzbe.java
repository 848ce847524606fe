/*
 * Stateless remote call kept as one shared instance. accept calls U2 on the connected zzx's
 * service and then completes the task with Boolean.TRUE, where zzbb and zzbf complete with null.
 * If U2 throws, accept does not complete the task.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzah;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbe implements RemoteCall
{
    public static final zzbe a;

    static {
        a = new zzbe();
    }

    private zzbe() {
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        final int ignored = zzbt.J;
        ((zzah)((zzx)o).getService()).U2();
        ((TaskCompletionSource)o2).setResult((Object)Boolean.TRUE);
    }
}
