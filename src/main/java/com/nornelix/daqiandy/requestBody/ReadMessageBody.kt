package com.nornelix.daqiandy.requestBody

/**
 * 一类消息设为已读
 */
data class ReadMessageBody(
    var categoryId: Long
)
