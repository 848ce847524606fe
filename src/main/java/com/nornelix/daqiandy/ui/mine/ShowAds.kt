/*
 * Sends a banner click, with the given id and type, through the home page repository; any
 * Exception is logged and swallowed.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

internal suspend fun MineViewModel.showAds(data: Long, mineViewModel: MineViewModel, type: Int) {
    try {
        LogUtils.log("clickBanner====viewModelScope====$data")
        mineViewModel.homePageRepository.bannerClick(BannerClickBody(data, type))
    } catch (e: Exception) {
        LogUtils.logException(e)
    }
}
