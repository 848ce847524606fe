package com.nornelix.daqiandy.requestBody

/**
 * 加入片库
 */
data class LibraryAddBody(
    var movieId: String,
    var packageName: String
)
