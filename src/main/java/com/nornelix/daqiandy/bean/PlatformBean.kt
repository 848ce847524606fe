package com.nornelix.daqiandy.bean

/**
 * 分享或登录平台
 */
data class PlatformBean(
    var icon: Int,
    var name: String? = null,
    var type: Int
)
