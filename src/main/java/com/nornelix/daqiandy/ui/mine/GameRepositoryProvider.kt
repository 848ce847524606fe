/*
 * Creates a fresh GameRepository on every invocation, so it can serve as a factory function.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.commonrepository.GameRepository

object GameRepositoryProvider : () -> GameRepository {
    override fun invoke(): GameRepository = GameRepository()
}
