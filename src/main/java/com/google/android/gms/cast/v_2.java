/*
 * Queues a player call that loads queue items from a start index, with custom data. D passes the
 * items, the index and the data to Z and fills the other three arguments with 0, -1 and -1L. w_2
 * makes the same call with a one-item array and different fixed values.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying queue items, a start index and custom data.
public final class v_2 extends t0_2
{
    public final JSONObject y;
    public final MediaQueueItem[] w;
    public final RemoteMediaPlayer z;
    public final int x;

    public v_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final MediaQueueItem[] items, final int startIndex, final JSONObject customData) {
        super(player, apiClient);
        this.z = player;
        this.w = items;
        this.x = startIndex;
        this.y = customData;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.z).Z(this.E(), this.w, this.x, 0, -1, -1L, this.y);
    }
}
