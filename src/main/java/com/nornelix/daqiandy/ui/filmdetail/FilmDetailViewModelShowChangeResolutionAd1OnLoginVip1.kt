/*
 * Writes the same movieId and timestamp record as showChangeResolutionAdComplete, with an
 * identical body, then invokes the callback on the main thread.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmResolutionDailyChangeAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FilmDetailViewModel.showChangeResolutionAdOnLoginVip(callback: () -> Unit) {
    val filmResolutionDailyChangeAdEntity = FilmResolutionDailyChangeAdEntity(
        movieId = movieId,
        timeStamp = System.currentTimeMillis()
    )
    // If this insert throws, the exception leaves the function and the callback is skipped.
    AppDatabase.getInstance(DqApplication.getInstance()).filmResolutionDailyChangeAdDao()
        .insert(filmResolutionDailyChangeAdEntity)
    // The callback runs only after the insert has returned.
    withContext(Dispatchers.Main) {
        callback.invoke()
    }
}
