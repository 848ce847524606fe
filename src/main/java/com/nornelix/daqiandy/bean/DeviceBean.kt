package com.nornelix.daqiandy.bean

/**
 * 登录过的设备；isSelf 为 1 是当前设备
 */
data class DeviceBean(
    var did: String? = null,
    var deviceName: String? = null,
    var deviceModel: String? = null,
    var lastLoginTime: Long? = null,
    var isSelf: Int? = null
)
