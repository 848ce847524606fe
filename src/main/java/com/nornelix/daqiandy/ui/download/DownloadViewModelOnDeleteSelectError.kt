/*
 * Handles a failed selection delete on DownloadViewModel by logging only the message of the
 * HandleException.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal suspend fun DownloadViewModel.onDeleteSelectError(e:HandleException){
    LogUtils.log("DownloadViewModel===delete===error===${e.msg}")
}
