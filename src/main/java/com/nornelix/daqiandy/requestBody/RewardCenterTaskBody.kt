/*
 * Holds a task id, package name and a client type that defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class RewardCenterTaskBody(
    var taskId: String,
    var packageName: String,
    var clientType: Int = 1
)
