// Stand-in for YCVideoPlayer's com.yc.videocache.cache.PreloadManager (JitPack-only, not served): keeps
// the preload tasks it is given (url by list position) and their paused state, but downloads nothing;
// getPlayUrl hands the url back for playing straight from the network.
package com.yc.videocache.cache;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PreloadManager {

    private static PreloadManager instance;

    private final Map<Integer, String> tasks = new LinkedHashMap<>();
    private final Set<Integer> paused = new HashSet<>();

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) instance = new PreloadManager();
        return instance;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        tasks.put(position, rawUrl);
    }

    /** Pauses the tasks at or behind the position, seen in the scroll direction. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (int p : tasks.keySet()) {
            if (isReverseScroll ? p >= position : p <= position) paused.add(p);
        }
    }

    /** Resumes the tasks ahead of the position, seen in the scroll direction. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused.removeIf(p -> isReverseScroll ? p < position : p > position);
    }

    public synchronized void removeAllPreloadTask() {
        tasks.clear();
        paused.clear();
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
