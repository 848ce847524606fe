/*
 * Holds a required email address and a required package name.
 */
package com.nornelix.daqiandy.requestBody

data class LogoutEmailBody(
    var email: String,
    var packageName: String
)
