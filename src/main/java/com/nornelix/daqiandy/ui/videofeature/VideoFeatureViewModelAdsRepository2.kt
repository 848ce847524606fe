/*
 * Singleton callable that constructs a fresh AdsRepository on every invocation.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal object VideoFeatureViewModelAdsRepository2 {
    operator fun invoke() = AdsRepository()
}
