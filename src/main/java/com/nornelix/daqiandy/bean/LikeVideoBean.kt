/*
 * Fields are all nullable; memberLevel is read-only and defaults to null when omitted.
 */
package com.nornelix.daqiandy.bean

data class LikeVideoBean(
    var coverHorizontalImage: String?,
    var coverVerticalImage: String?,
    var mid: Long?,
    var score: String?,
    val memberLevel: Int? = null
)
