/*
 * Singleton function object whose every invoke() builds a new AdsRepository, so separate calls
 * never share one repository.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal object `SportCricketViewModelAdsRepository` : () -> AdsRepository {
    override fun invoke(): AdsRepository {
        return AdsRepository()
    }
}
