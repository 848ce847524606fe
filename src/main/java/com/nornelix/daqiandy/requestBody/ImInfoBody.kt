package com.nornelix.daqiandy.requestBody

/**
 * 获取直播间 IM 连接信息
 */
data class ImInfoBody(
    var packageName: String
)
