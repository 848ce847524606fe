// Stand-in for CastSession of the Google Cast framework (play-services-cast-framework, not served):
// a session on the local renderer, whose RemoteMediaClient plays what is loaded into it.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
