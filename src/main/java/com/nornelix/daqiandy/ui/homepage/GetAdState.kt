/*
 * Logs the message of a HandleException as text and does nothing else.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal suspend fun HomePageViewModel.getAdState(e: HandleException) {
    LogUtils.log(e.msg.toString())
}
