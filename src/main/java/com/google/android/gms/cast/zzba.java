/*
 * Remote call that defers to the stored zzbt. accept passes null, the application id, the session
 * id, the connected zzx and the task source to its o0 method. Completing the task is therefore
 * left to o0.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzba implements RemoteCall
{
    public final zzbt a;
    public final String b;
    public final String c;

    public zzba(final zzbt clientImpl, final String s, final String applicationId, final String sessionId) {
        this.a = clientImpl;
        this.b = applicationId;
        this.c = sessionId;
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        this.a.o0(null, this.b, this.c, (zzx)o, (TaskCompletionSource)o2);
    }
}
