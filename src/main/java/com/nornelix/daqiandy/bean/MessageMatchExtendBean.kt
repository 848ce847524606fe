package com.nornelix.daqiandy.bean

/**
 * 比赛消息的附加信息
 */
data class MessageMatchExtendBean(
    var matchId: Long? = null,
    var matchType: Int? = null
)
