/*
 * Launches an application with caller-supplied LaunchOptions, unlike x0_2, which always turns
 * relaunch off. doExecute casts the client and calls D. D passes the id, the options as given and
 * this operation to C0.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

// Launch operation with the given options; a failed call completes it with status 2001.
public final class y0_2 extends e1_2
{
    public final String t;
    public final LaunchOptions u;

    /**
     * An IllegalStateException becomes status 2001; any other exception, including
     * RemoteException, reaches the caller of doExecute.
     */
    public final void D(final zzw client) throws RemoteException {
        try {
            client.C0(this.t, this.u, this);
        }
        catch (IllegalStateException ex) {
            this.C(2001);
        }
    }

    public y0_2(final zzm castApiImpl, final GoogleApiClient googleApiClient, final String applicationId, final LaunchOptions options) {
        super(googleApiClient);
        this.t = applicationId;
        this.u = options;
    }

    @Override
    public final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        this.D((zzw)anyClient);
    }
}
