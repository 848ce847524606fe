package com.nornelix.daqiandy.bean

/**
 * 推广渠道带来的扩展信息，deviceId 为推广时记录的设备 id
 */
data class ReportExtBean(
    var deviceId: String? = null
)
