// Stand-in for RemoteMediaPlayer of the Google Cast SDK (play-services-cast, not served): the old
// media API whose operations (the project's t0_2 family) go through a media channel while their
// GoogleApiClient is held. No media session stands behind that channel here, so every request is
// answered with CastStatusCodes.FAILED.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzau;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import org.json.JSONObject;

public class RemoteMediaPlayer {
    private static final int FAILED = 2100;

    private final Object lock = new Object();
    private final ClientHolder clientHolder = new ClientHolder();
    private final MediaChannel channel = new MediaChannel(clientHolder);

    public interface MediaChannelResult extends Result {
        @Nullable
        JSONObject getCustomData();
    }

    static Object U(RemoteMediaPlayer player) {
        return player.lock;
    }

    static ClientHolder S(RemoteMediaPlayer player) {
        return player.clientHolder;
    }

    static MediaChannel T(RemoteMediaPlayer player) {
        return player.channel;
    }

    static final class ClientHolder {
        @Nullable
        GoogleApiClient client;

        void b(@Nullable GoogleApiClient client) {
            this.client = client;
        }
    }

    static final class MediaChannel {
        private final ClientHolder holder;

        MediaChannel(ClientHolder holder) {
            this.holder = holder;
        }

        /**
         * This request and the ones below ignore every argument but the callback.
         */
        void l(zzau callback, long[] trackIds) {
            send(callback);
        }

        void p(zzau callback, TextTrackStyle style) {
            send(callback);
        }

        void a0(zzau callback, MediaQueueItem[] items, int startIndex, int endIndex, long position,
                @Nullable JSONObject customData) {
            send(callback);
        }

        void Z(zzau callback, MediaQueueItem[] items, int startIndex, int repeatMode, int startItem,
               long position, @Nullable JSONObject customData) {
            send(callback);
        }

        void i(zzau callback, int itemId, long position, MediaQueueItem[] items, int startIndex,
               @Nullable Integer repeatMode, @Nullable Long playPosition, @Nullable JSONObject customData) {
            send(callback);
        }

        void c0(zzau callback, int[] itemIds, int index, @Nullable JSONObject customData) {
            send(callback);
        }

        void b0(zzau callback, int[] itemIds, @Nullable JSONObject customData) {
            send(callback);
        }

        private void send(zzau callback) {
            if (holder.client == null) {
                throw new zzaq("No GoogleApiClient available");
            }
            // Answers at once with the failure code and no result data, where the public class
            // sends the request to the receiver and answers when it replies.
            callback.a(FAILED, null);
        }
    }
}
