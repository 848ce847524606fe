package com.nornelix.daqiandy.ui.recommend

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import org.junit.Test

/** Home, Shorts: the look-quickly clips come from the stand-in, and "watch now" opens the clip's film. */
class RecommendTest : StandInTest() {

    @Test
    fun clipOpensItsFilm() {
        home().tap("Shorts").waitFor { find("ll_play") != null }
            .tap("ll_play").waitFor { activity is FilmDetailActivity }
    }
}
