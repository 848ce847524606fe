/*
 * Holds a suspending HandleException handler that only writes the exception's msg to LogUtils.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal val AdStateErrorHandler: suspend (HandleException) -> Unit = {
    LogUtils.log("${it.msg}")
}
