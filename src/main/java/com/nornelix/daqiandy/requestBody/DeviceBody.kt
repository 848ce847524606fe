package com.nornelix.daqiandy.requestBody

/**
 * 移除登录设备
 */
data class DeviceBody(
    var did: String,
    var deviceName: String? = null
)
