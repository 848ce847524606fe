package com.google.android.gms.cast;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.io.IOException;

/**
 * Each synchronous call uses the zzw returned by googleApiClient.getClient(zzal.a). Each call returning a
 * PendingResult passes a new request object to googleApiClient.execute.
 */
public final class zzm implements Cast.CastApi {
    @Override
    public final void setMute(GoogleApiClient googleApiClient, boolean enabled) throws IOException, IllegalStateException {
        // A RemoteException is rethrown as an IOException with a fixed message and no cause
        // attached. The same pattern repeats in removeMessageReceivedCallbacks, requestStatus,
        // setVolume and setMessageReceivedCallbacks.
        try {
            ((zzw) googleApiClient.getClient(zzal.a)).J0(enabled);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void removeMessageReceivedCallbacks(GoogleApiClient googleApiClient, String name) throws IOException, IllegalArgumentException {
        try {
            ((zzw) googleApiClient.getClient(zzal.a)).E0(name);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void requestStatus(GoogleApiClient googleApiClient) throws IOException, IllegalStateException {
        try {
            ((zzw) googleApiClient.getClient(zzal.a)).F0();
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void setVolume(GoogleApiClient googleApiClient, double value) throws IOException, IllegalArgumentException, IllegalStateException {
        try {
            ((zzw) googleApiClient.getClient(zzal.a)).K0(value);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    @Deprecated
    public final PendingResult<Cast.ApplicationConnectionResult> launchApplication(GoogleApiClient googleApiClient, String applicationId, boolean flag) {
        LaunchOptions.Builder builder = new LaunchOptions.Builder();
        // The boolean is carried inside a LaunchOptions, so this deprecated overload builds the
        // same y0_2 request as the LaunchOptions overload.
        builder.setRelaunchIfRunning(flag);
        return googleApiClient.execute(new y0_2(this, googleApiClient, applicationId, builder.build()));
    }

    @Override
    public final void setMessageReceivedCallbacks(GoogleApiClient googleApiClient, String name, Cast.MessageReceivedCallback messageReceivedCallback) throws IOException, IllegalStateException {
        try {
            ((zzw) googleApiClient.getClient(zzal.a)).I0(name, messageReceivedCallback);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final int getActiveInputState(GoogleApiClient googleApiClient) throws IllegalStateException {
        // There is no RemoteException handling here. The getters (getActiveInputState,
        // getApplicationStatus, getApplicationMetadata, isMute, getVolume, getStandbyState) call zzw
        // directly, so only unchecked exceptions can leave them.
        return ((zzw) googleApiClient.getClient(zzal.a)).W0();
    }

    @Override
    public final PendingResult<Status> leaveApplication(GoogleApiClient googleApiClient) {
        // Each call builds a fresh b1_2. Request objects are never shared between calls, and the
        // same holds for a1, c1_2, w0_2, x0_2, y0_2 and z0_2.
        return googleApiClient.execute(new b1_2(this, googleApiClient));
    }

    @Override
    public final PendingResult<Status> stopApplication(GoogleApiClient googleApiClient) {
        return googleApiClient.execute(new a1(this, googleApiClient));
    }

    @Override
    @Nullable
    public final String getApplicationStatus(GoogleApiClient googleApiClient) throws IllegalStateException {
        // May return null, as annotated. The same applies to getApplicationMetadata.
        return ((zzw) googleApiClient.getClient(zzal.a)).e1();
    }

    @Override
    @Nullable
    public final ApplicationMetadata getApplicationMetadata(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.getClient(zzal.a)).Y0();
    }

    @Override
    public final boolean isMute(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.getClient(zzal.a)).N0();
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> joinApplication(GoogleApiClient googleApiClient, String applicationId) {
        // The three joinApplication overloads all go through v and pass null for anything the
        // caller does not supply: one passes no id, and one neither an application id nor an id.
        return v(googleApiClient, applicationId, null, null);
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> joinApplication(GoogleApiClient googleApiClient) {
        return v(googleApiClient, null, null, null);
    }

    @Override
    public final PendingResult<Status> stopApplication(GoogleApiClient googleApiClient, String name) {
        return googleApiClient.execute(new c1_2(this, googleApiClient, name));
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> joinApplication(GoogleApiClient googleApiClient, String applicationId, String id) {
        return v(googleApiClient, applicationId, id, null);
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> launchApplication(GoogleApiClient googleApiClient, String applicationId, LaunchOptions launchOptions) {
        return googleApiClient.execute(new y0_2(this, googleApiClient, applicationId, launchOptions));
    }

    @Override
    public final PendingResult<Status> sendMessage(GoogleApiClient googleApiClient, String name, String value) {
        return googleApiClient.execute(new w0_2(this, googleApiClient, name, value));
    }

    @Override
    public final double getVolume(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.getClient(zzal.a)).V0();
    }

    @Override
    public final int getStandbyState(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.getClient(zzal.a)).X0();
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> launchApplication(GoogleApiClient googleApiClient, String applicationId) {
        return googleApiClient.execute(new x0_2(this, googleApiClient, applicationId));
    }

    @ShowFirstParty
    public final PendingResult v(GoogleApiClient googleApiClient, @Nullable String applicationId, @Nullable String id, @Nullable zzbu clientCallbacks) {
        return googleApiClient.execute(new z0_2(this, googleApiClient, applicationId, id, null));
    }
}
