package com.nornelix.daqiandy.requestBody

/**
 * 登录后的短视频评论列表
 */
data class ShortVideoCommentBody(
    var vid: Long,
    var page: Int,
    var size: Int = 20
)
