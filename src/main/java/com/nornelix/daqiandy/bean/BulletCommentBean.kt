package com.nornelix.daqiandy.bean

/**
 * 弹幕
 */
data class BulletCommentBean(
    var content: String? = null,
    var uid: Long? = null
)
