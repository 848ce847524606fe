package com.nornelix.daqiandy.ui.livetv

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import org.junit.Test

/** Home, Live TV: a language's categories hold only its channels; a category's list opens a channel. */
class LiveTvTest : StandInTest() {

    @Test
    fun languageCategoryOpensChannel() {
        home().tap("Live TV").tap("Hindi")
            .waitFor { "Delhi News 24" in texts() && "World Report" !in texts() }
            .tap("tvMore").waitFor { activity is ChannelActivity }
            .tap("Delhi News 24").waitFor { activity is LiveTvDetailActivity }
    }
}
