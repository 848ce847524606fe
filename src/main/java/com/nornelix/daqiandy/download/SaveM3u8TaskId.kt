/*
 * Records an Aria m3u8 task id on both the merge handler and the film entity. It then updates the
 * film row in the database, which is where resumeM3u8Download later reads m3U8TaskId from.
 */
package com.nornelix.daqiandy.download

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.download.DownloadTaskRegistry.M3u8MergeHandler
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity

/**
 * 保存m3u8 taskId
 */
suspend fun saveM3u8TaskId(taskId: Long,myMergeHandler:M3u8MergeHandler, entity: FilmEntity) {
    LogUtils.logDebug("stopDownloadTask===start===id==${taskId}")
    // Only the entity copy is written to the database; the handler's copy is not stored there.
    myMergeHandler.m3u8TaskId = taskId
    entity.m3U8TaskId=taskId

    AppDatabase.getInstance(DqApplication.getInstance()).filmEntityDao().update(entity)
}
