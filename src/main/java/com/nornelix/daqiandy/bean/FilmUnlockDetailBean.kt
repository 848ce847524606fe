package com.nornelix.daqiandy.bean

/**
 * 分享解锁影片的进度
 */
data class FilmUnlockDetailBean(
    var movieId: Long? = null,
    var needCount: Int? = null,
    var inviteCount: Int? = null,
    var unlocked: Boolean? = null
)
