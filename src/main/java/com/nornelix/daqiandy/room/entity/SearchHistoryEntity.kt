/*
 * Room table of search strings. Each row gets a generated id.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var searchStr: String
)
