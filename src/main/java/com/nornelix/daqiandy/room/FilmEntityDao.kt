/*
 * Reads and writes the user's download rows; the state column uses the FilmEntity codes, where 0
 * means finished. Films are looked up by uid, by taskId or by user, and episodes by their shared
 * movieParentId. Lists are ordered by uid, which is insertion order, unless a query sorts by
 * episode number first.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nornelix.daqiandy.room.entity.FilmEntity

@Dao
interface FilmEntityDao {
    /**
     * Returns the generated uid of the new row.
     */
    @Insert
    suspend fun insert(entity: FilmEntity): Long

    /**
     * Matches the stored row by uid, so update the object that was loaded from this table.
     */
    @Update
    suspend fun update(entity: FilmEntity)

    @Delete
    suspend fun delete(entity: FilmEntity)

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM FilmEntity WHERE uid = :uid")
    suspend fun getFilm(uid: Long): FilmEntity?

    @Query("SELECT * FROM FilmEntity WHERE taskId = :taskId LIMIT 1")
    suspend fun getFilmByTaskId(taskId: String): FilmEntity?

    @Query("SELECT * FROM FilmEntity WHERE userId = :userId ORDER BY uid")
    suspend fun getAll(userId: Long): List<FilmEntity>

    /** Downloads not finished yet (failed, running or paused). */
    @Query("SELECT * FROM FilmEntity WHERE userId = :userId AND state != 0 ORDER BY uid")
    suspend fun getLoadingAll(userId: Long): List<FilmEntity>

    /**
     * All episodes of a series in the order they were inserted, whatever their number.
     */
    @Query("SELECT * FROM FilmEntity WHERE movieParentId = :movieParentId ORDER BY uid")
    suspend fun getEpisodeAll(movieParentId: String): List<FilmEntity>

    /**
     * Sorted by episode number, with uid breaking ties; SQLite puts rows whose number is NULL
     * first.
     */
    @Query("SELECT * FROM FilmEntity WHERE movieParentId = :movieParentId ORDER BY number, uid")
    suspend fun getEpisodeAllOrderBy(movieParentId: String): List<FilmEntity>

    /**
     * Only finished rows (state 0) of one movie for one user; an empty list means nothing has
     * finished downloading yet.
     */
    @Query("SELECT * FROM FilmEntity WHERE userId = :userId AND movieId = :movieId AND state = 0 ORDER BY number, uid")
    suspend fun getFinishedFilms(userId: Long, movieId: String): List<FilmEntity>
}
