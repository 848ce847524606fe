/*
 * Supplies a new VipRepository on every invoke call.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.daqiandy.ui.vip.VipRepository

object VipRepositoryProvider : () -> VipRepository {
    override fun invoke(): VipRepository = VipRepository()
}
