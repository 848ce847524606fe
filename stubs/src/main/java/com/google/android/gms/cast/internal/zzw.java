// Stand-in for the Google Cast SDK's Cast.API client (cast.internal.zzw, play-services-cast, not
// served), with the calls the project's zzm makes. Mute, volume and message callbacks are kept
// here; the stand-in device runs no receiver application, so launching, joining and messaging fail
// with the Cast status codes for that.
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Mute and volume are only stored for N0 and V0 to return, and message callbacks only sit in a map
 * keyed by namespace, so none of them reach the service. W0 and X0 always give -1, and e1 and Y0
 * give null.
 */
public final class zzw extends zzx {
    private static final int APPLICATION_NOT_FOUND = 2004;
    private static final int APPLICATION_NOT_RUNNING = 2005;
    private static final int UNKNOWN_STATE = -1;

    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private boolean mute;
    private double volume;

    /**
     * The device, flags, Cast listener and extras are dropped; only the GmsClient arguments reach
     * zzx.
     */
    public zzw(Context context, Looper looper, ClientSettings settings, CastDevice device, long flags,
               Cast.Listener listener, Bundle extras, GoogleApiClient.ConnectionCallbacks callbacks,
               GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, settings, callbacks, failedListener);
    }

    public void J0(boolean mute) throws RemoteException {
        this.mute = mute;
    }

    public void K0(double volume) throws RemoteException {
        this.volume = volume;
    }

    public void E0(String namespace) throws RemoteException {
        messageCallbacks.remove(namespace);
    }

    public void I0(String namespace, Cast.MessageReceivedCallback callback) throws RemoteException {
        messageCallbacks.put(namespace, callback);
    }

    public void F0() throws RemoteException {
        getService().j();
    }

    public boolean N0() {
        return mute;
    }

    public double V0() {
        return volume;
    }

    public int W0() {
        return UNKNOWN_STATE;
    }

    public int X0() {
        return UNKNOWN_STATE;
    }

    @Nullable
    public String e1() {
        return null;
    }

    @Nullable
    public ApplicationMetadata Y0() {
        return null;
    }

    public void G0(String namespace, String message, BaseImplementation.ResultHolder<Status> result) {
        result.setFailedResult(new Status(APPLICATION_NOT_RUNNING));
    }

    public void C0(String applicationId, LaunchOptions options,
                   BaseImplementation.ResultHolder<Cast.ApplicationConnectionResult> result) {
        result.setFailedResult(new Status(APPLICATION_NOT_FOUND));
    }

    public void B0(String applicationId, String sessionId, @Nullable zzbu callbacks,
                   BaseImplementation.ResultHolder<Cast.ApplicationConnectionResult> result) {
        result.setFailedResult(new Status(APPLICATION_NOT_FOUND));
    }
}
