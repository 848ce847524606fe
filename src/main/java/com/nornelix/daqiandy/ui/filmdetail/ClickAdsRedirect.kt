/*
 * Sends the user on from a tapped banner by its redirectType; a null banner or an unlisted type
 * does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.DeviceUtils

internal fun clickAdsRedirect(activity: FilmDetailActivity, bannerData: BannerBean?) {
    when (bannerData?.redirectType) {
        // Types 1 and 2 act only with a non-null redirectUrl: 1 loads it in WebViewActivity, and 2
        // loads it in the system browser.
        1 -> {
            bannerData.redirectUrl?.apply { WebViewActivity.open(activity, this) }
        }
        2 -> {
            bannerData.redirectUrl?.apply { DeviceUtils.openSystemBrowser(activity, this) }
        }
        3 -> bannerData.redirectId?.let {
            // Opens the film detail page for redirectId, with playerRelease true when the banner
            // has no videoUrl.
            FilmDetailActivity.open(
                activity,
                it.toLong(),
                false,
                playerRelease = bannerData.videoUrl.isNullOrEmpty()
            )
        }
        // With type 6, only redirectId 2 acts, while 1 and any other value do nothing.
        6 -> {
            when (bannerData.redirectId?.toLong()) {
                1L -> {
                }
                2L -> {
                    //跳体育跳体育页并关闭当前页面
                    LiveDataBus.get().with(
                        "home_sports", Boolean::class.java
                    ).postValue(true)
                    activity.finish()
                }
            }
        }
    }
}
