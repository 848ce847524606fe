package com.nornelix.daqiandy.requestBody

/**
 * 短视频点赞
 */
data class ShortVideoLikeBody(
    var vid: Long,
    var isLike: Int
)
