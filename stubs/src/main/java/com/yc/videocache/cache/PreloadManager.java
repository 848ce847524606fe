// Stand-in for YCVideoPlayer's com.yc.videocache.cache.PreloadManager (JitPack-only, not served): it
// preloads nothing, so the tasks it is given are dropped; getPlayUrl hands the url back for playing
// straight from the network.
package com.yc.videocache.cache;

import android.content.Context;

public class PreloadManager {

    private static PreloadManager instance;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) instance = new PreloadManager();
        return instance;
    }

    public void addPreloadTask(String rawUrl, int position) {
    }

    public void pausePreload(int position, boolean isReverseScroll) {
    }

    public void resumePreload(int position, boolean isReverseScroll) {
    }

    public void removeAllPreloadTask() {
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
