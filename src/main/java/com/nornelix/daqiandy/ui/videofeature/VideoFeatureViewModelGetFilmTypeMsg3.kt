/*
 * Parameterless suspending callable; each invocation completes without any effect.
 */
package com.nornelix.daqiandy.ui.videofeature

internal class VideoFeatureViewModelGetFilmTypeMsg3 {
    suspend operator fun invoke() {

    }
}
