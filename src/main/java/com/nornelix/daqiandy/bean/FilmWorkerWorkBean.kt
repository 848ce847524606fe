package com.nornelix.daqiandy.bean

/**
 * 演员、导演的作品分页
 */
data class FilmWorkerWorkBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<WorksBean>? = null
)
