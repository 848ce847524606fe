package com.nornelix.daqiandy.ui.filmdetail

import androidx.recyclerview.widget.RecyclerView
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.google.android.exoplayer2.ExoPlayer
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Assert.assertEquals
import org.junit.Test

private val Screen.film get() = activity as? FilmDetailActivity

/** From the film's detail, Watch now: the film (not its trailer) plays, full screen, and its position advances. */
private fun Screen.playFilm(): Screen = tap("llStarPlayBtn")
    .waitFor { film?.let { !it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 1000 } == true }

/** A control of the player's bar, the bar shown first by a tap on the picture when hidden. */
private fun Screen.controls(id: String): Screen = apply { if (find(id) == null) tap("surface_container") }.tap(id)

/** The film player: a film's detail plays its trailer, then the film itself at a picked speed with subtitles. */
class FilmPlayerTest : StandInTest() {

    @Test
    fun trailerThenFilmAtPickedSpeedWithSubtitles() {
        val screen = home().tap("Movies").tap("Monsoon Express")
            .waitFor { film?.let { it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 2000 } == true }
            .playFilm().controls("tv_speed").tap("1.5x")
        val exo = JZMediaExo::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }
        screen.waitFor { (exo.get(film!!.dpPlayer.mediaInterface) as ExoPlayer).playbackParameters.speed == 1.5f }
        screen.controls("tv_audio_and_subtitles")
        (screen.find("rvSelectSubtitle") as RecyclerView).getChildAt(1).performClick()
        val at = screen.wait(1.0).film!!.dpPlayer.currentPositionWhenPlaying
        screen.waitFor { film!!.viewModel.subtitleSelectedId == 1L && find("svSubtitleView") != null && film!!.dpPlayer.currentPositionWhenPlaying > at + 1500 }
    }
}

/** Bullet comments: one sent while signed in is kept by the stand-in with its second; another user's shows at its second. */
class BulletCommentsTest : StandInTest() {

    @Test
    fun sendAndShow() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").playFilm()
        val shown = DanmakuView::class.java.getDeclaredField("danmakus").apply { isAccessible = true }
        val bullets = { (shown.get((screen.film!!.dpPlayer as DetailPlayer).dvDanmakuView) as List<*>).map { (it as BaseDanmaku).text.toString() } }
        screen.waitFor { "That whistle gives me chills" in bullets() }
        screen.controls("etEditPopups").type("edSend", "All aboard").tap("llSend")
        screen.waitFor { server.store().saved("bulletComment:10111").isNotEmpty() }
        val sent = server.store().saved("bulletComment:10111").last()
        assertEquals("All aboard", sent.get("content").asString)
        assert(sent.get("time").asInt >= 1) { sent }
        assert("All aboard" in bullets())
    }
}
