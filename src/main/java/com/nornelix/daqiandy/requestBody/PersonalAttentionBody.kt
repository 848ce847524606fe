/*
 * Request body that pairs a target uid with an integer status.
 */
package com.nornelix.daqiandy.requestBody

data class PersonalAttentionBody (
    var attentionUid: String,
    var status: Int
)
