/*
 * Deletes the download items the user selected, as an extension on DownloadViewModel. For each
 * selected index it reads the matching entry in downloadData and may stop its service task. It
 * cancels any Aria subtitle group and removes the subtitle rows, then deletes the Room entity and
 * the title folder under the download path. It then prunes localData and downloadData. A series
 * entry is handled through every episode under its parent id. When downloadData becomes empty, the
 * function posts to the empty-state and edit LiveData.
 */
package com.nornelix.daqiandy.ui.download

import androidx.fragment.app.FragmentActivity
import com.arialyy.aria.core.Aria
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.constants.DownloadConstant
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.base.utils.FileUtils
import java.util.concurrent.CopyOnWriteArrayList

internal suspend fun DownloadViewModel.deleteSelectItems(
    data: List<MultipleDownloadItem>,
    activity: FragmentActivity
) {
    // Walks backwards so that downloadData.removeAt(i) below only shifts entries already visited.
    // With five items, removing index 3 leaves indices 0 to 2 where the loop will still find them.
    for (i in data.size - 1 downTo 0) {
        if (data[i].selectState) {
            // The selection flag comes from data, but the entity is read from downloadData at the
            // same index, so both lists must stay aligned index for index.
            val downloadEntity = downloadData[i].filmEntity
            if (downloadEntity != null) {
                if (downloadEntity.type == 2) {
                    //删除电影
                    if (downloadEntity.state == 2) {
                        // Only an entity in state 2 has its service task stopped, and a null
                        // taskId skips the call.
                        downloadEntity.taskId?.let { DownloadService.stopTask(activity, it) }
                    }

                    val subtitles =
                        downloadRepository.getFilmSubtitles(
                            activity,
                            downloadEntity.userId,
                            downloadEntity.movieId
                        )
                    //如果队列存在则删除
                    if (subtitles != null) {
                        if (subtitles.isNotEmpty()) {
                            // Only the first subtitle's groupTaskId is used to find the Aria
                            // group, yet the whole subtitle list is deleted afterwards.
                            val groupTaskId = subtitles[0].groupTaskId
                            if (groupTaskId != null) {
                                // Checking taskExists first means cancel is only called on a group
                                // Aria still knows about.
                                if (Aria.download(this).loadGroup(groupTaskId.toLong()).taskExists()) {
                                    Aria.download(this).loadGroup(groupTaskId.toLong()).cancel(true)
                                }
                            }
                            downloadRepository.deleteSubtitles(activity, subtitles)
                        }
                    }

                    //RoomEntity删除
                    downloadRepository.delete(activity, downloadEntity)

                    //删除文件夹
                    FileUtils.deleteDirectory(DownloadConstant.getDownloadPath(activity) + downloadEntity.title)

                    LogUtils.log("DownloadViewModel===delete===movie===11==${i} ${localData!!.size}")

                    val movieTemp = CopyOnWriteArrayList(localData)

                    // The loop iterates a CopyOnWriteArrayList snapshot, so removing from
                    // localData and from the copy inside it does not disturb the iteration. Every
                    // type-2 entry with the same movieId is dropped.
                    movieTemp.forEach {
                        if (it.type == 2) {
                            if (downloadEntity.movieId == it.movieId) {
                                movieTemp.remove(it)
                                localData?.remove(it)
                            }
                        }
                    }

                    LogUtils.log("DownloadViewModel===delete===movie===22==${i} ${localData!!.size}")

                } else {
                    //剧集下的所有集
                    val episodeTemp = CopyOnWriteArrayList(localData)

                    // Every non-movie entry in localData that shares this parent id is removed.
                    // For each one, all episodes of that parent are fetched and their tasks and
                    // subtitle groups are cleared before the entry itself is deleted.
                    episodeTemp.forEach {
                        if (it.type != 2) {
                            if (downloadEntity.movieParentId == it.movieParentId) {
                                // A null movieParentId throws here through the non-null assertion.
                                val episodeList = downloadRepository.getEpisodeAll(
                                    activity,
                                    downloadEntity.movieParentId!!
                                )

                                episodeList.forEach { entity ->
                                    if (entity.state == 2) {
                                        entity.taskId?.let { taskId ->
                                            DownloadService.stopTask(activity, taskId)
                                        }
                                    }

                                    val subtitles = downloadRepository.getEpisodeSubtitles(
                                        activity,
                                        entity.userId,
                                        entity.movieId,
                                        entity.episodeId
                                    )
                                    //如果队列存在则删除
                                    if (subtitles != null) {
                                        if (subtitles.isNotEmpty()) {
                                            val groupTaskId = subtitles[0].groupTaskId
                                            if (groupTaskId != null) {
                                                if (Aria.download(this)
                                                        .loadGroup(groupTaskId.toLong())
                                                        .taskExists()
                                                ) {
                                                    Aria.download(this)
                                                        .loadGroup(groupTaskId.toLong()).cancel(true)
                                                }
                                            }
                                            downloadRepository.deleteSubtitles(activity, subtitles)
                                        }
                                    }
                                }

                                LogUtils.log("DownloadViewModel===delete===ep===22==${it.movieId} ${localData!!.size}")

                                //RoomEntity删除
                                downloadRepository.delete(activity, it)
                                episodeTemp.remove(it)
                                localData?.remove(it)
                            }
                        }
                    }
                    //删除文件夹
                    FileUtils.deleteDirectory(DownloadConstant.getDownloadPath(activity) + downloadEntity.title)
                }
            }

            // This runs for every selected index, including ones whose filmEntity was null, which
            // keeps downloadData in step with the backward loop.
            downloadData.removeAt(i)

            // postValue can be called from any thread. Once nothing is left, it posts true to
            // emptyStatLiveData and false to editLiveData.
            if (downloadData.isEmpty()) {
                emptyStatLiveData.postValue(true)
                editLiveData.postValue(false)
            }
        }
    }
}
