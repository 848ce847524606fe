/*
 * Sends the user wherever a tapped banner points, chosen by redirectType: 1 opens a game screen at
 * a URL from GameUtil, 2 opens the system browser, 3 opens a film detail page, and 6 switches
 * tabs. A null banner or any other type does nothing.
 */
package com.nornelix.daqiandy.ui.sportcircket

import android.app.Activity
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.GameUtil

internal suspend fun clickFilmDetailAds(bannerData: BannerBean?, activity: Activity) {
    when(bannerData?.redirectType){
        1->{
            // When GameUtil returns null for the URL, no screen opens.
            GameUtil.getUrl(activity, bannerData?.redirectUrl)?.let {
                GameActivity.open(activity, it)
            }
        }
        2->{
            bannerData?.redirectUrl?.let {
                DeviceUtils.openSystemBrowser(activity, it)
            }
        }
        3->{
            bannerData?.redirectId?.let {
                // playerRelease is true exactly when the banner's videoUrl is null or empty.
                FilmDetailActivity.open(activity, it.toLong(), false, playerRelease = bannerData?.videoUrl.isNullOrEmpty())
            }
        }
        6->{
            // redirectId is compared as a Long here; any value other than 1L or 2L does nothing.
            when(bannerData?.redirectId){
                1L -> {

                }
                2L -> {
                    // Switch the home screen to the sports tab and leave this page
                    LiveDataBus.get()
                        .with(
                            "home_sports", Boolean::class.java
                        ).postValue(true)
                    activity.finish()
                }
            }
        }
    }
}
