package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A resolution-change ad watched (or skipped by VIP) for a movie; rows from earlier days are removed.
 */
@Entity
data class FilmResolutionDailyChangeAdEntity(
    @PrimaryKey(autoGenerate = true) var uid: Long = 0,
    var movieId: Long,
    var timeStamp: Long,
)
