package com.nornelix.daqiandy.requestBody

/**
 * banner 展示或点击上报：type 1 点击 2 展示，gaid 在上报前填入
 */
data class BannerClickBody(
    var bannerId: Long? = null,
    var type: Int,
    var gaid: String? = null
)
