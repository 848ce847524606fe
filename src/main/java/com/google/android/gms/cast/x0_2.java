/*
 * Launches an application by id on the cast client without relaunching one that is already
 * running. doExecute casts the client and calls D. D builds fresh LaunchOptions with relaunch
 * turned off and passes them, with the id and this operation, to C0.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

// Launch operation that does not relaunch a running application; a failed call completes it with status 2001.
public final class x0_2 extends e1_2
{
    public final String t;

    /**
     * Only an IllegalStateException maps to 2001; an IllegalArgumentException or RemoteException
     * from C0 propagates out of doExecute.
     */
    public final void D(final zzw client) throws RemoteException {
        try {
            final LaunchOptions options = new LaunchOptions();
            options.setRelaunchIfRunning(false);
            client.C0(this.t, options, this);
        }
        catch (IllegalStateException ex) {
            this.C(2001);
        }
    }

    public x0_2(final zzm castApiImpl, final GoogleApiClient googleApiClient, final String applicationId) {
        super(googleApiClient);
        this.t = applicationId;
    }

    @Override
    public final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        this.D((zzw)anyClient);
    }
}
