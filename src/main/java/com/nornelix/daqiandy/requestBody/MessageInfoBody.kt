package com.nornelix.daqiandy.requestBody

/**
 * 一类系统消息分页
 */
data class MessageInfoBody(
    var categoryId: Long,
    var page: Int,
    var size: Int = 20
)
