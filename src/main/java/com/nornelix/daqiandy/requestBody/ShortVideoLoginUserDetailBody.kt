package com.nornelix.daqiandy.requestBody

/**
 * 登录后的用户短视频详情
 */
data class ShortVideoLoginUserDetailBody(
    var vid: Long,
    var uid: Long
)
