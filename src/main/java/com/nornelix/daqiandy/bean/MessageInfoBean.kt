package com.nornelix.daqiandy.bean

/**
 * 系统消息分页
 */
data class MessageInfoBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<MessageInfo>? = null
)
