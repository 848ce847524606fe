/*
 * Stores the reported error code and URL on the view model, then logs the stored values.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LogUtils

internal fun FilmDetailViewModel.uploadUrlPlayerErrorSuccess(
    errorCode: String,
    videoUrl: String
) {
    // Both fields are assigned before the log line, so the message shows the values just stored.
    olderErrorCode = errorCode
    olderVideoUrl = videoUrl
    LogUtils.log("Exo播放错误 FilmDetailViewModel 上报成功 修改olderErrorCode=$olderErrorCode olderVideoUrl=$olderVideoUrl")
}
