/*
 * Saves a FilmResolutionDailyChangeAdEntity that holds the current movieId and
 * System.currentTimeMillis, then runs the caller's callback on the main thread.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmResolutionDailyChangeAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FilmDetailViewModel.showChangeResolutionAdComplete(callback: () -> Unit) {
    val filmResolutionDailyChangeAdEntity = FilmResolutionDailyChangeAdEntity(
        movieId = movieId,
        timeStamp = System.currentTimeMillis()
    )
    // The insert runs on the caller's dispatcher, and if it throws, the callback is never invoked.
    AppDatabase.getInstance(DqApplication.getInstance()).filmResolutionDailyChangeAdDao()
        .insert(filmResolutionDailyChangeAdEntity)
    // Dispatchers.Main makes the callback run on the Android main thread after the insert.
    withContext(Dispatchers.Main) {
        callback.invoke()
    }
}
