// Stand-in for SessionManager of the Google Cast framework (play-services-cast-framework, not
// served): starts and ends cast sessions on the local renderer, telling the listeners and the
// CastContext's state about each step.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one local session: startSession sets CONNECTING and calls onSessionStarting, then sets
 * CONNECTED and calls onSessionStarted with ids local-session-1, local-session-2 and so on;
 * endCurrentSession does nothing without a session and always reports error 0.
 */
public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass == CastSession.class && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    void startSession() {
        CastSession session = new CastSession();
        String sessionId = "local-session-" + (++sessionCount);
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
