// Stand-in for RemoteMediaClient of the Google Cast framework (play-services-cast-framework, not
// served), as the client of the local renderer: it takes the media of a load request and plays,
// pauses, seeks and stops it, keeping the player state and the stream position (which runs on
// while playing), and tells the registered callbacks on the main thread after each change.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays by clock alone: while PLAYING, the position is the stored offset plus the time since
 * playingSince, so loading at 5000 ms and asking 2000 ms later gives 7000. Each accepted command
 * posts onStatusUpdated to the main looper and returns an already completed SUCCESS result.
 * Without loaded media, a command returns FAILED.
 */
public class RemoteMediaClient {
    /** CastStatusCodes.FAILED: the request needs loaded media and there is none. */
    private static final int FAILED = 2100;

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private long playingSince;

    public interface MediaChannelResult extends Result {
        @Nullable
        JSONObject getCustomData();
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        if (request.getMediaInfo() == null) {
            return result(FAILED);
        }
        mediaInfo = request.getMediaInfo();
        position = Math.max(0L, request.getCurrentTime());
        playingSince = SystemClock.elapsedRealtime();
        // A null autoplay counts as playing; only an explicit false starts paused.
        playerState = Boolean.FALSE.equals(request.getAutoplay())
                ? MediaStatus.PLAYER_STATE_PAUSED : MediaStatus.PLAYER_STATE_PLAYING;
        return statusUpdated();
    }

    public PendingResult<MediaChannelResult> play() {
        if (mediaInfo == null) {
            return result(FAILED);
        }
        if (!isPlaying()) {
            playingSince = SystemClock.elapsedRealtime();
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
        }
        return statusUpdated();
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mediaInfo == null) {
            return result(FAILED);
        }
        position = getApproximateStreamPosition();
        playerState = MediaStatus.PLAYER_STATE_PAUSED;
        return statusUpdated();
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        if (mediaInfo == null) {
            return result(FAILED);
        }
        this.position = Math.max(0L, position);
        playingSince = SystemClock.elapsedRealtime();
        return statusUpdated();
    }

    public PendingResult<MediaChannelResult> stop() {
        if (mediaInfo == null) {
            return result(FAILED);
        }
        mediaInfo = null;
        position = 0L;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        return statusUpdated();
    }

    /**
     * The track ids are ignored; only a status update goes out.
     */
    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        if (mediaInfo == null) {
            return result(FAILED);
        }
        return statusUpdated();
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public long getApproximateStreamPosition() {
        return isPlaying() ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    private PendingResult<MediaChannelResult> statusUpdated() {
        mainHandler.post(() -> {
            for (Callback callback : callbacks) {
                callback.onStatusUpdated();
            }
        });
        return result(CommonStatusCodes.SUCCESS);
    }

    private static PendingResult<MediaChannelResult> result(int statusCode) {
        Status status = new Status(statusCode);
        return PendingResults.immediatePendingResult(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Nullable
            @Override
            public JSONObject getCustomData() {
                return null;
            }
        });
    }
}
