/*
 * Function object whose every invoke builds and returns a fresh VipRepository.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.vip.VipRepository

internal object VipRepositoryProvider : () -> VipRepository {
    override fun invoke(): VipRepository {
        return VipRepository()
    }
}
