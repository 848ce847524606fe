// Stand-in for BannerViewPager's com.zhpan.bannerview.utils.BannerUtils (not served).
package com.zhpan.bannerview.utils;

public final class BannerUtils {

    private BannerUtils() {
    }

    /** The item index for an adapter position, the pages being shown round and round. */
    public static int getRealPosition(int position, int pageSize) {
        if (pageSize <= 0) return 0;
        return (position % pageSize + pageSize) % pageSize;
    }
}
