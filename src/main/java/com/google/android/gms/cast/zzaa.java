/*
 * Remote call that hands a remote-display request to the service. The constructor captures the
 * client, configuration, callback, pending intent, device and session id. accept takes the
 * connected zzdb and the task's TaskCompletionSource. It packs the configuration into a Bundle and
 * wraps the task source, client, display client and callback in a b. It then passes that b to M2
 * on the service with the intent, the device id and the session id.
 */
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.cast.zzdb;
import com.google.android.gms.internal.cast.zzdg;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzaa implements RemoteCall
{
    public final CastRemoteDisplayClient a;
    public final int b;
    public final j_2 f;
    public final PendingIntent c;
    public final CastDevice d;
    public final String e;

    public zzaa(final CastRemoteDisplayClient client, final int configuration, final j_2 callback, final PendingIntent pendingIntent, final CastDevice device, final String sessionId, final byte[] array) {
        this.a = client;
        this.b = configuration;
        this.f = callback;
        this.c = pendingIntent;
        this.d = device;
        this.e = sessionId;
    }

    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        final CastRemoteDisplayClient client = this.a;
        final int configuration = this.b;
        final j_2 callback = this.f;
        final PendingIntent pendingIntent = this.c;
        final CastDevice device = this.d;
        final String sessionId = this.e;
        final zzdb displayClient = (zzdb)o;
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)o2;
        final Bundle bundle = new Bundle();
        // The configuration travels under the "configuration" key in the Bundle instead of being
        // passed as its own argument.
        bundle.putInt("configuration", configuration);
        // accept does not complete the task itself; the task source is handed on inside this
        // object.
        final b callbacks = new b(client, taskCompletionSource, displayClient, callback, null);
        ((zzdg)displayClient.getService()).M2(callbacks, pendingIntent, device.getDeviceId(), sessionId, bundle);
    }
}
