package com.nornelix.daqiandy.bean

/**
 * 直播电视的语言分类
 */
data class LiveTVLanguageBean(
    var name: String? = null,
    var value: Long? = null
)
