package com.nornelix.daqiandy.requestBody

/**
 * 发送弹幕
 */
data class SendBulletCommentBody(
    var movieId: Long,
    var episodeId: Long? = null,
    var content: String,
    var time: Long
)
