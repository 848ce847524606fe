/*
 * Suspends while the view model fetches the ads state, and returns its ResState unchanged.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.AdsStateBean

internal suspend fun getAdsStateAsync(model: MineViewModel): ResState<AdsStateBean> {
    return model.getAdsState()
}
