package com.nornelix.daqiandy.bean

/**
 * 热门赛事类型
 */
data class MatchTye(
    var id: Long? = null,
    var name: String? = null,
    var img: String? = null,
    var matchType: Int? = null
)
