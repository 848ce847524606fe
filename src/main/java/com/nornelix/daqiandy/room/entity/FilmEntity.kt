package com.nornelix.daqiandy.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One downloaded film or episode of the signed-in user. state: 0 finished, 1 failed, 2 downloading,
 * 3 paused; type 2 is a film, other types are episodes grouped by movieParentId. downloadPosition is
 * the download percentage, total the size in bytes.
 */
@Entity
data class FilmEntity(
    @PrimaryKey(autoGenerate = true) var uid: Long = 0,
    var userId: Long = 0,
    var taskId: String? = null,
    var movieId: String = "",
    var episodeId: String = "",
    var movieParentId: String? = null,
    var type: Int = 0,
    var title: String = "",
    var number: Int? = null,
    var totalNumber: Int = 0,
    var coverVerticalImage: String? = null,
    var coverHorizontalImage: String? = null,
    var countries: List<String>? = null,
    var tags: List<String>? = null,
    var publishTime: Long = 0,
    var duration: Int = 0,
    var languageId: Long? = null,
    var languageName: String? = null,
    var abbreviate: String? = null,
    var resolution: Int? = null,
    var existIndividualVideo: Boolean? = null,
    var localPath: String = "",
    var localFileName: String = "",
    var total: Long = 0,
    var size: Long? = null,
    var state: Int = 2,
    var downloadPosition: Long = 0,
    var speed: String? = null,
    var m3U8TaskId: Long? = null,
    var groupTaskId: Long? = null,
    var playingPosition: Long = 0,
    var progressPosition: Int = 0,
) : Serializable
