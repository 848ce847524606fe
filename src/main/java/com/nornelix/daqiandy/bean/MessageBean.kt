package com.nornelix.daqiandy.bean

/**
 * 消息分类
 */
data class MessageBean(
    var id: Long? = null,
    var img: String? = null,
    var displayName: String? = null,
    var unreadCount: Int = 0,
    var latestMessage: MessageInfo? = null
)
