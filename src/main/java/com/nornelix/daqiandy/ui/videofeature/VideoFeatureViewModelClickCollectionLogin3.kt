/*
 * Parameterless suspending callable whose invocation returns immediately with no effect.
 */
package com.nornelix.daqiandy.ui.videofeature

internal class VideoFeatureViewModelClickCollectionLogin3 {
    suspend operator fun invoke() {
    }
}
