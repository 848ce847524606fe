// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (not served): no local
// proxy or cache; every url is played as it is given.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
