/*
 * Returns whatever ResState the view model's getOwnAdsList produces, wrapping a possibly null
 * mutable list of banners.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.BannerBean

internal suspend fun RecommendViewModel.recommendViewModelAdsListInfoAsync1(): ResState<MutableList<BannerBean>?> {
    return getOwnAdsList()
}
