/*
 * Keeps the local-film-ad records of each user for a film or episode; the find query returns the
 * newest match, while load returns every row unfiltered and delete removes one row by primary key.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.LocalFilmDailyAdEntity

@Dao
interface LocalFilmDailyAdDao {
    @Insert
    suspend fun insert(entity: LocalFilmDailyAdEntity): Long

    /** The latest record of this user for the film or episode, null when there is none. */
    @Query(
        "SELECT * FROM LocalFilmDailyAdEntity WHERE userId = :userId AND movieId = :movieId " +
            "AND episodeId = :episodeId ORDER BY timeStamp DESC LIMIT 1"
    )
    /**
     * If two rows share the latest timeStamp, either one may be returned.
     */
    suspend fun findLocalFilmDailyAdEntity(userId: Long, movieId: String, episodeId: String): LocalFilmDailyAdEntity?

    @Query("SELECT * FROM LocalFilmDailyAdEntity")
    fun loadAllLocalFilmDailyAdEntity(): List<LocalFilmDailyAdEntity>

    /**
     * Blocking call that matches on the entity's primary key.
     */
    @Delete
    fun deleteFilm(entity: LocalFilmDailyAdEntity)
}
