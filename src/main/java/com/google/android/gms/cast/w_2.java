/*
 * Queues a player call for a single queue item with an index, a long position and custom data. D
 * wraps the item in a one-element array so it can use the same Z call as v_2. Here the fixed
 * arguments are 0 and 0, followed by the stored position.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying a single queue item, an index, a position and custom data.
public final class w_2 extends t0_2
{
    public final JSONObject z;
    public final MediaQueueItem w;
    public final int x;
    public final RemoteMediaPlayer A;
    public final long y;

    public w_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final MediaQueueItem item, final int index, final long playPosition, final JSONObject customData) {
        super(player, apiClient);
        this.A = player;
        this.w = item;
        this.x = index;
        this.y = playPosition;
        this.z = customData;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        // A new one-element array is built on every D call, because the stored item is not an
        // array.
        RemoteMediaPlayer.T(this.A).Z(this.E(), new MediaQueueItem[] { this.w }, this.x, 0, 0, this.y, this.z);
    }
}
