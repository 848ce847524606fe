/*
 * Remote call that works on the connected zzx. It calls N2 on the service with the k field of the
 * stored zzbt, then calls j, and then completes the task with null. If either service call throws,
 * accept exits before setResult and does not complete the task.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzah;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzay implements RemoteCall
{
    public final zzbt a;

    public zzay(final zzbt clientImpl) {
        this.a = clientImpl;
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        ((zzah)((zzx)o).getService()).N2(this.a.k);
        ((zzah)((zzx)o).getService()).j();
        ((TaskCompletionSource)o2).setResult((Object)null);
    }
}
