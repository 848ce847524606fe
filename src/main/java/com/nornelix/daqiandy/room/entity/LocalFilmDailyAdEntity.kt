/*
 * Room table row for a local file tied to a user, movie and episode. Room assigns uid on insert
 * while uid is 0.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class LocalFilmDailyAdEntity(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var userId: Long,
    var movieId: String,
    var episodeId: String,
    var type: Int,
    var total: Long,
    var title: String,
    var size: Long?,
    var localFileName: String,
    var localPath: String,
    var timeStamp: Long,
)
