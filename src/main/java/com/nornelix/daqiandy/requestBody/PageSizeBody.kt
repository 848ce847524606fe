package com.nornelix.daqiandy.requestBody

/**
 * 分页
 */
data class PageSizeBody(
    var page: Int,
    var size: Int = 10
)
