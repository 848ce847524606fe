/*
 * Checks the app's Room DAOs against an in-memory database built afresh for each test and closed
 * after it: each test inserts rows, then compares which rows a query returns and in what order.
 */
package com.nornelix.daqiandy.room

import androidx.room.Room
import com.nornelix.base.BaseApplication
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.PlayerHistoryEntity
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DaoTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // A new in-memory database per test keeps one test's rows out of the next;
        // allowMainThreadQueries lets the runBlocking calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() {
        db.close()
    }

    @Test
    fun loadingListLeavesOutFinishedAndOtherUsersFilms() = runBlocking {
        val dao = db.filmEntityDao()
        dao.insert(FilmEntity(userId = 1, title = "done", state = 0))
        dao.insert(FilmEntity(userId = 1, title = "running", state = 2))
        dao.insert(FilmEntity(userId = 1, title = "paused", state = 3))
        dao.insert(FilmEntity(userId = 2, title = "other user", state = 2))

        // Only user 1's rows with state 2 and 3 are expected, in insertion order; the state 0 row
        // and user 2's row are left out.
        assertEquals(listOf("running", "paused"), dao.getLoadingAll(1).map { it.title })
    }

    @Test
    fun episodesComeInTheirNumberOrder() = runBlocking {
        val dao = db.filmEntityDao()
        listOf(3, 1, 2).forEach { dao.insert(FilmEntity(movieParentId = "7", number = it, title = "e$it")) }
        dao.insert(FilmEntity(movieParentId = "8", number = 0, title = "other film"))

        // Episodes inserted as 3, 1, 2 under parent "7" must come back as 1, 2, 3; parent "8" is
        // excluded.
        assertEquals(listOf("e1", "e2", "e3"), dao.getEpisodeAllOrderBy("7").map { it.title })
    }

    @Test
    fun searchHistoryIsNewestFirst() = runBlocking {
        val dao = db.searchHistoryDao()
        dao.insert(SearchHistoryEntity(searchStr = "tea"))
        dao.insert(SearchHistoryEntity(searchStr = "garden"))

        // The rows carry no time of their own, so the expected order is simply the reverse of
        // insertion.
        assertEquals(listOf("garden", "tea"), dao.queryAll().map { it.searchStr })
    }

    @Test
    fun playerHistoryResumesAtTheUsersLatestStop() = runBlocking {
        val dao = db.playerHistoryDao()
        dao.insert(PlayerHistoryEntity(uid = 1, movieId = 102, eid = 10211, playTime = 30, updateTime = 100))
        dao.insert(PlayerHistoryEntity(uid = 1, movieId = 102, eid = 10212, playTime = 60, updateTime = 200))
        dao.insert(PlayerHistoryEntity(uid = 2, movieId = 102, eid = 10212, playTime = 90, updateTime = 300))

        // Of user 1's two stops on movie 102, the one with updateTime 200 wins over 100; user 2's
        // later row (300) must not count.
        assertEquals(60, dao.getHistory(1, 102)?.playTime)
    }
}
