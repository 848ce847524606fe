package com.nornelix.daqiandy.requestBody

/**
 * 下载完成通知
 */
data class DownloadBody(
    var movieId: Long,
    var episodeId: Long? = null
)
