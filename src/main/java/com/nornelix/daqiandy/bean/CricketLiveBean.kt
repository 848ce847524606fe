package com.nornelix.daqiandy.bean

/**
 * 板球比赛直播线路
 */
data class CricketLiveBean(
    var id: Long? = null,
    var sourceId: Long? = null,
    var name: String? = null,
    var url: String? = null
)
