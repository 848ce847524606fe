package com.nornelix.daqiandy.bean

/**
 * 播放倍速
 */
data class SpeedBean(
    var speed: Float,
    var text: String,
    var isSelected: Boolean
)
