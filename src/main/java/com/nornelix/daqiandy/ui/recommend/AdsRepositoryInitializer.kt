/*
 * Supplies a newly constructed AdsRepository on every invocation, usable anywhere a no-argument
 * function is expected.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal object AdsRepositoryInitializer : Function0<AdsRepository> {
    override fun invoke(): AdsRepository {
        return AdsRepository()
    }
}
