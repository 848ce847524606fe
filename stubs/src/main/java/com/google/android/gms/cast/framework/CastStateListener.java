// Stand-in for CastStateListener of the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
