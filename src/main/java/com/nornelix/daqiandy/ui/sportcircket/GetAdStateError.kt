/*
 * Writes the HandleException message to LogUtils as text and does nothing else.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal suspend fun getAdStateError(handleException: HandleException) {
    LogUtils.log(handleException.msg.toString())
}
