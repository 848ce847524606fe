/*
 * Implements the media-channel result for failed player operations: it holds only the Status it
 * was built with and reports no custom data.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

// Result for t0_2 operations that only carry a Status.
public final class s0_2 implements RemoteMediaPlayer.MediaChannelResult
{
    public final Status b;

    public s0_2(final t0_2 op, final Status status) {
        this.b = status;
    }

    @Nullable
    @Override
    public final JSONObject getCustomData() {
        // Custom data is never carried here, so callers always receive null.
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.b;
    }
}
