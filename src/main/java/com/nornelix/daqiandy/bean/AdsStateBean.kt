/*
 * Holds an enable flag plus optional height and width; not Serializable.
 */
package com.nornelix.daqiandy.bean

data class AdsStateBean(
    var enable: Boolean,
    var height: Int?,
    var width: Int?
)
