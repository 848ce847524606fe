/*
 * Writes the error code and message to the log when a player-error upload fails.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal fun uploadUrlPlayerErrorFailure(e: HandleException) {
    LogUtils.log("Exo播放错误 FilmDetailViewModel 上报失败 ${e.code} ${e.message}")
}
