package com.nornelix.daqiandy.requestBody

/**
 * 视频快讯分享上报
 */
data class VideoExpressShareBody(
    var movieId: Long,
    var videoItemId: Long? = null,
    var videoId: Long,
    var shareType: Int? = null
)
