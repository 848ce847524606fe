// Stand-in for the Google Cast SDK's Cast client (com.google.android.gms.cast.zzbt,
// play-services-cast, not served), with the members the project's zzay … zzbo use. It keeps the
// device's volume and listeners; the stand-in device runs no receiver application, so launching
// or joining one fails with APPLICATION_NOT_FOUND, and no status is read back.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public final class zzbt {
    /** Connection state of a client that is not connected. */
    public static final int J = 0;
    private static final int APPLICATION_NOT_FOUND = 2004;

    public double k;
    private final zzq listener;
    private final List<zzq> listeners = new ArrayList<>();

    public zzbt(zzq listener) {
        this.listener = listener;
    }

    public void o0(@Nullable String unused, String applicationId, String sessionId, zzx client,
                   TaskCompletionSource<?> task) {
        task.setException(new ApiException(new Status(APPLICATION_NOT_FOUND)));
    }

    public void l0(String applicationId, String sessionId, @Nullable zzbu callbacks, zzx client,
                   TaskCompletionSource<?> task) {
        task.setException(new ApiException(new Status(APPLICATION_NOT_FOUND)));
    }

    static void N0(zzbt client, zza status) {
    }

    static void M0(zzbt client) {
    }

    static void f0(zzbt client, zzab status) {
    }

    static void g0(zzbt client) {
    }

    static void t0(zzbt client, int state) {
    }

    static void G0(zzbt client, double volume) {
        client.k = volume;
    }

    static zzq D0(zzbt client) {
        return client.listener;
    }

    static List<zzq> H0(zzbt client) {
        return client.listeners;
    }
}
