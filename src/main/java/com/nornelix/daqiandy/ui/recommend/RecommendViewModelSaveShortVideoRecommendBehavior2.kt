/*
 * Accepts a HandleException but ignores it, returning Unit without ever suspending.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.base.exption.HandleException

internal suspend fun recommendViewModelSaveShortVideoRecommendBehavior2(e: HandleException) {}
