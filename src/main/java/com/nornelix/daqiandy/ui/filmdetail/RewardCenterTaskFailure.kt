/*
 * Takes a HandleException but never reads it; calling it has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

suspend fun rewardCenterTaskFailure(e: HandleException) {
}
