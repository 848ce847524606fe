package com.nornelix.daqiandy.bean

/**
 * 分享解锁影片的详情
 */
data class FilmUnlockDetailBean(
    var movieId: Long? = null
)
