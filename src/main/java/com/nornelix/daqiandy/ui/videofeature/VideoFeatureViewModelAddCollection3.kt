/*
 * Suspending callable with no arguments; invoking it changes no state.
 */
package com.nornelix.daqiandy.ui.videofeature

internal class VideoFeatureViewModelAddCollection3 {
    suspend operator fun invoke() {

    }
}
