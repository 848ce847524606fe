package com.nornelix.daqiandy.requestBody

/**
 * 我的短视频列表
 */
data class ShortVideoUserListBody(
    var page: Int,
    var size: Int = 10
)
