/*
 * Sends a banner click through the repository; any exception is logged and swallowed, so callers
 * never see it.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

suspend fun RecommendViewModel.clickBanner(id:Long, type:Int) {
    try {
        LogUtils.log("clickBanner====viewModelScope====$id")
        homePageRepository.bannerClick(BannerClickBody(id, type))
    } catch (e: Exception) {
        LogUtils.logError(e)
    }
}
