package com.nornelix.daqiandy.bean

/**
 * 游戏入口
 */
data class GameBean(
    var id: Int? = null,
    var name: String? = null,
    var icon: String? = null,
    var gamePlayUrl: String? = null
)
