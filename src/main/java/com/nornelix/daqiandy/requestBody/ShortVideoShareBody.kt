package com.nornelix.daqiandy.requestBody

/**
 * 短视频分享上报
 */
data class ShortVideoShareBody(
    var vid: Long
)
