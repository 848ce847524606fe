package com.nornelix.daqiandy.requestBody

/**
 * 用户短视频详情列表
 */
data class ShortVideoUserDetailListBody(
    var uid: Long,
    var vid: Long,
    var page: Int
)
