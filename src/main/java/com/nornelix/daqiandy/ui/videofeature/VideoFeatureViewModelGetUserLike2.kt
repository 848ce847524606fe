/*
 * Error handler that sets the refresh flag to false in a map shared by reference.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.base.exption.HandleException
import com.nornelix.daqiandy.enum_.RefreshAndMore
import kotlin.jvm.internal.Ref

internal class VideoFeatureViewModelGetUserLike2(
    private val stateMap: Ref.ObjectRef<HashMap<String, Boolean>>,
) {
    suspend operator fun invoke(e: HandleException) {
        // The key is the enum constant's name string, and the exception argument is not read.
        stateMap.element[RefreshAndMore.STATE_REFRESH.name] = false
    }
}
