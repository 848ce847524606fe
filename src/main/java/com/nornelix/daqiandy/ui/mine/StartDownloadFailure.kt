/*
 * Sets the film entity's state to 3, then reposts the view model's downloadData so observers of
 * downloadLiveData see the change.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException
import com.nornelix.daqiandy.room.entity.FilmEntity

internal suspend fun MineViewModel.startDownloadFailure(it: HandleException, filmEntity: FilmEntity, mineViewModel: MineViewModel) {
    filmEntity.state = 3
    mineViewModel.downloadLiveData.postValue(mineViewModel.downloadData)
}
