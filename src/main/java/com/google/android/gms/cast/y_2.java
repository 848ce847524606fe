/*
 * Queues a player call with an int array of ids and custom data. D passes both unchanged to b0
 * after E's cached object. The array is stored by reference, so any change made to it before D
 * runs is what D passes on.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying an array of item ids and custom data.
public final class y_2 extends t0_2
{
    public final JSONObject x;
    public final RemoteMediaPlayer y;
    public final int[] w;

    public y_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final int[] trackIds, final JSONObject customData) {
        super(player, apiClient);
        this.y = player;
        this.w = trackIds;
        this.x = customData;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.y).b0(this.E(), this.w, this.x);
    }
}
