/*
 * Object usable as a () -> RewardCenterRepository factory; each call constructs a new repository
 * instance.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterRepository

internal object RewardCenterRepositoryProvider : () -> RewardCenterRepository {
    override fun invoke(): RewardCenterRepository {
        return RewardCenterRepository()
    }

}
