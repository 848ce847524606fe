package com.nornelix.daqiandy.bean

/**
 * 首页专题入口
 */
data class VideoFeatureBean(
    var id: Long? = null,
    var name: String? = null,
    var coverImage: String? = null
)
