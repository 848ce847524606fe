package com.nornelix.daqiandy.bean

/**
 * 广告点击上报的扩展信息
 */
data class ReportExtBean(
    var ext: String? = null
)
