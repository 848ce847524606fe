// Stand-in for CastButtonFactory of the Google Cast framework (play-services-cast-framework, not
// served). Setting up a route button starts route discovery; with no route chooser dialog here, a
// tap on the button starts a session on the local renderer, or ends the current session.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastContext castContext = CastContext.getSharedInstance();
        castContext.discoverRoutes();
        button.setOnClickListener(v -> {
            SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager.getCurrentCastSession() == null) {
                sessionManager.startSession();
            } else {
                sessionManager.endCurrentSession(true);
            }
        });
    }
}
