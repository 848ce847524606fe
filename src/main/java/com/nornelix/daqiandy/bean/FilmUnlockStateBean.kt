package com.nornelix.daqiandy.bean

/**
 * 影片解锁状态，status 为 true 表示已解锁
 */
data class FilmUnlockStateBean(
    var status: Boolean = false
)
