/*
 * Holds a channel, a package name and a client type defaulting to 1.
 */
package com.nornelix.daqiandy.bean

data class UserBalanceCoinBody(
    val channel: String,
    var clientType: Int = 1,
    var packageName: String
)
