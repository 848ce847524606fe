/*
 * Delegates to getOwnAdsInfo on the view model, returning a ResState whose single BannerBean may
 * be null.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.BannerBean

internal suspend fun RecommendViewModel.recommendViewModelAdsTopInfoAsync1(): ResState<BannerBean?> {
    return getOwnAdsInfo()
}
