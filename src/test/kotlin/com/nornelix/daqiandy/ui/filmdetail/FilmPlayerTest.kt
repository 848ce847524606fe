package com.nornelix.daqiandy.ui.filmdetail

import cn.jzvd.Jzvd
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.SubtitleView
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Test

internal val Screen.film get() = activity as? FilmDetailActivity

/** From the film's detail, Watch now: the film (not its trailer) plays, full screen, and its position advances. */
internal fun Screen.playFilm(): Screen = waitFor { film != null && find("llStarPlayBtn") != null }.tap("llStarPlayBtn")
    .waitFor { film?.let { !it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 1000 } == true }

private val Screen.position get() = film!!.dpPlayer.currentPositionWhenPlaying

/** A touch on the picture shows the full-screen bar, unless it shows already (as after a track change). */
private fun Screen.showBar() = if (find("tv_audio_and_subtitles") != null) this else tap("surface_container")

/**
 * The film player: a film's detail plays its trailer, then Watch now plays the film itself, full screen;
 * a touch on the picture shows the bar, where an audio track, a subtitle and a speed are picked; the film plays on to its end and goes back to its page, ended.
 */
class FilmPlayerTest : StandInTest() {

    @Test
    fun trailerThenFilmPlays() {
        val screen = home().tap("Movies").tap("Monsoon Express")
            .waitFor { film?.let { it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 2000 } == true }
            .playFilm()
            // the English audio track plays its own stream
            .showBar().tap("tv_audio_and_subtitles").tap("English")
            .waitFor { film!!.dpPlayer.jzDataSource.currentUrl.toString().endsWith("/720-en.m3u8") && position > 1000 }
            .showBar().tap("tv_audio_and_subtitles").tap("हिन्दी")
        val cues = SubtitleView::class.java.getDeclaredField("cues").apply { isAccessible = true }
        val hindi = listOf("प्लेटफ़ॉर्म चार। मुंबई की रात की डाक।", "बही किसके पास है?", "छह घंटे। इसे छिपाकर रखो।")
        screen.waitFor { (cues.get(film!!.dpPlayer.findViewById(R.id.svSubtitleView)) as List<*>?).orEmpty().any { (it as Cue).text.toString() in hindi } }
            .showBar().tap("tv_speed").tap("1.5x")
        val exo = JZMediaExo::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }
        screen.waitFor { (exo.get(film!!.dpPlayer.mediaInterface) as ExoPlayer).playbackParameters.speed == 1.5f }
        val at = screen.position
        screen.waitFor { position > at + 2000 }
            // played to its end, the film goes back from full screen to its page and stays ended; Watch now plays it again
            .waitFor(60.0) { film!!.dpPlayer.screen == Jzvd.SCREEN_NORMAL }
            .wait(3.0).waitFor { film!!.dpPlayer.state == Jzvd.STATE_AUTO_COMPLETE }
            .playFilm()
    }
}

/** Bullet comments: signed in, another user's bullet shows in the playing film; one sent is kept with its second and, refetched (each bullet once), shows there again. */
class BulletCommentsTest : StandInTest() {

    @Test
    fun anotherUsersBulletShows() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").playFilm()
        val shown = DanmakuView::class.java.getDeclaredField("danmakus").apply { isAccessible = true }
        val bullets = { (shown.get((screen.film!!.dpPlayer as DetailPlayer).dvDanmakuView) as List<*>).map { (it as BaseDanmaku).text.toString() } }
        screen.waitFor { "That whistle gives me chills" in bullets() }
        val from = screen.position / 1000
        screen.tap("surface_container").tap("etEditPopups").type("ed_send", "Mind the gap").tap("ll_send")
        val to = screen.position / 1000
        screen.waitFor { server.store().saved("bulletComment:10111").any { it.get("content").asString == "Mind the gap" && it.get("time").asLong in from..to } }
        val second = server.store().saved("bulletComment:10111").last().get("time").asInt
        val film = screen.film!!
        film.viewModel.getBulletComments(0, 300)
        // the refetch replaces what it refetched: each bullet once
        screen.waitFor {
            film.viewModel.bulletCommentsMap[10111L].orEmpty().values.flatten().map { it.content }
                .let { it.count { c -> c == "Mind the gap" } == 1 && it.count { c -> c == "That whistle gives me chills" } == 1 }
        }
        // the refetched bullet shows when its second comes round again: seek back before it
        film.dpPlayer.mediaInterface.seekTo((second - 2).coerceAtLeast(0) * 1000L)
        screen.waitFor { bullets().count { it == "Mind the gap" } == 2 }
    }
}
