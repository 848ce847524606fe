/*
 * Forwards to the view model's getAdsListState and returns the resulting ResState of AdsStateBean
 * unchanged.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.AdsStateBean

internal suspend fun RecommendViewModel.recommendViewModelAdsListAsync1(): ResState<AdsStateBean> {
    return getAdsListState()
}
