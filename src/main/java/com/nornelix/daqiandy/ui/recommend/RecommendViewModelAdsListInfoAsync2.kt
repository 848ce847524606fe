/*
 * Calls getOwnAdsList on the receiving view model and hands back its ResState, whose banner list
 * may be null.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.BannerBean

internal suspend fun RecommendViewModel.recommendViewModelAdsListInfoAsync2(): ResState<MutableList<BannerBean>?> {
    return getOwnAdsList()
}
