package com.nornelix.daqiandy.bean

/**
 * 回复或点赞消息分页
 */
data class MessageReplyBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<MessageReply>? = null
)
