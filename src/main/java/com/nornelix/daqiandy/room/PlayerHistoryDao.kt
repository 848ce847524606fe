package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.PlayerHistoryEntity

/**
 * Where each user last stopped in each film on this device; the film detail screen resumes there.
 */
@Dao
interface PlayerHistoryDao {
    @Query("SELECT * FROM PlayerHistoryEntity WHERE uid = :uid AND movieId = :movieId ORDER BY updateTime DESC LIMIT 1")
    suspend fun getHistory(uid: Long, movieId: Long): PlayerHistoryEntity?

    @Insert
    suspend fun insert(entity: PlayerHistoryEntity): Long

    @Query("DELETE FROM PlayerHistoryEntity WHERE uid = :uid AND movieId = :movieId")
    suspend fun delete(uid: Long, movieId: Long)
}
