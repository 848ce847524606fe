package com.nornelix.daqiandy.requestBody

/**
 * 查询比赛订阅状态
 */
data class SportSubscribeStateBody(
    var id: Long
)
