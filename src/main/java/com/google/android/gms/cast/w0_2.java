package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzae;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

// Operation on the cast client; a failed call completes it with status 2001.
public final class w0_2 extends zzae
{
    public final String t;
    public final String u;

    /**
     * Only IllegalArgumentException and IllegalStateException become status 2001; a
     * RemoteException from G0 still reaches the caller of doExecute.
     */
    public final void D(final zzw client) throws RemoteException {
        try {
            client.G0(this.t, this.u, this);
        }
        catch (IllegalArgumentException | IllegalStateException ex) {
            this.C(2001);
        }
    }

    /**
     * The castApiImpl argument is not stored.
     */
    public w0_2(final zzm castApiImpl, final GoogleApiClient googleApiClient, final String applicationId, final String sessionId) {
        super(googleApiClient);
        this.t = applicationId;
        this.u = sessionId;
    }

    @Override
    public final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        this.D((zzw)anyClient);
    }
}
