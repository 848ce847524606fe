package com.nornelix.daqiandy.bean

/**
 * 影片解锁状态
 */
data class FilmUnlockStateBean(
    var movieId: Long? = null,
    var unlocked: Boolean? = null
)
