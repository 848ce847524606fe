/*
 * Suspend error callback that only logs the HandleException's message through LogUtils. It shows
 * nothing to the user and does not rethrow.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal object UploadLogError : suspend (HandleException) -> Unit {

    override suspend fun invoke(it: HandleException) {
        LogUtils.log("文件上传log === error =${it.message}")
    }
}
