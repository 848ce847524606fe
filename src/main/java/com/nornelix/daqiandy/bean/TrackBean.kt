package com.nornelix.daqiandy.bean

/**
 * 播放器的字幕或音轨选项，obj 为原始的字幕或音轨
 */
data class TrackBean(
    var languageId: Long,
    var name: String,
    var isDefault: Boolean,
    var isSelected: Boolean,
    var url: String,
    var obj: Any? = null
)
