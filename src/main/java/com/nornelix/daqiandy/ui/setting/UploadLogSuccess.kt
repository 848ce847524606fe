/*
 * Suspend callback that ignores its CoroutineScope argument and shows a fixed success toast. It
 * uses the application instance as the context, not an Activity.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.utils.ToastUtil
import com.nornelix.daqiandy.app.DqApplication
import kotlinx.coroutines.CoroutineScope

internal object UploadLogSuccess : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(it: CoroutineScope) {
        ToastUtil.showToast(DqApplication.instance, "file upload success!!!")
    }
}
