/*
 * Sends a tap on a self-served banner to where its redirect type points: an in-app web page (1),
 * the system browser (2), a film detail screen (3), or a bus event (6). A null banner, an unlisted
 * type, or a missing URL or id does nothing.
 */
package com.nornelix.daqiandy.ads

import android.app.Activity
import android.content.Context
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.DeviceUtils

/**
 * 自有广告点击处理
 */

object AdsClickUtil {
    fun clickOwnAds(context: Context, bannerData: BannerBean?) {
        when (bannerData?.redirectType) {
            1 -> {
                bannerData.redirectUrl?.let { WebViewActivity.open(context, it) }
            }

            2 -> {
                bannerData.redirectUrl?.let { DeviceUtils.openSystemBrowser(context, it) }
            }

            3 -> {
                bannerData.redirectId?.let {
                    FilmDetailActivity.open(context, it.toLong())
                }
            }

            6 -> {
                bannerData.redirectId?.let {
                    when (it.toLong()) {
                        1L -> {

                        }

                        2L -> {
                            // For id 2, this posts true on the "home_sports" key and then finishes
                            // the caller, so context must be an Activity here or the cast throws.
                            LiveDataBus.get().with("home_sports", Boolean::class.java)
                                .postValue(true)
                            (context as Activity).finish()
                        }
                    }
                }
            }
        }
    }
}
