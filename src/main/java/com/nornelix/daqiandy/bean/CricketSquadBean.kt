/*
 * Holds each side's name, logo, playing players and bench players for a match squad.
 */
package com.nornelix.daqiandy.bean

/**
 * 板球比赛阵容
 */
data class CricketSquadBean(
    var home: SquadTeam? = null,
    var away: SquadTeam? = null
) {
    data class SquadTeam(
        var name: String? = null,
        var logo: String? = null,
        var matchPlayers: List<PlayersBean>? = null,
        var benchPlayers: List<PlayersBean>? = null
    )
}
