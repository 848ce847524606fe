/*
 * Refreshes a download list item's playing and progress positions from the stored film record,
 * then signals playPositionLiveData with true.
 */
package com.nornelix.daqiandy.ui.download

import androidx.fragment.app.FragmentActivity
import com.nornelix.daqiandy.bean.MultipleDownloadItem

/**
 * 从下载仓库读取播放进度并更新到列表项
 */
suspend fun DownloadViewModel.updatePlayPositionRequest(item: MultipleDownloadItem, activity: FragmentActivity) {
    val uid = item.filmEntity?.uid ?: return
    val mEntity = downloadRepository.getFilm(activity, uid)

    // No matching stored record leaves the item unchanged and posts nothing.
    if (mEntity != null) {
        item.filmEntity?.playingPosition = mEntity.playingPosition
        item.filmEntity?.progressPosition = mEntity.progressPosition
        playPositionLiveData.postValue(true)
    }
}
