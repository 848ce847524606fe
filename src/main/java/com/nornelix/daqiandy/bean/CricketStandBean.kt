package com.nornelix.daqiandy.bean

/**
 * 板球积分榜
 */
data class CricketStandBean(
    var teamName: String? = null,
    var teamLogo: String? = null,
    var matchesPlayed: String? = null,
    var matchesWon: String? = null,
    var matchesLost: String? = null,
    var matchesTied: String? = null,
    var nrr: String? = null,
    var points: String? = null
)
