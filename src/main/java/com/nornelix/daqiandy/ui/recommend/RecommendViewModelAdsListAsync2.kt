/*
 * Delegates to getAdsListState on the receiving view model, passing its ResState of AdsStateBean
 * straight back.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.AdsStateBean

internal suspend fun RecommendViewModel.recommendViewModelAdsListAsync2(): ResState<AdsStateBean> {
    return getAdsListState()
}
