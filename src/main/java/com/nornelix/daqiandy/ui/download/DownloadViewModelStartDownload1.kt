/*
 * Requests a video address from the film repository using the entity's episode, movie, language
 * and resolution. On success it starts DownloadService with that address; on error it marks the
 * entity failed and republishes the download data.
 */
package com.nornelix.daqiandy.ui.download

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.ResState
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.room.entity.FilmEntity

/**
 * 请求视频地址并开始下载
 */
suspend fun DownloadViewModel.startDownloadRequest(
    filmEntity: FilmEntity,
    activity: FragmentActivity
) {
    val mVideoBody = VideoBody(
        filmEntity.episodeId,
        filmEntity.movieId,
        filmEntity.languageId,
        filmEntity.resolution
    )
    // Suspends until the repository returns a ResState, and the when below branches on Success or
    // Error.
    val result = filmDetailRepository.getVideoLogin(mVideoBody)
    when (result) {
        // 服务器返回请求成功
        is ResState.Success ->
            result.data?.let { bean ->
                val videoUrl = bean.videoUrl!!

                // A Success with null data starts nothing and posts nothing.
                DownloadService.start(activity, videoUrl, filmEntity)
            }

        is ResState.Error -> {
            val exception = result.exception
            LogUtils.log("loadProjectTree: ResState.===$exception")
            toastStr.postValue(exception.msg)
            // 3: 下载失败
            filmEntity.state = 3
            // Posts downloadData rather than the entity itself, so observers pick up the failed
            // state through that shared value.
            downloadLiveData.postValue(downloadData)
        }
    }

}
