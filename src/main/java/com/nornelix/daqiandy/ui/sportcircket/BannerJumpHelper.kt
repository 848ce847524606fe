/*
 * Forwards a banner tap to clickFilmDetailAds with the calling activity and suspends until that
 * call returns.
 */
package com.nornelix.daqiandy.ui.sportcircket

import android.app.Activity
import com.nornelix.daqiandy.bean.BannerBean

object BannerJumpHelper {

    suspend fun jump(activity: Activity, bannerData: BannerBean) {
        clickFilmDetailAds(bannerData, activity)
    }
}
