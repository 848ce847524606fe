package com.nornelix.daqiandy.requestBody

/**
 * 查询体育视频点赞状态
 */
data class SportVideoLikeStateBody(
    var id: Long
)
