package com.nornelix.daqiandy.requestBody

/**
 * 获取广告点击上报的扩展信息
 */
data class ReportExtBody(
    var screenWidth: String,
    var screenHeight: String
)
