/*
 * Queues a player call with queue items and custom data. D passes the items and data to i along
 * with fixed values (0, -1L, 0 and two nulls), so only the items and the custom data vary between
 * instances.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying queue items and custom data.
public final class x_2 extends t0_2
{
    public final JSONObject x;
    public final MediaQueueItem[] w;
    public final RemoteMediaPlayer y;

    public x_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final MediaQueueItem[] items, final JSONObject customData) {
        super(player, apiClient);
        this.y = player;
        this.w = items;
        this.x = customData;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.y).i(this.E(), 0, -1L, this.w, 0, null, null, this.x);
    }
}
