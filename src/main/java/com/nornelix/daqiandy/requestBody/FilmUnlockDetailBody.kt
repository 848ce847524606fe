/*
 * Unlike FilmStartPlayBody, movieId here is a Long; clientType defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class FilmUnlockDetailBody(
    var movieId: Long,
    var packageName: String,
    var clientType: Int = 1
)
