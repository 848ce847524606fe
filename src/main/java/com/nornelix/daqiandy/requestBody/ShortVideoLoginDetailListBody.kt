package com.nornelix.daqiandy.requestBody

/**
 * 登录后的短视频详情列表
 */
data class ShortVideoLoginDetailListBody(
    var vid: Long,
    var page: Int,
    var size: Int = 10
)
