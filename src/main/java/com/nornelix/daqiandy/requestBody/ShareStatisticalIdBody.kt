package com.nornelix.daqiandy.requestBody

/**
 * 获取分享统计 id
 */
data class ShareStatisticalIdBody(
    var movieId: Long? = null,
    var shareType: Int,
    var packageName: String,
    var type: Int
)
