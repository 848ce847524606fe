package com.nornelix.daqiandy.requestBody

/**
 * 体育视频播放或播放地址
 */
data class SportVideoPlayBody(
    var id: Long
)
