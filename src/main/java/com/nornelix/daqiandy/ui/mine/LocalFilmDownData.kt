/*
 * Builds the mine page's download list from stored FilmEntity rows and posts it to
 * downloadLiveData. Null or empty input posts true to emptyStatLiveData and returns before
 * anything else. Each type 2 row becomes its own MultipleDownloadItem, while each type 1 or type 3
 * row only adds its parent id to episodeSet. Each parent id in episodeSet then becomes one type 4
 * summary item built from the repository's episode rows. downloadData and episodeSet are shared
 * fields that are appended to here without being cleared first.
 */
package com.nornelix.daqiandy.ui.mine

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadViewModel

suspend fun MineViewModel.localFilmDownData(activity: FragmentActivity, data: List<FilmEntity>?) {
    if (data == null || data.isEmpty()) {
        LogUtils.d("没有数据")
        emptyStatLiveData.postValue(true)
        return
    }
    emptyStatLiveData.postValue(false)
    data.forEach { filmEntity ->
        when (filmEntity.type) {
            // 按父级 id 归组，稍后按集汇总
            1 -> {
                filmEntity.movieParentId?.let {
                    episodeSet.add(it)
                }
            }
            2 -> {
                // States 1, 2 and 3 give view type 0 and state 0 gives view type 1. Any other
                // state gives null, so that row is left out.
                val itemData = when (filmEntity.state) {
                    1, 2, 3 -> {
                        MultipleDownloadItem(0, filmEntity)
                    }
                    0 -> {
                        MultipleDownloadItem(1, filmEntity)
                    }
                    else -> {
                        null
                    }
                }
                itemData?.let {
                    downloadData.add(itemData)
                    //重启下载的时候
                    if (DownloadViewModel.startDownloadingState && filmEntity.state == 2) {
                        // Only state 2 rows are restarted, and only while the shared
                        // startDownloadingState flag is set. The flag is cleared after the loops,
                        // so only the first pass restarts downloads.
                        startDownload(activity, filmEntity)
                    }
                }
            }
            3 -> {
                filmEntity.movieParentId?.let {
                    episodeSet.add(it)
                }
            }
        }
    }
    episodeSet.forEach { parentId ->
        val filmAll = downloadRepository.getEpisodeAll(DqApplication.instance, parentId)
        LogUtils.d("filmAll.size===${filmAll.size}")
        if (filmAll.isNotEmpty()) {
            //集数下载中
            val downloadPercentage = filmAll.findLast {
                it.state != 0
            } ?: filmAll[0]
            var downloadTotal = 0L
            filmAll.forEach {
                // A state 0 episode counts its full total. Otherwise downloadPosition is treated
                // as a percent, so total 200 at position 30 adds 60.
                downloadTotal += if (it.state == 0) it.total else (it.downloadPosition / 100.0 * it.total).toLong()
            }
            val findDownloading = filmAll.minByOrNull {
                // The lowest-numbered episode supplies the language name. Every episode's number
                // must be non-null here.
                it.number!!.toInt()
            }
            downloadData.add(MultipleDownloadItem(4, downloadPercentage, filmAll.size, downloadTotal, findDownloading?.languageName))
        }

    }
    //最后只允许重启一次下载
    DownloadViewModel.startDownloadingState = false
    //下载页面只显示10条数据
    if (downloadData.size > 10) {
        downloadData.forEachIndexed { index, multipleDownloadItem ->
            if (index > 9) {
                downloadData.remove(multipleDownloadItem)
            }
        }
    }

    // Posts the downloadData field itself, not a copy.
    downloadLiveData.postValue(downloadData)
}
