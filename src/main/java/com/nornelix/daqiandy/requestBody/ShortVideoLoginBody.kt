package com.nornelix.daqiandy.requestBody

/**
 * 登录后的短视频详情
 */
data class ShortVideoLoginBody(
    var vid: Long,
    var packageName: String
)
