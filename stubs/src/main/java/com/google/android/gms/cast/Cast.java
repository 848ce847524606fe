// Stand-in for Cast of the Google Cast SDK (play-services-cast, not served): Cast.API and the types
// of the GoogleApiClient-based Cast API that the project's zzm implements.
package com.google.android.gms.cast;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * Declares Cast.API and the CastApi calls, with option and callback types that carry less than the
 * public ones.
 */
public final class Cast {
    @SuppressWarnings("unchecked")
    public static final Api<CastOptions> API = new Api<CastOptions>("Cast.API", new v0_2(), zzal.a);

    private Cast() {
    }

    public interface CastApi {
        int getActiveInputState(GoogleApiClient client) throws IllegalStateException;

        @Nullable
        ApplicationMetadata getApplicationMetadata(GoogleApiClient client) throws IllegalStateException;

        @Nullable
        String getApplicationStatus(GoogleApiClient client) throws IllegalStateException;

        int getStandbyState(GoogleApiClient client) throws IllegalStateException;

        double getVolume(GoogleApiClient client) throws IllegalStateException;

        boolean isMute(GoogleApiClient client) throws IllegalStateException;

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId,
                                                                   String sessionId);

        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId);

        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
                                                                     LaunchOptions options);

        @Deprecated
        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
                                                                     boolean relaunchIfRunning);

        PendingResult<Status> leaveApplication(GoogleApiClient client);

        void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace)
                throws IOException, IllegalArgumentException;

        void requestStatus(GoogleApiClient client) throws IOException, IllegalStateException;

        PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
                throws IOException, IllegalStateException;

        void setMute(GoogleApiClient client, boolean mute) throws IOException, IllegalStateException;

        void setVolume(GoogleApiClient client, double volume)
                throws IOException, IllegalArgumentException, IllegalStateException;

        PendingResult<Status> stopApplication(GoogleApiClient client);

        PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId);
    }

    /**
     * Options here are four public fields with no builder, while the public CastOptions is made
     * through CastOptions.builder.
     */
    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        public CastDevice b;
        public Listener c;
        public Bundle d;
        public long e;
    }

    /**
     * This stub has no callbacks, unlike the public Listener with onApplicationStatusChanged,
     * onVolumeChanged and onApplicationDisconnected.
     */
    public static class Listener {
    }

    /**
     * This stub declares nothing, while the public interface declares onMessageReceived.
     */
    public interface MessageReceivedCallback {
    }

    /**
     * The public result also gives getApplicationMetadata, getSessionId and getWasLaunched, which
     * this stub lacks.
     */
    public interface ApplicationConnectionResult extends Result {
    }
}
