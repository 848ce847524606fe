package com.nornelix.daqiandy.requestBody

/**
 * 发表短视频评论
 */
data class ShortVideoSaveCommentBody(
    var vid: Long,
    var content: String,
    var replyCid: Long? = null
)
