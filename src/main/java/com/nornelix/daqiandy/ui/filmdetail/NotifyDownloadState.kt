/*
 * Passes the current value of a shared boolean holder to a callback.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlin.jvm.internal.Ref

fun notifyDownloadState(
    callback: (Boolean) -> Unit,
    downloadState: Ref.BooleanRef
) {
    callback(downloadState.element)
}
