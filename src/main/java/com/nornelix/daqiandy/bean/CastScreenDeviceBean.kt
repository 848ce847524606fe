package com.nornelix.daqiandy.bean

/**
 * 投屏设备，devUdn 为 DLNA 设备 UDN
 */
data class CastScreenDeviceBean(
    var devUdn: String? = null,
    var name: String? = null
)
