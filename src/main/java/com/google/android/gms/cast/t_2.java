/*
 * Queues a player call that applies a TextTrackStyle. The style is stored at construction, and D,
 * run by t0_2.doExecute under the player's lock, passes it after E's cached object.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

// Player operation carrying a text track style.
public final class t_2 extends t0_2
{
    public final TextTrackStyle w;
    public final RemoteMediaPlayer x;

    public t_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient, final TextTrackStyle style) {
        super(player, apiClient);
        this.x = player;
        this.w = style;
    }

    @Override
    public final void D(final zzw client) throws zzaq {
        RemoteMediaPlayer.T(this.x).p(this.E(), this.w);
    }
}
