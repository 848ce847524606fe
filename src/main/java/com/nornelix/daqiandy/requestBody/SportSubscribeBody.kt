package com.nornelix.daqiandy.requestBody

/**
 * 订阅或取消订阅比赛：status 1 订阅 0 取消
 */
data class SportSubscribeBody(
    var id: Long,
    var status: Int
)
