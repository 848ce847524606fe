/*
 * Ties a film and its subtitles to one Aria group task id and saves them. The film row is updated
 * first, then the subtitles.
 */
package com.nornelix.daqiandy.download

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity

/**
 * 保存taskId
 */
suspend fun saveGroupTaskId(entity: FilmEntity, taskId: Long, subtitleEntitys:List<SubtitleEntity>) {
    entity.groupTaskId = taskId

    AppDatabase.getInstance(DqApplication.getInstance()).filmEntityDao().update(entity)

    subtitleEntitys.forEach {
        it.groupTaskId = taskId
    }
    // The insert runs after the loop, so every stored subtitle row carries taskId.
    AppDatabase.getInstance(DqApplication.getInstance()).subtitleEntityDao().insertList(subtitleEntitys)

}
