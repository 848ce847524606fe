/*
 * Queues a player call with an array of long ids. The constructor stores the ids and the player,
 * and D, run by t0_2.doExecute under the player's lock, passes the ids after the cached object
 * from E.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

// Player operation carrying an array of ids.
public final class s_2 extends t0_2
{
    public final long[] w;
    public final RemoteMediaPlayer x;

    public s_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final long[] trackIds) {
        super(player, apiClient);
        this.x = player;
        this.w = trackIds;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.x).l(this.E(), this.w);
    }
}
