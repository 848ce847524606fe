package com.nornelix.daqiandy.requestBody

/**
 * 粉丝或关注分页
 */
data class UserFansBody(
    var page: Int,
    var size: Int = 10
)
