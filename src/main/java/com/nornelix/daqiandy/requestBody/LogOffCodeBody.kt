/*
 * Holds an optional validate string, defaulting to null, plus a required package name.
 */
package com.nornelix.daqiandy.requestBody

data class LogOffCodeBody(
    var validate: String? = null,
    var packageName: String
)
