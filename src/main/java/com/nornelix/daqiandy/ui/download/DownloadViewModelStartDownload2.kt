/*
 * Marks the given film as failed (state 3) and republishes the shared downloadData so observers
 * refresh.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException
import com.nornelix.daqiandy.room.entity.FilmEntity

/**
 * 错误监听
 */
suspend fun DownloadViewModel.startDownloadFailure(
    filmEntity: FilmEntity,
    e: HandleException
) {
    // 3: 下载失败
    filmEntity.state = 3
    downloadLiveData.postValue(downloadData)
}
