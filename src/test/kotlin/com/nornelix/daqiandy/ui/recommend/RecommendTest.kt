package com.nornelix.daqiandy.ui.recommend

import cn.jzvd.Jzvd
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import org.junit.Test

/** Home, Shorts: the look-quickly clips come from the stand-in, the first plays by itself, and "watch now" opens the clip's film. */
class RecommendTest : StandInTest() {

    @Test
    fun clipOpensItsFilm() {
        home().tap("Shorts").waitFor { (find("jzvdplayer") as? Jzvd)?.state == Jzvd.STATE_PLAYING }
            .tap("ll_play").waitFor { activity is FilmDetailActivity }
    }
}
