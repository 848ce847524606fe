/*
 * A Room database over eight entity tables, with one DAO accessor per table and the converters
 * registered for the column types Room can't store as they are. getInstance builds a single shared
 * instance on first use and hands it to every later caller. That instance allows queries on the
 * main thread, so the DAO methods that aren't suspend run on whatever thread calls them.
 */
package com.nornelix.daqiandy.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.FilmEntityTypeConverter
import com.nornelix.daqiandy.room.entity.FilmResolutionDailyChangeAdEntity
import com.nornelix.daqiandy.room.entity.LocalFilmDailyAdEntity
import com.nornelix.daqiandy.room.entity.NetCacheEntity
import com.nornelix.daqiandy.room.entity.PlayerHistoryEntity
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity
import com.nornelix.daqiandy.room.entity.StringConverter
import com.nornelix.daqiandy.room.entity.SubtitleEntity

/**
 * The schema is version 1 and isn't exported; if an entity's columns change, the version must be
 * raised and a migration given, or Room fails when it opens an existing database file.
 */
@Database(
    entities = [
        FilmEntity::class,
        SubtitleEntity::class,
        SearchHistoryEntity::class,
        FilmDownloadDailyAdEntity::class,
        FilmResolutionDailyChangeAdEntity::class,
        LocalFilmDailyAdEntity::class,
        NetCacheEntity::class,
        PlayerHistoryEntity::class,
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(StringConverter::class, FilmEntityTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates each DAO, and each accessor returns the DAO for its own table.
     */
    abstract fun filmEntityDao(): FilmEntityDao
    abstract fun subtitleEntityDao(): SubtitleEntityDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun filmDownloadDailyAdDao(): FilmDownloadDailyAdDao
    abstract fun filmResolutionDailyChangeAdDao(): FilmResolutionDailyChangeAdDao
    abstract fun localFilmDailyAdDao(): LocalFilmDailyAdDao
    abstract fun netCacheDao(): NetCacheDao
    abstract fun playerHistoryDao(): PlayerHistoryDao

    companion object {
        private const val DB_NAME = "daqiandy.db"

        /**
         * Volatile, so a thread that reads instance outside the lock sees a fully built database
         * and never a half-set reference.
         */
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database; applicationContext keeps the instance from holding on
                // to an activity.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DB_NAME)
                    // NetCacheUtils' callers read the cache synchronously, some on the main thread.
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
