/*
 * Reports a banner click by sending the id and type to the home page repository.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

internal suspend fun HomePageViewModel.fetchClickBanner(data: Long, type: Int) {
    try {
        LogUtils.log("clickBanner====viewModelScope====$data")
        homePageRepository.bannerClick(
            BannerClickBody(data, type)
        )
    } catch (e: Exception) {
        // Failures are only logged, so callers never see an error from this call.
        LogUtils.logException(e)
    }
}
