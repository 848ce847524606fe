// Stand-in for CastButtonFactory of the Google Cast framework (play-services-cast-framework, not
// served). Setting up a route button starts route discovery; a tap on the button opens a route
// chooser listing the local renderer, and a session starts on it when the chooser closes on it;
// with a session, a tap ends it.
package com.google.android.gms.cast.framework;

import android.app.AlertDialog;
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
                // The route chooser: the session starts once it closes on the picked route.
                boolean[] picked = {false};
                new AlertDialog.Builder(v.getContext()).setTitle("Cast to")
                        .setItems(new String[]{"Local renderer"}, (dialog, which) -> picked[0] = true)
                        .setOnDismissListener(dialog -> {
                            if (picked[0]) sessionManager.startSession();
                        }).show();
            } else {
                sessionManager.endCurrentSession(true);
            }
        });
    }
}
