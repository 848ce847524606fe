package com.nornelix.daqiandy.bean

/**
 * 播放线路
 */
data class PlayInfo(
    var url: String? = null,
    var resolution: Int? = null,
    var resolutionDesc: String? = null,
    var size: Long? = null
)
