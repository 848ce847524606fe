/*
 * Singleton function object; each invocation constructs a new AdsRepository instance.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal object AdsRepositoryFactory : () -> AdsRepository {
    override fun invoke(): AdsRepository {
        return AdsRepository()
    }
}
