/*
 * Implements the media-channel result with a Status and optional JSON custom data, and returns
 * each exactly as it was given to the constructor; unlike s0_2, it can give callers non-null
 * custom data.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

// Result that carries a Status and optional custom data.
public final class u0_2 implements RemoteMediaPlayer.MediaChannelResult
{
    @Nullable
    public final JSONObject c;
    public final Status b;

    public u0_2(final Status status, @Nullable final JSONObject customData) {
        this.b = status;
        this.c = customData;
    }

    @Nullable
    @Override
    public final JSONObject getCustomData() {
        return this.c;
    }

    @Override
    public final Status getStatus() {
        return this.b;
    }
}
