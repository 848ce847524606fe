/*
 * Serializable data holder carrying episodeId and movieId as nullable strings, compared by value.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

data class CanDownRequestBean (
    var episodeId: String?,
    var movieId: String?,
): Serializable
