package com.nornelix.daqiandy.bean

/**
 * 积分榜赛季
 */
data class CricketYearBean(
    var key: String? = null,
    var value: String? = null
)
