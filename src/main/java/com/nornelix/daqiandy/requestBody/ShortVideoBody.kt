package com.nornelix.daqiandy.requestBody

/**
 * 登录后的短视频推荐
 */
data class ShortVideoBody(
    var packageName: String
)
