/*
 * Room table that holds one cached string per cacheKey, with a time stored beside it.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class NetCacheEntity(
    @PrimaryKey
    var cacheKey: String = "",
    var time: Long = 0L,
    var value: String = ""
) : Serializable
