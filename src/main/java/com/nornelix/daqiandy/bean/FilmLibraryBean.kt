package com.nornelix.daqiandy.bean

/**
 * 片库分页
 */
data class FilmLibraryBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<FilmLibrary>? = null
)
