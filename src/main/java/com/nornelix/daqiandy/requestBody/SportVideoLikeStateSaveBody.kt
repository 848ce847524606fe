package com.nornelix.daqiandy.requestBody

/**
 * 体育视频点赞或取消点赞
 */
data class SportVideoLikeStateSaveBody(
    var id: Long,
    var isLike: Int
)
