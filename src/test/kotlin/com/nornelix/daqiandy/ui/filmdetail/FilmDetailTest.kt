package com.nornelix.daqiandy.ui.filmdetail

import android.content.Intent
import android.os.Looper.getMainLooper
import com.nornelix.daqiandy.start.StandInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class FilmDetailTest : StandInTest() {

    /** Lets the main looper and the network threads run until [done] holds, at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    @Test
    fun opensFilmAndPlaysFirstEpisode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity::class.java)
            .putExtra(FilmDetailActivity.FILM_ID, 102L)
        val activity = Robolectric.buildActivity(FilmDetailActivity::class.java, intent).setup().get()

        waitFor { activity.binding.tvTitle.text.isNotEmpty() }
        assertEquals("The Tea Garden", activity.binding.tvTitle.text.toString())
        assertEquals(2, activity.viewModel.movie?.episodes?.size)
        waitFor { server.store().saved("filmDetailEnter").isNotEmpty() }
        assertEquals("102", server.store().saved("filmDetailEnter").single().get("movieId").asString)

        activity.binding.llStarPlayBtn.performClick()
        waitFor { activity.viewModel.currentMovie != null }
        assertTrue(activity.viewModel.currentMovie?.videoUrl.orEmpty().endsWith("media/102/1/1/720.m3u8"))
        assertEquals(10211L, activity.viewModel.episode?.id)
        waitFor { server.store().saved("filmStartPlay").isNotEmpty() }
        assertEquals("102", server.store().saved("filmStartPlay").single().get("movieId").asString)
    }
}
