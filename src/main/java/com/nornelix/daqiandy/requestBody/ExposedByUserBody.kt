package com.nornelix.daqiandy.requestBody

/**
 * 登录后的短视频曝光或播放完成上报
 */
data class ExposedByUserBody(
    var vid: Long
)
