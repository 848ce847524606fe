package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.start.StandInTest
import org.junit.Test

/** The film player: a film's detail plays its trailer from the stand-in's stream, and the position advances. */
class FilmPlayerTest : StandInTest() {

    @Test
    fun trailerPlays() {
        home().tap("Movies").tap("Monsoon Express")
            .waitFor { (activity as? FilmDetailActivity)?.let { it.viewModel.isTrailer && it.dpPlayer.currentPositionWhenPlaying > 2000 } == true }
    }
}
