package com.nornelix.daqiandy.requestBody

/**
 * 批量移出片库
 */
data class LibraryDeleteBody(
    var ids: List<Long>,
    var packageName: String
)
