/*
 * Creates a fresh AdsRepository on every invocation, so it can serve as a factory function.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.commonrepository.AdsRepository

object AdsRepositoryProvider : () -> AdsRepository {
    override fun invoke(): AdsRepository = AdsRepository()
}
