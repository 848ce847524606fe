/*
 * Queues a player call built from queue items, two int indexes, a long position and JSON custom
 * data. The constructor stores all five values. D, run by t0_2.doExecute under the player's lock,
 * passes them unchanged and in constructor order after E's cached object.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying queue items, two indexes, a position and custom data.
public final class u_2 extends t0_2
{
    public final JSONObject A;
    public final int y;
    public final MediaQueueItem[] w;
    public final RemoteMediaPlayer B;
    public final long z;
    public final int x;

    public u_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final MediaQueueItem[] items, final int startIndex, final int endIndex, final long playPosition, final JSONObject customData) {
        super(player, apiClient);
        this.B = player;
        this.w = items;
        this.x = startIndex;
        this.y = endIndex;
        this.z = playPosition;
        this.A = customData;
    }

    @Override
    public final void D(final zzw client) {
        RemoteMediaPlayer.T(this.B).a0(this.E(), this.w, this.x, this.y, this.z, this.A);
    }
}
