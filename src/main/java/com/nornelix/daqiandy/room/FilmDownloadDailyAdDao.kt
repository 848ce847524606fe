/*
 * Keeps the download-ad records for each film; insert returns the new row id, and the load and
 * delete calls run synchronously on the calling thread.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity

@Dao
interface FilmDownloadDailyAdDao {
    @Insert
    suspend fun insert(entity: FilmDownloadDailyAdEntity): Long

    @Query("SELECT * FROM FilmDownloadDailyAdEntity")
    fun loadAllFilmDownloadDailyAdEntity(): List<FilmDownloadDailyAdEntity>

    /**
     * Room matches the row by primary key, so the entity must carry the uid it was stored with.
     */
    @Delete
    fun deleteFilm(entity: FilmDownloadDailyAdEntity)
}
