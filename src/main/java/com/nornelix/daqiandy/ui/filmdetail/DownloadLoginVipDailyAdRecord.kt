/*
 * Builds a suspend block that saves the same played daily ad row, for movieId at the current time,
 * as the download-complete record does.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity

internal fun FilmDetailViewModel.downloadLoginVipDailyAdRecord(): (suspend () -> Unit) {
    return {
        // The database is looked up and written only when the block runs, so the timestamp is
        // taken at that point.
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
