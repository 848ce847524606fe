package com.nornelix.daqiandy.requestBody

/**
 * 首页分类点击上报
 */
data class ClickTypeBody(
    var categoryId: Long,
    var deviceId: String? = null,
    var redirectId: Long? = null
)
