/*
 * Request body with a name, a country and a language; clientType defaults to 1 and token may be
 * null.
 */
package com.nornelix.daqiandy.requestBody

data class MovieSourceApplyBody (
    var name: String,
    var countryName: String,
    var language: String,
    val clientType: Int = 1,
    var token: String?
)
