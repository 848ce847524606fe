/*
 * Queues a player call with an int array of ids, an int index and custom data. The constructor
 * stores all three values. D, run by t0_2.doExecute under the player's lock, passes them in that
 * order to c0 after E's cached object.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

// Player operation carrying an array of item ids, an index and custom data.
public final class z_2 extends t0_2
{
    public final JSONObject y;
    public final int x;
    public final RemoteMediaPlayer z;
    public final int[] w;

    public z_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final int[] trackIds, final int index, final JSONObject customData) {
        super(player, apiClient);
        this.z = player;
        this.w = trackIds;
        this.x = index;
        this.y = customData;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.z).c0(this.E(), this.w, this.x, this.y);
    }
}
