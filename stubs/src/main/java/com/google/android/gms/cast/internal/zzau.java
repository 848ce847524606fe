// Stand-in for the Google Cast SDK's media-request callback (cast.internal.zzau, play-services-cast,
// not served): the media channel reports each request's outcome through it.
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface zzau {
    void a(int statusCode, @Nullable JSONObject customData);
}
