// Stand-in for MediaLoadRequestData of the Google Cast SDK (play-services-cast, not served): what a
// cast session is asked to load, in the layout the project's parcel reader (zzcc) restores.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Keeps the load request fields under parcel ids 2 to 13 but reads back only media info, autoplay
 * and current time, whereas the public class also gives getQueueData, getPlaybackRate,
 * getActiveTrackIds and getCustomData.
 */
public class MediaLoadRequestData extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaLoadRequestData> CREATOR = new zzcc();

    @Nullable
    private final MediaInfo mediaInfo;
    @Nullable
    private final MediaQueueData queueData;
    @Nullable
    private final Boolean autoplay;
    private final long currentTime;
    private final double playbackRate;
    @Nullable
    private final long[] activeTrackIds;
    private final String customDataJson;
    private final String credentials;
    private final String credentialsType;
    private final String atvCredentials;
    private final String atvCredentialsType;
    private final long requestId;

    MediaLoadRequestData(@Nullable MediaInfo mediaInfo, @Nullable MediaQueueData queueData, @Nullable Boolean autoplay,
                         long currentTime, double playbackRate, @Nullable long[] activeTrackIds,
                         String customDataJson, String credentials, String credentialsType, String atvCredentials,
                         String atvCredentialsType, long requestId) {
        this.mediaInfo = mediaInfo;
        this.queueData = queueData;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
        this.activeTrackIds = activeTrackIds;
        this.customDataJson = customDataJson;
        this.credentials = credentials;
        this.credentialsType = credentialsType;
        this.atvCredentials = atvCredentials;
        this.atvCredentialsType = atvCredentialsType;
        this.requestId = requestId;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Nullable
    public Boolean getAutoplay() {
        return autoplay;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, mediaInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, queueData, flags, false);
        SafeParcelWriter.writeBooleanObject(out, 4, autoplay, false);
        SafeParcelWriter.writeLong(out, 5, currentTime);
        SafeParcelWriter.writeDouble(out, 6, playbackRate);
        SafeParcelWriter.writeLongArray(out, 7, activeTrackIds, false);
        SafeParcelWriter.writeString(out, 8, customDataJson, false);
        SafeParcelWriter.writeString(out, 9, credentials, false);
        SafeParcelWriter.writeString(out, 10, credentialsType, false);
        SafeParcelWriter.writeString(out, 11, atvCredentials, false);
        SafeParcelWriter.writeString(out, 12, atvCredentialsType, false);
        SafeParcelWriter.writeLong(out, 13, requestId);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * Only media info, autoplay and current time can be set, and build fixes playback rate at 1.0,
     * request id at 0 and the rest at null; the public builder also takes queue data, playback
     * rate, track ids, custom data and credentials.
     */
    public static class Builder {
        private MediaInfo mediaInfo;
        private Boolean autoplay = Boolean.TRUE;
        private long currentTime;

        public Builder setMediaInfo(@Nullable MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(@Nullable Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, null, autoplay, currentTime, 1.0, null, null, null, null,
                    null, null, 0L);
        }
    }
}
