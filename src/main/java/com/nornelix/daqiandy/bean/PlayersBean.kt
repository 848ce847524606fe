package com.nornelix.daqiandy.bean

/**
 * 阵容中的球员
 */
data class PlayersBean(
    var name: String? = null,
    var logo: String? = null,
    var playerRoleType: String? = null
)
