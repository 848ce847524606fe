package com.nornelix.daqiandy.bean

/**
 * 邀请链接带来的影片解锁
 */
data class InviteUserBean(
    var movieId: String? = null,
    var userId: String? = null
)
