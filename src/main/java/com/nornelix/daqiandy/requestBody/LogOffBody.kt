/*
 * Pairs a required code string with a required package name.
 */
package com.nornelix.daqiandy.requestBody

data class LogOffBody(
    var code: String,
    var packageName: String
)
