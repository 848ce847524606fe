/*
 * Holds one reassignable list of movie ID strings as a data class.
 */
package com.nornelix.daqiandy.requestBody

data class LibraryStateListBody(
    var movieIds: List<String>
)
