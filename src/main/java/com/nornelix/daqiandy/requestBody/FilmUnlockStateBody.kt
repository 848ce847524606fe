package com.nornelix.daqiandy.requestBody

/**
 * 查询影片解锁状态
 */
data class FilmUnlockStateBody(
    var movieId: Long
)
