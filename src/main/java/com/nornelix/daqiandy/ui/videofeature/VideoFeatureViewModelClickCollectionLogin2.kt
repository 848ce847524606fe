/*
 * Suspending callable that accepts a HandleException and leaves everything untouched.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.base.exption.HandleException

internal class VideoFeatureViewModelClickCollectionLogin2 {
    suspend operator fun invoke(e: HandleException) {

    }
}
