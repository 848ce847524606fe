// Stand-in for the Aliyun short-video SDK's com.aliyun.svideo.common.utils.FastClickUtil (not served):
// true when the previous accepted click was less than the window ago.
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

public final class FastClickUtil {

    private static final long WINDOW_MS = 500;
    private static final long LONG_WINDOW_MS = 1500;

    private static long lastClick = Long.MIN_VALUE / 2;
    private static long lastLongClick = Long.MIN_VALUE / 2;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < WINDOW_MS) return true;
        lastClick = now;
        return false;
    }

    public static synchronized boolean isFastClickLong() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastLongClick < LONG_WINDOW_MS) return true;
        lastLongClick = now;
        return false;
    }
}
