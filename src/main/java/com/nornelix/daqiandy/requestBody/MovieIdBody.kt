package com.nornelix.daqiandy.requestBody

/**
 * 观看满五分钟上报
 */
data class MovieIdBody(
    var movieId: Long
)
