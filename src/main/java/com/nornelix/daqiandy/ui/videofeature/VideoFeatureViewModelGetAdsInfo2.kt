/*
 * Suspending handler that receives a HandleException and takes no action.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.base.exption.HandleException

internal class VideoFeatureViewModelGetAdsInfo2 {
    suspend operator fun invoke(e: HandleException) {

    }
}
