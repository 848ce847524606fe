/*
 * Reports a banner click through homePageRepository after logging the id; any Exception thrown
 * while logging or posting is caught and logged, so it does not reach the caller.
 */
package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.BannerClickBody

internal suspend fun SplashModel.postBannerClick(id: Long, type: Int) {
        try {
            LogUtils.log("clickBanner====viewModelScope====$id")
            homePageRepository.bannerClick(BannerClickBody(id, type))
        }catch (e: Exception){
            LogUtils.logException(e)
        }
}
