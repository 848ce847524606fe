/*
 * Function object whose every invoke call returns a newly constructed VipRepository.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.vip.VipRepository

internal object VipRepositoryProvider : () -> VipRepository {
    override fun invoke(): VipRepository {
        return VipRepository()
    }

}
