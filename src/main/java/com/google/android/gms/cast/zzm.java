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
 * Each synchronous call uses the zzw returned by googleApiClient.o(zzal.a). Each call returning a
 * PendingResult passes a new request object to googleApiClient.m.
 */
public final class zzm implements Cast.CastApi {
    @Override
    public final void c(GoogleApiClient googleApiClient, boolean enabled) throws IOException, IllegalStateException {
        // A RemoteException is rethrown as an IOException with a fixed message and no cause
        // attached. The same pattern repeats in i, j, m and u.
        try {
            ((zzw) googleApiClient.o(zzal.a)).J0(enabled);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void i(GoogleApiClient googleApiClient, String name) throws IOException, IllegalArgumentException {
        try {
            ((zzw) googleApiClient.o(zzal.a)).E0(name);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void j(GoogleApiClient googleApiClient) throws IOException, IllegalStateException {
        try {
            ((zzw) googleApiClient.o(zzal.a)).F0();
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void m(GoogleApiClient googleApiClient, double value) throws IOException, IllegalArgumentException, IllegalStateException {
        try {
            ((zzw) googleApiClient.o(zzal.a)).K0(value);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    @Deprecated
    public final PendingResult<Cast.ApplicationConnectionResult> t(GoogleApiClient googleApiClient, String applicationId, boolean flag) {
        LaunchOptions.Builder builder = new LaunchOptions.Builder();
        // The boolean is carried inside a LaunchOptions, so this deprecated overload builds the
        // same y0_2 request as o.
        builder.e(flag);
        return googleApiClient.m(new y0_2(this, googleApiClient, applicationId, builder.a()));
    }

    @Override
    public final void u(GoogleApiClient googleApiClient, String name, Cast.MessageReceivedCallback messageReceivedCallback) throws IOException, IllegalStateException {
        try {
            ((zzw) googleApiClient.o(zzal.a)).I0(name, messageReceivedCallback);
        } catch (RemoteException unused) {
            throw new IOException("service error");
        }
    }

    @Override
    public final int a(GoogleApiClient googleApiClient) throws IllegalStateException {
        // There is no RemoteException handling here. The getters a, e, f, g, q and r call zzw
        // directly, so only unchecked exceptions can leave them.
        return ((zzw) googleApiClient.o(zzal.a)).W0();
    }

    @Override
    public final PendingResult<Status> b(GoogleApiClient googleApiClient) {
        // Each call builds a fresh b1_2. Request objects are never shared between calls, and the
        // same holds for a1, c1_2, w0_2, x0_2, y0_2 and z0_2.
        return googleApiClient.m(new b1_2(this, googleApiClient));
    }

    @Override
    public final PendingResult<Status> d(GoogleApiClient googleApiClient) {
        return googleApiClient.m(new a1(this, googleApiClient));
    }

    @Override
    @Nullable
    public final String e(GoogleApiClient googleApiClient) throws IllegalStateException {
        // May return null, as annotated. The same applies to f.
        return ((zzw) googleApiClient.o(zzal.a)).e1();
    }

    @Override
    @Nullable
    public final ApplicationMetadata f(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.o(zzal.a)).Y0();
    }

    @Override
    public final boolean g(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.o(zzal.a)).N0();
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> h(GoogleApiClient googleApiClient, String applicationId) {
        // h, k and n all go through v and pass null for anything the caller does not supply. h
        // passes no id, and k passes neither an application id nor an id.
        return v(googleApiClient, applicationId, null, null);
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> k(GoogleApiClient googleApiClient) {
        return v(googleApiClient, null, null, null);
    }

    @Override
    public final PendingResult<Status> l(GoogleApiClient googleApiClient, String name) {
        return googleApiClient.m(new c1_2(this, googleApiClient, name));
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> n(GoogleApiClient googleApiClient, String applicationId, String id) {
        return v(googleApiClient, applicationId, id, null);
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> o(GoogleApiClient googleApiClient, String applicationId, LaunchOptions launchOptions) {
        return googleApiClient.m(new y0_2(this, googleApiClient, applicationId, launchOptions));
    }

    @Override
    public final PendingResult<Status> p(GoogleApiClient googleApiClient, String name, String value) {
        return googleApiClient.m(new w0_2(this, googleApiClient, name, value));
    }

    @Override
    public final double q(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.o(zzal.a)).V0();
    }

    @Override
    public final int r(GoogleApiClient googleApiClient) throws IllegalStateException {
        return ((zzw) googleApiClient.o(zzal.a)).X0();
    }

    @Override
    public final PendingResult<Cast.ApplicationConnectionResult> s(GoogleApiClient googleApiClient, String applicationId) {
        return googleApiClient.m(new x0_2(this, googleApiClient, applicationId));
    }

    @ShowFirstParty
    public final PendingResult v(GoogleApiClient googleApiClient, @Nullable String applicationId, @Nullable String id, @Nullable zzbu clientCallbacks) {
        return googleApiClient.m(new z0_2(this, googleApiClient, applicationId, id, null));
    }
}
