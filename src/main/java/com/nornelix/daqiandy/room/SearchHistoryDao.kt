/*
 * Stores search keywords; because insert is a plain @Insert, it doesn't check whether the keyword
 * is already stored.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity

@Dao
interface SearchHistoryDao {
    @Insert
    suspend fun insert(entity: SearchHistoryEntity): Long

    @Query("DELETE FROM SearchHistoryEntity")
    suspend fun deleteAll()

    /**
     * Exact match on searchStr, returning one row or null; callers can use it to see whether a
     * keyword is already saved.
     */
    @Query("SELECT * FROM SearchHistoryEntity WHERE searchStr = :keyword LIMIT 1")
    suspend fun query(keyword: String): SearchHistoryEntity?

    /** Newest first. */
    @Query("SELECT * FROM SearchHistoryEntity ORDER BY id DESC")
    suspend fun queryAll(): List<SearchHistoryEntity>
}
