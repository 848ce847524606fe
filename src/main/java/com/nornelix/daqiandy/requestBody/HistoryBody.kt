package com.nornelix.daqiandy.requestBody

/**
 * 观看历史分页
 */
data class HistoryBody(
    var page: Int = 1,
    var size: Int = 10,
    var clientType: Int = 1
)
