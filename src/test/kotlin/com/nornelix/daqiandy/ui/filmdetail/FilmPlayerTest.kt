package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Test

private val Screen.film get() = activity as? FilmDetailActivity

/** From the film's detail, Watch now: the film (not its trailer) plays, full screen, and its position advances. */
private fun Screen.playFilm(): Screen = tap("llStarPlayBtn")
    .waitFor { film?.let { !it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 1000 } == true }

/** The film player: a film's detail plays its trailer, then Watch now plays the film itself, full screen. */
class FilmPlayerTest : StandInTest() {

    @Test
    fun trailerThenFilmPlays() {
        home().tap("Movies").tap("Monsoon Express")
            .waitFor { film?.let { it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 2000 } == true }
            .playFilm()
    }
}

/** Bullet comments: signed in, another user's bullet shows in the playing film at its second. */
class BulletCommentsTest : StandInTest() {

    @Test
    fun anotherUsersBulletShows() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").playFilm()
        val shown = DanmakuView::class.java.getDeclaredField("danmakus").apply { isAccessible = true }
        val bullets = { (shown.get((screen.film!!.dpPlayer as DetailPlayer).dvDanmakuView) as List<*>).map { (it as BaseDanmaku).text.toString() } }
        screen.waitFor { "That whistle gives me chills" in bullets() }
    }
}
