/*
 * Describes one match as the schedule list receives it. Scores and the out and bout counts stay
 * strings as received, with no parsing here.
 */
package com.nornelix.daqiandy.bean

/**
 * 比赛赛程；status 0 未开始 1 直播中 2 已结束
 */
data class ScheduleBean(
    var matchId: Long? = null,
    var matchType: Int? = null,
    var status: Int? = null,
    var subStatus: Int? = null,
    var startTime: Long? = null,
    var leagueInfo: LeagueInfo? = null,
    var homeTeam: Team? = null,
    var awayTeam: Team? = null,
    var homeScore: String? = null,
    var awayScore: String? = null,
    var homeOutNumber: String? = null,
    var awayOutNumber: String? = null,
    var homeBoutNumber: String? = null,
    var awayBoutNumber: String? = null
) {
    /**
     * Team and LeagueInfo are nested here, and SubscribeBean reuses both types.
     */
    data class Team(
        var id: Long? = null,
        var name: String? = null,
        var img: String? = null
    )

    data class LeagueInfo(
        var id: Long? = null,
        var name: String? = null
    )
}
