/*
 * Carries the start-play request values for one movieId; clientType defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class FilmStartPlayBody(
    var channel: String,
    var deviceId: String,
    var movieId: String,
    var packageName: String,
    var version: String,
    var clientType: Int = 1
)
