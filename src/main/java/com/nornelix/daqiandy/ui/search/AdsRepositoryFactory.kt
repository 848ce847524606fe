/*
 * Acts as a function that builds a new AdsRepository on every call.
 */
package com.nornelix.daqiandy.ui.search

import com.nornelix.daqiandy.commonrepository.AdsRepository

object AdsRepositoryFactory : () -> AdsRepository {
    override fun invoke(): AdsRepository = AdsRepository()
}
