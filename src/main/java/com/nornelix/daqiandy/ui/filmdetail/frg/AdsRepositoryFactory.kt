/*
 * Holds a factory function object that builds a new AdsRepository on every invoke.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal val AdsRepositoryFactory = object : () -> AdsRepository {
    override fun invoke() = AdsRepository()

}
