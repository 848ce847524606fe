/*
 * Forwards to the view model's getAdsState, returning its ResState of AdsStateBean without
 * changes.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.AdsStateBean

internal suspend fun RecommendViewModel.recommendViewModelAdsTopAsync1(): ResState<AdsStateBean> {
    return getAdsState()
}
