// Stand-in for CastUtils of the Google Cast SDK (play-services-cast, not served): the JSON helper
// that the project's MediaTrack parcel reader calls.
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastUtils {
    private CastUtils() {
    }

    /** Custom data carried as JSON text: null when absent or not a JSON object. */
    @Nullable
    public static JSONObject a(@Nullable String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
