/*
 * Carries episode and movie ids with optional language and resolution.
 */
package com.nornelix.daqiandy.requestBody

data class VideoBody(
    var episodeId: String,
    var movieId: String,
    var languageId: Long? = null,
    var resolution: Int?,
    var clientType: Int = 1
)
