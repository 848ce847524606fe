/*
 * Returns a new RewardCenterRepository on every call, so callers never share one instance.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterRepository

fun createRewardCenterRepository(): RewardCenterRepository {
    return RewardCenterRepository()
}
