/*
 * Holds one cricket match with its stage, status, dates, venue, toss, both teams and four lists of
 * officials. The nested Team gives each side's id, name, logo, score text and live flag, and
 * banner matches reuse it.
 */
package com.nornelix.daqiandy.bean

/**
 * 板球比赛；比赛详情与记分卡中的 matchDetail 也是它
 */
data class CricketHotMatchBean(
    var id: Long? = null,
    var seriesName: String? = null,
    var explain: String? = null,
    var stage: Int? = null,
    var status: String? = null,
    var statusText: String? = null,
    var startTime: Long? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var hasStream: Boolean? = null,
    var winnerTeamId: Long? = null,
    var home: Team? = null,
    var away: Team? = null,
    var groudName: String? = null,
    var toss: String? = null,
    var season: String? = null,
    var matchDays: String? = null,
    var hoursOfPlay: String? = null,
    var umpiresPlayers: List<CricketPlayerInfo>? = null,
    var tvUmpiresPlayers: List<CricketPlayerInfo>? = null,
    var reserveUmpiresPlayers: List<CricketPlayerInfo>? = null,
    var matchRefereesPlayers: List<CricketPlayerInfo>? = null
) {
    /**
     * score and scoreInfo are strings, so they are shown as given and not computed on.
     */
    data class Team(
        var id: Long? = null,
        var name: String? = null,
        var logo: String? = null,
        var score: String? = null,
        var scoreInfo: String? = null,
        var isLive: Boolean? = null
    )
}
