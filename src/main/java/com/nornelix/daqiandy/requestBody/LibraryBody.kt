package com.nornelix.daqiandy.requestBody

/**
 * 片库分页
 */
data class LibraryBody(
    var page: Int = 1,
    var pageSize: Int = 10
)
