/*
 * Carries a subscribed match with the schedule fields plus subCount and a nullable subscribed
 * flag.
 */
package com.nornelix.daqiandy.bean

/**
 * 已订阅的比赛
 */
data class SubscribeBean(
    var matchId: Long? = null,
    var matchType: Int? = null,
    var status: Int? = null,
    var subStatus: Int? = null,
    var startTime: Long? = null,
    var leagueInfo: ScheduleBean.LeagueInfo? = null,
    var homeTeam: ScheduleBean.Team? = null,
    var awayTeam: ScheduleBean.Team? = null,
    var homeScore: String? = null,
    var awayScore: String? = null,
    var homeOutNumber: String? = null,
    var awayOutNumber: String? = null,
    var homeBoutNumber: String? = null,
    var awayBoutNumber: String? = null,
    var subCount: String? = null,
    var subscribed: Boolean? = null
) {
    /**
     * Null counts as not subscribed. Because this is a body property, it is recomputed on each
     * read and left out of equals, hashCode and copy.
     */
    val subscribedState: Boolean
        get() = subscribed == true
}
