/*
 * Suspending MineViewModel extension that returns getOwnAdsInfo's ResState<BannerBean> result
 * unchanged.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.BannerBean

suspend fun MineViewModel.ownAdsInfoAsync(): ResState<BannerBean> {

    return getOwnAdsInfo()
}
