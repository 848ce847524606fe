package com.nornelix.daqiandy.bean

/**
 * 手机号国家/地区
 */
data class CountryBean(
    var name: String? = null,
    var code: String? = null
)
