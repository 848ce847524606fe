/*
 * Keeps the resolution-change-ad records for each film; insert returns the new row id, and load
 * and delete are not suspend, so they block the calling thread.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.FilmResolutionDailyChangeAdEntity

@Dao
interface FilmResolutionDailyChangeAdDao {
    @Insert
    suspend fun insert(entity: FilmResolutionDailyChangeAdEntity): Long

    @Query("SELECT * FROM FilmResolutionDailyChangeAdEntity")
    fun loadAllFilmResolutionDailyChangeAdEntity(): List<FilmResolutionDailyChangeAdEntity>

    /**
     * Removes the row whose primary key matches this entity's.
     */
    @Delete
    fun deleteFilm(entity: FilmResolutionDailyChangeAdEntity)
}
