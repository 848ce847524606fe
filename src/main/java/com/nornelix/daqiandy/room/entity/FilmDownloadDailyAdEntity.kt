package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A download ad watched (or skipped by VIP) for a movie; rows from earlier days are removed.
 */
@Entity
data class FilmDownloadDailyAdEntity(
    @PrimaryKey(autoGenerate = true) var uid: Long = 0,
    var movieId: Long,
    var timeStamp: Long,
    var isPlayed: Int = 1,
)
