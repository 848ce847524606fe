/*
 * Operation on the cast client with an application id and a session id. doExecute casts the client
 * and calls D. D passes both strings, a null third argument and this operation to B0, and only an
 * IllegalStateException from that call is turned into status 2001.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

// Operation on the cast client; a failed call completes it with status 2001.
public final class z0_2 extends e1_2
{
    public final String t;
    public final String u;

    public final void D(final zzw client) throws RemoteException {
        try {
            client.B0(this.t, this.u, null, this);
        }
        catch (IllegalStateException ex) {
            this.C(2001);
        }
    }

    public z0_2(final zzm castApiImpl, final GoogleApiClient googleApiClient, final String applicationId, final String sessionId, final zzbu callbacks) {
        super(googleApiClient);
        this.t = applicationId;
        this.u = sessionId;
    }

    @Override
    public final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        this.D((zzw)anyClient);
    }
}
