/*
 * Loads the subtitle records for a film or an episode from the download repository and keeps only
 * those whose local file has a size above zero. Type 2 selects film subtitles, and any other type
 * selects episode subtitles, with a null episode ID passed as an empty string. Both overloads
 * replace the contents of the view model's subtitles list. The private overload then posts
 * visibility flags with postValue. The public overload instead switches to the main dispatcher and
 * calls applySelectedSubtitle.
 */
package com.nornelix.daqiandy.ui.localplay

import android.content.Context
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.base.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LocalPlayViewModel.loadLocalSubtitles(
    type: Int,
    context: Context,
    uid: Long,
    movieId: String,
    episodeId: String?,
    isClick: Boolean
) {
    val subtitlesData = when (type) {
        2 -> downloadRepository.getFilmSubtitles(
            context,
            uid,
            movieId
        )
        else -> downloadRepository.getEpisodeSubtitles(
            context,
            uid,
            movieId,
            episodeId ?: ""
        )
    }

    // A null result leaves the current list and flags untouched. An empty result clears the list
    // and posts false.
    subtitlesData?.let {
        subtitles.clear()
        // Keep only subtitle files that exist and are not empty
        val exitSubtitles = mutableListOf<SubtitleEntity>()
        it.forEach { item ->
            item.url?.let { url ->
                if (FileUtils.getFileSize(File(url)) > 0) {
                    exitSubtitles.add(item)
                }
            }
        }
        subtitles.addAll(exitSubtitles)
        LogUtils.log("subtitles===size==" + subtitles.size)
        isShowSubtitleView.postValue(subtitles.isNotEmpty())
        // The click flag is posted only for a user-triggered load, so an automatic load leaves its
        // previous value in place.
        if (isClick) {
            clickIsShowSubtitleView.postValue(subtitles.isNotEmpty())
        }
    }
}

/**
 * 加载本地字幕
 *
 * @param context 上下文
 * @param type 类型
 * @param movieId 电影/剧集ID
 * @param episodeId 集ID
 */
suspend fun LocalPlayViewModel.loadLocalSubtitles(
    type: Int,
    model: LocalPlayViewModel,
    context: Context,
    uid: Long,
    movieId: String,
    episodeId: String?
) {
    val subs = if (type == 2) {
        model.downloadRepository.getFilmSubtitles(context, uid, movieId)
    } else {
        model.downloadRepository.getEpisodeSubtitles(context, uid, movieId, episodeId ?: "")
    }
    subs?.let {
        model.subtitles.clear()

        // 只保留本地文件大小大于 0 的字幕
        val list = mutableListOf<SubtitleEntity>()
        for (item in subs) {
            // An entry with a null url counts as missing and is dropped, the same as a file of
            // size zero.
            val flag = item.url?.let {file ->
                val size = FileUtils.getFileSize(File(file))
                if (size > 0) {
                    return@let true
                } else {
                    return@let false
                }
            } ?: false

            if (flag) {
                list.add(item)
            }
        }
        model.subtitles.addAll(list)

        LogUtils.log("subtitles===size==${model.subtitles.size}")
        // applySelectedSubtitle runs on the main thread only after the list has been rebuilt, so
        // it works on the filtered subtitles.
        withContext(Dispatchers.Main) {
            applySelectedSubtitle(model)
        }
    }
}
