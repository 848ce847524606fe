package com.nornelix.daqiandy.bean

/**
 * 回复或点赞我的消息
 */
data class MessageReply(
    var id: Long? = null,
    var uid: Long? = null,
    var nickname: String? = null,
    var userImg: String? = null,
    var title: String? = null,
    var content: String? = null,
    var createdTime: Long? = null,
    var redirectTargetId: Long? = null,
    var redirectTargetType: Int? = null
)
