package com.nornelix.daqiandy.requestBody

/**
 * 登录后的他人短视频列表
 */
data class ShortVideoOtherUserListBody(
    var uid: Long,
    var page: Int,
    var size: Int = 10
)
