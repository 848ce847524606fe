/*
 * Builds a suspend block that saves a daily ad row for this view model's movieId, with isPlayed
 * set to 1 and the current time.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity

internal fun FilmDetailViewModel.downloadCompleteDailyAdRecord(): (suspend () -> Unit) {
    return {
        // Nothing is written until the returned block runs, so the timestamp is the time the block
        // runs, not the time it was built.
        AppDatabase.getInstance(DqApplication.getInstance()).filmDownloadDailyAdDao().let { dao ->
            dao.insert(
                FilmDownloadDailyAdEntity(
                    movieId = movieId,
                    timeStamp = System.currentTimeMillis(),
                    isPlayed = 1
                )
            )
        }
    }
}
