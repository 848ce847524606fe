/*
 * Private singleton function object that builds a new AdsRepository each time it is invoked.
 */
package com.nornelix.daqiandy.ui.localplay

import com.nornelix.daqiandy.commonrepository.AdsRepository

private object AdsRepositoryProvider : () -> AdsRepository {
    override fun invoke(): AdsRepository = AdsRepository()
}
