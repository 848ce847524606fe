/*
 * Holds a channel's id, name, cover image and category id, all nullable and mutable.
 */
package com.nornelix.daqiandy.bean

data class Channel(
    var coverImage: String?,
    var id: Long?,
    var name: String?,
    var categoryId: Long?
)
