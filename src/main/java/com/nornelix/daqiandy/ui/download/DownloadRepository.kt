/*
 * Reads and writes the app's Room database for downloads. Film and episode rows go through the
 * film DAO and subtitle rows through the subtitle DAO. Every call takes a Context and fetches its
 * DAO again from AppDatabase.getInstance, so no DAO is kept between calls. The suspend functions
 * only forward to the DAO, with two exceptions: subtitle query results are copied into mutable
 * lists, and getLocalSubtitles picks the film or the episode query by type.
 */
package com.nornelix.daqiandy.ui.download

import android.content.Context
import com.nornelix.base.BaseRepository
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity

/**
 * The downloaded films, episodes and subtitles of the device's database.
 */
class DownloadRepository : BaseRepository() {

    private fun filmDao(context: Context) = AppDatabase.getInstance(context).filmEntityDao()

    private fun subtitleDao(context: Context) = AppDatabase.getInstance(context).subtitleEntityDao()

    suspend fun getAll(context: Context, userId: Long) = filmDao(context).getAll(userId)

    /**
     * Downloads of the user that have not finished.
     */
    suspend fun getLoadingAll(context: Context, userId: Long) = filmDao(context).getLoadingAll(userId)

    suspend fun getFilm(context: Context, uid: Long) = filmDao(context).getFilm(uid)

    suspend fun getEpisodeAll(context: Context, movieParentId: String) = filmDao(context).getEpisodeAll(movieParentId)

    suspend fun getEpisodeAllOrderBy(context: Context, movieParentId: String) =
        filmDao(context).getEpisodeAllOrderBy(movieParentId)

    suspend fun getFinishedFilms(context: Context, userId: Long, movieId: String) =
        filmDao(context).getFinishedFilms(userId, movieId)

    /**
     * Passes the whole entity to the DAO's update, so the saved play position is whatever the
     * caller set on it.
     */
    suspend fun saveLocalPlayPosition(context: Context, film: FilmEntity) = filmDao(context).update(film)

    suspend fun delete(context: Context, film: FilmEntity) = filmDao(context).delete(film)

    suspend fun getFilmSubtitles(context: Context, userId: Long, movieId: String): MutableList<SubtitleEntity> =
        subtitleDao(context).getFilmAll(userId, movieId).toMutableList()

    /**
     * When getLocalSubtitles gets a null episode id, it arrives here as an empty string.
     */
    suspend fun getEpisodeSubtitles(
        context: Context,
        userId: Long,
        movieId: String,
        episodeId: String
    ): MutableList<SubtitleEntity> = subtitleDao(context).getEpisodeSubtitles(userId, movieId, episodeId).toMutableList()

    /**
     * Type 2 is a film; other types are episodes.
     */
    suspend fun getLocalSubtitles(context: Context, userId: Long, movieId: String, type: Int, episodeId: String?) =
        if (type == 2) getFilmSubtitles(context, userId, movieId)
        else getEpisodeSubtitles(context, userId, movieId, episodeId ?: "")

    suspend fun deleteSubtitles(context: Context, subtitles: List<SubtitleEntity>) = subtitleDao(context).deleteSubtitles(subtitles)
}
