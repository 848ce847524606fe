// Stand-in for the Google Cast SDK's client of the remote-display service (internal.cast.zzdb,
// play-services-cast, not served).
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * As in zzx, the service comes only from a binder in the same process, since queryLocalInterface
 * gives null for a remote proxy.
 */
public final class zzdb extends GmsClient<zzdg> {
    public zzdb(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 83, settings, callbacks, failedListener);
    }

    @Override
    protected zzdg createServiceInterface(IBinder binder) {
        return (zzdg) binder.queryLocalInterface(getServiceDescriptor());
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }
}
