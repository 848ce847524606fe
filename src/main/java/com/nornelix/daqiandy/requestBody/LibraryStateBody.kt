package com.nornelix.daqiandy.requestBody

/**
 * 按影片查询或移出片库
 */
data class LibraryStateBody(
    var movieId: String,
    var packageName: String
)
