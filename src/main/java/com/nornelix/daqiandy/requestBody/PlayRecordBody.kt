package com.nornelix.daqiandy.requestBody

/**
 * 直播频道播放记录
 */
data class PlayRecordBody(
    var channelId: Long
)
