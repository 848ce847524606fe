package com.nornelix.daqiandy.requestBody

/**
 * 登录设备列表
 */
data class DeviceListBody(
    var deviceId: String? = null,
    var packageName: String
)
