package com.nornelix.daqiandy.requestBody

/**
 * 速看推荐列表
 */
data class ShortVideoCommendListBody(
    var deviceId: String? = null,
    var packageName: String,
    var clientType: Int = 1
)
