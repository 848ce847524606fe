/*
 * Starts a coroutine in viewModelScope that logs the banner id and reports a click by passing a
 * BannerClickBody with the given id and type to homePageRepository.bannerClick.
 */
package com.nornelix.daqiandy.ui.filmdetail

import androidx.lifecycle.viewModelScope
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody
import kotlinx.coroutines.launch

 fun FilmDetailViewModel.showAds(data: Long, type: Int) {
    // Returns at once; the request runs later in the coroutine.
    viewModelScope.launch {
        try {
            LogUtils.log("clickBanner====viewModelScope====" + data)
            homePageRepository.bannerClick(
                BannerClickBody(
                    bannerId = data, type = type
                )
            )
        } catch (e: Exception) {
            // Any Exception from the request is only logged, so the caller never learns that it
            // failed.
            LogUtils.logError(e)
        }
    }
}
