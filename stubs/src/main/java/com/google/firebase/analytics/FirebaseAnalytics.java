// Stand-in for FirebaseAnalytics of firebase-analytics (not served). Nothing is sent anywhere: the
// user id, the collection switch and the events are kept on the device and events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    @Nullable
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, @Nullable Bundle params) {
        if (collectionEnabled) {
            Log.d(TAG, "event " + name + " user=" + userId + " params=" + params);
        }
    }

    public void setUserId(@Nullable String id) {
        userId = id == null || id.isEmpty() ? null : id;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
