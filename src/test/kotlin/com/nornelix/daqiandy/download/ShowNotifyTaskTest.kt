/*
 * Calls showNotifyTask directly with a DownloadState and a state code, then reads the film back
 * from Room. The cases here use 0 for finished, 1 for failed, 2 for running and 3 for paused. Each
 * report inserts a fresh film under a random taskId, so tests share one database without touching
 * each other's rows.
 */
package com.nornelix.daqiandy.download

import com.nornelix.base.BaseApplication
import com.nornelix.base.onWorker
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The download bookkeeping: what each task report does to the task's FilmEntity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShowNotifyTaskTest {

    /**
     * The service is only built, not started, and serves as the context for the database and the
     * task.
     */
    private val service = Robolectric.buildService(DownloadService::class.java).get()
    private val dao = AppDatabase.getInstance(service).filmEntityDao()

    @Test
    fun finishedReportSetsTheFilmDoneAtFullProgress() {
        val film = report(FilmEntity(state = 2, downloadPosition = 40, speed = "1.0K/S"), state = 0)
        assertEquals(0, film.state)
        // A finished report sets 100 whatever progress was stored before.
        assertEquals(100L, film.downloadPosition)
        assertEquals("", film.speed)
    }

    @Test
    fun runningReportStoresProgressAndSpeed() {
        val film = report(FilmEntity(state = 2), state = 2, progress = 25, speed = 2048)
        assertEquals(2, film.state)
        assertEquals(25L, film.downloadPosition)
        // 2048 bytes per second is stored as the text "2.0K/S".
        assertEquals("2.0K/S", film.speed)
    }

    @Test
    fun failedReportWithoutProgressKeepsTheProgressReached() {
        val film = report(FilmEntity(state = 2, downloadPosition = 40), state = 1)
        assertEquals(1, film.state)
        // A failure reporting progress 0 keeps the 40 already reached.
        assertEquals(40L, film.downloadPosition)
    }

    @Test
    fun runningReportForAPausedFilmCountsOnlyWhenTheUserResumed() {
        assertEquals(3, report(FilmEntity(state = 3), state = 2, progress = 30).state)
        // A running report moves a paused film back to running only when manual is true.
        assertEquals(2, report(FilmEntity(state = 3), state = 2, progress = 30, manual = true).state)
    }

    private fun report(film: FilmEntity, state: Int, progress: Int = 0, speed: Long = 0, manual: Boolean = false): FilmEntity {
        film.taskId = UUID.randomUUID().toString()
        val downloadState = DownloadManager.DownloadState().also {
            it.taskId = film.taskId!!
            it.progress = progress
            it.speed = speed
        }
        // Insert, report and read back all run in order on one worker thread.
        return onWorker {
            dao.insert(film)
            showNotifyTask(downloadState, service, state, manual)
            dao.getFilmByTaskId(film.taskId!!)!!
        }
    }
}
