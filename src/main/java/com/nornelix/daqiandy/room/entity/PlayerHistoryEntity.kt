/*
 * Room table of playback history. Room generates id on insert while id is 0. Callers must pass
 * playTime and updateTime.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class PlayerHistoryEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var uid: Long = 0L,
    var movieId: Long = 0L,
    var eid: Long = 0L,
    var index: Int = 0,
    var playTime: Int,
    var updateTime: Long,
) : Serializable
