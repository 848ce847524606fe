/*
 * Request body that ties an error code and a video URL to episode and movie ids, along with
 * read-only device model, memory and version.
 */
package com.nornelix.daqiandy.requestBody

data class MovieVideoErrorBody (
    var episodeId: Long,
    var movieId: Long,
    var errorCode: String,
    var videoUrl: String,
    val model: String,
    val memory: String,
    val version: String
)
