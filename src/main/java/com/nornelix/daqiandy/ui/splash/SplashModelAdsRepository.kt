/*
 * Supplies a new AdsRepository instance on each invocation of this object.
 */
package com.nornelix.daqiandy.ui.splash

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal object SplashModelAdsRepository : () -> AdsRepository {
    override fun invoke() = AdsRepository()
}
