package com.nornelix.daqiandy.requestBody

/**
 * 邀请解锁影片
 */
data class FilmUnlockBody(
    var movieId: String? = null,
    var inviteUserId: String? = null
)
