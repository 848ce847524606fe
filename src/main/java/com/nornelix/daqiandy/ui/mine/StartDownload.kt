/*
 * Fetches the video details for a stored film and passes the returned video URL with the entity to
 * DownloadService. On an error result it shows the exception message through toastStr, sets the
 * entity's state to 3 and reposts downloadData so downloadLiveData observers refresh.
 */
package com.nornelix.daqiandy.ui.mine

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.ResState
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.room.entity.FilmEntity

internal suspend fun MineViewModel.startDownload(
    filmEntity: FilmEntity,
    mineViewModel: MineViewModel,
    context: FragmentActivity
) {
    val body = VideoBody(filmEntity.episodeId, filmEntity.movieId, filmEntity.languageId, filmEntity.resolution)
    when (val result = mineViewModel.filmDetailRepository.getVideoLogin(body)) {
        is ResState.Success -> {
            val details = result.data
            // A success that carries null data starts no download and leaves the entity unchanged.
            if (details != null) {
                DownloadService.start(context, details.videoUrl!!, filmEntity)
            }
        }
        is ResState.Error -> {
            LogUtils.logError("loadProjectTree: ResState.===" + result.exception)
            mineViewModel.toastStr.postValue(result.exception.msg)
            filmEntity.state = 3
            mineViewModel.downloadLiveData.postValue(mineViewModel.downloadData)
        }
        else -> {}
    }
}
