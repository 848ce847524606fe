/*
 * Supplies a new MineRepository on each invoke call, usable wherever a () -> MineRepository is
 * expected.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.daqiandy.ui.mine.MineRepository

internal object MineRepositoryFactory : () -> MineRepository {
    override fun invoke() = MineRepository()
}
