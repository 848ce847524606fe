package com.nornelix.daqiandy.bean

/**
 * 弹幕；time 是它在剧集里出现的秒数
 */
data class BulletCommentBean(
    var content: String? = null,
    var uid: Long? = null,
    var time: Int? = null
)
