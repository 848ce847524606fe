// Stand-in for MediaStatus of the Google Cast SDK (play-services-cast, not served): the player state
// constants the framework stand-in reports, and the fields the project's parcel reader (zzcm)
// restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Carries a player status only from its parcel reader to writeToParcel; unlike the Cast SDK class,
 * it has no getters such as getPlayerState, getStreamPosition or getMediaInfo and no
 * isMediaCommandSupported, so callers cannot read any field.
 */
public class MediaStatus extends AbstractSafeParcelable {
    /**
     * Only idle, playing and paused are defined, unlike the Cast SDK, which also has
     * PLAYER_STATE_UNKNOWN (0) and PLAYER_STATE_BUFFERING (4), so code here cannot name those
     * states.
     */
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaStatus> CREATOR = new zzcm();

    @Nullable
    private final MediaInfo mediaInfo;
    private final long mediaSessionId;
    private final int currentItemId;
    private final double playbackRate;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final long supportedMediaCommands;
    private final double volume;
    private final boolean mute;
    @Nullable
    private final long[] activeTrackIds;
    private final int loadingItemId;
    private final int preloadedItemId;
    private final String customDataJson;
    private final int repeatMode;
    @Nullable
    private final List<MediaQueueItem> queueItems;
    private final boolean playingAd;
    @Nullable
    private final AdBreakStatus adBreakStatus;
    @Nullable
    private final VideoInfo videoInfo;
    @Nullable
    private final MediaLiveSeekableRange liveSeekableRange;
    @Nullable
    private final MediaQueueData queueData;

    MediaStatus(@Nullable MediaInfo mediaInfo, long mediaSessionId, int currentItemId, double playbackRate,
                int playerState, int idleReason, long streamPosition, long supportedMediaCommands, double volume,
                boolean mute, @Nullable long[] activeTrackIds, int loadingItemId, int preloadedItemId,
                String customDataJson, int repeatMode, @Nullable List<MediaQueueItem> queueItems, boolean playingAd,
                @Nullable AdBreakStatus adBreakStatus, @Nullable VideoInfo videoInfo,
                @Nullable MediaLiveSeekableRange liveSeekableRange, @Nullable MediaQueueData queueData) {
        this.mediaInfo = mediaInfo;
        this.mediaSessionId = mediaSessionId;
        this.currentItemId = currentItemId;
        this.playbackRate = playbackRate;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.supportedMediaCommands = supportedMediaCommands;
        this.volume = volume;
        this.mute = mute;
        this.activeTrackIds = activeTrackIds;
        this.loadingItemId = loadingItemId;
        this.preloadedItemId = preloadedItemId;
        this.customDataJson = customDataJson;
        this.repeatMode = repeatMode;
        this.queueItems = queueItems;
        this.playingAd = playingAd;
        this.adBreakStatus = adBreakStatus;
        this.videoInfo = videoInfo;
        this.liveSeekableRange = liveSeekableRange;
        this.queueData = queueData;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, mediaInfo, flags, false);
        SafeParcelWriter.writeLong(out, 3, mediaSessionId);
        SafeParcelWriter.writeInt(out, 4, currentItemId);
        SafeParcelWriter.writeDouble(out, 5, playbackRate);
        SafeParcelWriter.writeInt(out, 6, playerState);
        SafeParcelWriter.writeInt(out, 7, idleReason);
        SafeParcelWriter.writeLong(out, 8, streamPosition);
        SafeParcelWriter.writeLong(out, 9, supportedMediaCommands);
        SafeParcelWriter.writeDouble(out, 10, volume);
        SafeParcelWriter.writeBoolean(out, 11, mute);
        SafeParcelWriter.writeLongArray(out, 12, activeTrackIds, false);
        SafeParcelWriter.writeInt(out, 13, loadingItemId);
        SafeParcelWriter.writeInt(out, 14, preloadedItemId);
        SafeParcelWriter.writeString(out, 15, customDataJson, false);
        SafeParcelWriter.writeInt(out, 16, repeatMode);
        SafeParcelWriter.writeTypedList(out, 17, queueItems, false);
        SafeParcelWriter.writeBoolean(out, 18, playingAd);
        SafeParcelWriter.writeParcelable(out, 19, adBreakStatus, flags, false);
        SafeParcelWriter.writeParcelable(out, 20, videoInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 21, liveSeekableRange, flags, false);
        SafeParcelWriter.writeParcelable(out, 22, queueData, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
