package com.nornelix.daqiandy.bean

/**
 * 选中的剧集
 */
data class EpisodeSelectedData(
    var index: Int = 0,
    var time: Long = 0,
    var type: Int = 0
)
