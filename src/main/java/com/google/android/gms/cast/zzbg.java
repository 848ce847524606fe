/*
 * Remote call that defers to the stored zzbt. accept passes the application id, the session id,
 * null, the connected zzx and the task source to its l0 method, so l0 decides when the task
 * completes. zzba instead passes null first, to o0.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbg implements RemoteCall
{
    public final zzbt a;
    public final String b;
    public final String c;

    public zzbg(final zzbt clientImpl, final String applicationId, final String sessionId, final zzbu callbacks) {
        this.a = clientImpl;
        this.b = applicationId;
        this.c = sessionId;
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        this.a.l0(this.b, this.c, null, (zzx)o, (TaskCompletionSource)o2);
    }
}
