/*
 * Suspending operator with no parameters that returns immediately when invoked.
 */
package com.nornelix.daqiandy.ui.videofeature

internal class VideoFeatureViewModelGetCollectionState3 {
    suspend operator fun invoke() {

    }
}
