/*
 * Holds a cricket banner's cover and redirect data. Match reuses CricketHotMatchBean.Team for home
 * and away, so both kinds of match share one team shape.
 */
package com.nornelix.daqiandy.bean

/**
 * 板球页 banner：redirectType 2 为视频，否则为比赛
 */
data class CricketBannerBean(
    var coverImage: String? = null,
    var redirectId: Long? = null,
    var redirectType: Int? = null,
    var video: SportVideo? = null,
    var match: Match? = null
) {
    /**
     * Here startTime is a String, unlike the Long in CricketHotMatchBean.
     */
    data class Match(
        var matchName: String? = null,
        var startTime: String? = null,
        var stage: Int? = null,
        var status: String? = null,
        var hasStream: Boolean? = null,
        var home: CricketHotMatchBean.Team? = null,
        var away: CricketHotMatchBean.Team? = null
    )
}
