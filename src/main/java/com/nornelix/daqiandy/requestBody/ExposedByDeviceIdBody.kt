package com.nornelix.daqiandy.requestBody

/**
 * 未登录时的短视频曝光或播放完成上报
 */
data class ExposedByDeviceIdBody(
    var vid: Long,
    var deviceId: String? = null
)
