// Stand-in for the Google Cast SDK's client of the Cast device-controller service (cast.internal.zzx,
// play-services-cast, not served).
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Only a binder in the same process yields a service here, since queryLocalInterface gives null
 * for a proxy from another process.
 */
public class zzx extends GmsClient<zzah> {
    public zzx(Context context, Looper looper, ClientSettings settings,
               GoogleApiClient.ConnectionCallbacks callbacks,
               GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 10, settings, callbacks, failedListener);
    }

    @Override
    protected zzah createServiceInterface(IBinder binder) {
        return (zzah) binder.queryLocalInterface(getServiceDescriptor());
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }
}
