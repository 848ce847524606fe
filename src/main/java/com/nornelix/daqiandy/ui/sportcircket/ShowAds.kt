/*
 * Logs the value, then reports a banner click with it and the type to the home page repository.
 * Any exception is logged and not rethrown.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

suspend fun showAds(data: Long, model: SportCricketViewModel, type: Int) {
    try {
        LogUtils.info("clickBanner====viewModelScope====$data")
        model.homePageRepository.bannerClick(
            BannerClickBody(data, type)
        )
    } catch (e: Exception) {
        LogUtils.error(e)
    }
}
