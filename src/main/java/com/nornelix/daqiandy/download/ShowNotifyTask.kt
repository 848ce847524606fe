package com.nornelix.daqiandy.download

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores a task's state, progress and speed on its FilmEntity, posts the entity on "download_task"
 * and updates the task's notification; a task that ended (state 0 finished, 1 failed, 3 cancelled)
 * loses its notification. A running report for a paused task is dropped unless the user started it.
 */
suspend fun showNotifyTask(
    downloadState: DownloadManager.DownloadState,
    service: DownloadService,
    state: Int,
    isManualClick: Boolean
) {
    val taskId = downloadState.taskId
    if (taskId.isEmpty()) return
    val dao = AppDatabase.getInstance(service).filmEntityDao()
    val entity = dao.getFilmByTaskId(taskId) ?: return
    if (state == 2 && entity.state == 3 && !isManualClick) return
    entity.state = state
    entity.speed = if (state == 2) service.speedFormat(downloadState.speed) else ""
    if (downloadState.total > 0) entity.total = downloadState.total
    if (state == 0) {
        entity.downloadPosition = 100
    } else if (downloadState.progress > 0) {
        entity.downloadPosition = downloadState.progress.toLong()
    }
    dao.update(entity)
    LiveEventBus.get<FilmEntity>("download_task").post(entity)
    withContext(Dispatchers.Main) {
        if (state == 2) {
            val id = service.notifyIdMap[taskId] ?: return@withContext
            val builder = service.notifyBuildMap[id] ?: return@withContext
            builder.setContentTitle(service.getTitle(entity))
                .setContentText("${entity.downloadPosition}%  ${entity.speed}")
                .setProgress(100, entity.downloadPosition.toInt(), false)
            service.notifyManagerMap[id]?.notify(id, builder.build())
        } else {
            service.downloadRunnableMap.remove(taskId)
            service.downloadUrlMap.remove(taskId)
            service.removeNotification(taskId)
        }
    }
}
