package com.nornelix.daqiandy.ui.localplay

import android.content.Context
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.base.utils.FileUtils
import java.io.File

private suspend fun LocalPlayViewModel.loadLocalSubtitles(
    type: Int,
    context: Context,
    uid: Long,
    movieId: String,
    episodeId: String?,
    isClick: Boolean
) {
    // Type 2 loads film subtitles; any other type loads by episode, with a null episodeId sent as
    // "".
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

    // A null result leaves the existing list and both view flags unchanged.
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
        // The click flag is posted only when the load came from a click.
        if (isClick) {
            clickIsShowSubtitleView.postValue(subtitles.isNotEmpty())
        }
    }
}
