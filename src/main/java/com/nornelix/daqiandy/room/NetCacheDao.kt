/*
 * A key-value cache of network responses that NetCacheUtils reads synchronously; saving a key
 * overwrites it, and none of the methods suspend.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.NetCacheEntity

@Dao
interface NetCacheDao {
    /** One row per cacheKey: saving a key again replaces its value. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: NetCacheEntity)

    /**
     * Returns null when the key was never saved or has been deleted.
     */
    @Query("SELECT * FROM NetCacheEntity WHERE cacheKey = :cacheKey")
    fun query(cacheKey: String): NetCacheEntity?

    @Query("DELETE FROM NetCacheEntity WHERE cacheKey = :cacheKey")
    fun delete(cacheKey: String)
}
