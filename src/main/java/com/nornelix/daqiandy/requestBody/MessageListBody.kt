/*
 * Request body with a single field, the package name.
 */
package com.nornelix.daqiandy.requestBody

data class MessageListBody (
    var packageName: String
)
