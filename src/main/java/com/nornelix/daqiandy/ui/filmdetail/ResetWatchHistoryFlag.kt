/*
 * Clears the shared history flag on failure and ignores the exception itself.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import kotlin.jvm.internal.Ref

internal suspend fun resetWatchHistoryFlag(history: Ref.BooleanRef, handleException: HandleException) {
    history.element = false
}
