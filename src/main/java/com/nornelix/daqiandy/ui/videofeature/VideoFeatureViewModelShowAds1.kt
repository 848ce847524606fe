/*
 * Sends a banner-click request through the view model's home page repository, logging the id
 * beforehand and logging any exception instead of rethrowing it.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

import kotlinx.coroutines.CoroutineScope

internal class VideoFeatureViewModelShowAds1(private val data: Long, private val viewModel: VideoFeatureViewModel, private val type: Int,) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            LogUtils.log("clickBanner====viewModelScope====$data")
            viewModel.homePageRepository.bannerClick(
                BannerClickBody(data, type)
            )
        } catch (e: Exception) {
            // Because the exception is only logged, invoke finishes normally when the request
            // fails.
            LogUtils.logException(e)
        }
    }
}
