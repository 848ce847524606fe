/*
 * Sends a banner click with the given data and type to the repository in a coroutine on
 * viewModelScope, so it stops when the view model is cleared; any exception is logged and not
 * rethrown.
 */
package com.nornelix.daqiandy.ui.homepage

import androidx.lifecycle.viewModelScope
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody
import kotlinx.coroutines.launch

fun HomePageViewModel.fetchShowAds(data: Long, type: Int) {
    viewModelScope.launch {
        try {
            LogUtils.log("clickBanner====viewModelScope====$data")
            homePageRepository.bannerClick(BannerClickBody(data, type))
        } catch (e: Exception) {
            LogUtils.logError(e)
        }
    }
}
