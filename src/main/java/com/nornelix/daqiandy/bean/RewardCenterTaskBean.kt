/*
 * Pairs a reward center task id with its URL, and both must be non-null.
 */
package com.nornelix.daqiandy.bean

data class RewardCenterTaskBean(
    var url:String,
    var taskId:String
) {
}
