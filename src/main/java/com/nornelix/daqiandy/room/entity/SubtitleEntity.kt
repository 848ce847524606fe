package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A subtitle file downloaded with a film or episode; url is the local path of the file.
 */
@Entity
data class SubtitleEntity(
    @PrimaryKey(autoGenerate = true) var uid: Long,
    var userId: Long,
    var movieId: String?,
    var episodeId: String?,
    var groupTaskId: Long?,
    var abbreviate: String?,
    var languageId: Long?,
    var title: String?,
    var url: String?,
    var isSelected: Boolean?
)
