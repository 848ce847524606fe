package com.nornelix.daqiandy.bean

/**
 * 板球记分卡
 */
data class CricketScoreCardBean(
    var matchDetail: CricketHotMatchBean? = null,
    var teams: List<CricketScoreTeam?>? = null
)
