// Stand-in for CastContext of the Google Cast framework (play-services-cast-framework, not served).
// No Cast device is reachable here: route discovery (started by CastButtonFactory) finds one local
// renderer (none where the system property start.googleCast is false: a network without one), and
// the SessionManager starts and ends sessions on it. State changes go to the CastStateListeners.
package com.google.android.gms.cast.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public int getCastState() {
        return castState;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** Route discovery: the local renderer is the one device found. */
    void discoverRoutes() {
        if (castState == CastState.NO_DEVICES_AVAILABLE && !"false".equals(System.getProperty("start.googleCast"))) {
            setCastState(CastState.NOT_CONNECTED);
        }
    }

    void setCastState(int state) {
        if (state == castState) {
            return;
        }
        castState = state;
        for (CastStateListener listener : castStateListeners) {
            listener.onCastStateChanged(state);
        }
    }
}
