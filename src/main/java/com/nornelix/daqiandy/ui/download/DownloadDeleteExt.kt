/*
 * Removes a download record and everything tied to it, either for a single film or for a whole
 * series. A film record (type 2) stops its running task, cancels and deletes its subtitle group,
 * deletes the record and then deletes the cached file under the download path. Any other record
 * walks localData and, for each entry of the same parent, stops and clears every episode and its
 * subtitles, then deletes that entry from the repository and from the list before deleting the
 * cache. Nothing happens when the item carries no film entity.
 */
package com.nornelix.daqiandy.ui.download

import androidx.fragment.app.FragmentActivity

import com.arialyy.aria.core.Aria
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.constants.DownloadConstant
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.base.utils.FileUtils

/**
 * 删除视频下载记录.
 *
 * @receiver DownloadViewModel 当前类.
 * @param multipleDownloadItem MultipleDownloadItem 多类型下载模型.
 * @param activity FragmentActivity 上下文.
 */
internal suspend fun DownloadViewModel.deleteDownload(
    multipleDownloadItem: MultipleDownloadItem,
    activity: FragmentActivity,
) {
    val filmEntity = multipleDownloadItem.filmEntity ?: return
    if (filmEntity.type == 2) {
        // 电影
        if (filmEntity.state == 2) {
            // 先停止该视频的下载任务
            filmEntity.taskId?.let {
                DownloadService.stopTask(activity, it)
            }
        }
        // 查找电影字幕
        val subtitleEntities = downloadRepository.getFilmSubtitles(
            activity,
            filmEntity.userId, filmEntity.movieId
        )
        if (!subtitleEntities.isNullOrEmpty()) {
            // Only the first subtitle's groupTaskId is read, and it is taken as the Aria group for
            // the whole list.
            subtitleEntities[0].groupTaskId?.toLong()?.let {
                if (Aria.download(this).loadGroup(it).taskExists()) {
                    // 字幕下载任务存在时先取消
                    Aria.download(this).loadGroup(it).cancel(true)
                }
            }
            // 删除字幕
            downloadRepository.deleteSubtitles(activity, subtitleEntities)
        }
        // 删除电影
        downloadRepository.delete(activity, filmEntity)
        // 删除电影缓存
        FileUtils.deleteFile(
            DownloadConstant.getDownloadPath(activity) + filmEntity.title
        )
    } else {
        // 剧集
        for (i in localData!!.size - 1 downTo 0) {
            // Film entries are skipped here, and every non-film entry with the same movieParentId
            // is removed.
            if (localData!![i].type != 2 && filmEntity.movieParentId == localData!![i].movieParentId) {
                val episodeEntities = downloadRepository.getEpisodeAll(activity,filmEntity.movieParentId!!)
                for(episodeEntity in episodeEntities){
                    if (episodeEntity.state == 2) {
                        episodeEntity.taskId?.let {
                            DownloadService.stopTask(activity, it)
                        }
                    }
                    // Subtitles are looked up per episode, so each episode's own group task is
                    // cancelled.
                    val episodeEntities = downloadRepository.getEpisodeSubtitles(activity,episodeEntity.userId,episodeEntity.movieId,episodeEntity.episodeId)
                    if (!episodeEntities.isNullOrEmpty()) {
                        episodeEntities[0].groupTaskId?.toLong()?.let {
                            if (Aria.download(this).loadGroup(it).taskExists()) {
                                Aria.download(this).loadGroup(it).cancel(true)
                            }
                        }
                        downloadRepository.deleteSubtitles(activity, episodeEntities)
                    }
                }
                downloadRepository.delete(activity, localData!![i])
                // The loop runs from the end so that the remaining indices stay valid after
                // removeAt.
                localData!!.removeAt(i)
            }
        }
        // 删除剧集缓存
        FileUtils.deleteFile(
            DownloadConstant.getDownloadPath(activity) + filmEntity.title
        )
    }
}
