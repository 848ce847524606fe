package com.nornelix.daqiandy.bean

/**
 * 举报类型
 */
data class ReportTypeBean(
    var id: Int? = null,
    var name: String? = null
)
