package com.nornelix.daqiandy.bean

/**
 * 配置项分页
 */
data class ConfigBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<ConfigItem>? = null
)
