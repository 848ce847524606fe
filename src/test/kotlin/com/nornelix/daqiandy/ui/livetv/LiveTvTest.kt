package com.nornelix.daqiandy.ui.livetv

import android.widget.TextView
import com.nornelix.daqiandy.start.Screen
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

/** A channel played full screen: More channels lists its category's channels; a pick switches to it. */
class ChannelSwitcherTest : StandInTest() {

    @Test
    fun fullScreenSwitchesChannel() {
        home().tap("Live TV").tap("Hindi").waitFor { "Delhi News 24" in texts() }
            .tap("tvMore").waitFor { activity is ChannelActivity }
            .tap("Delhi News 24").waitFor { activity is LiveTvDetailActivity }
            .showControls("fullscreen").tap("fullscreen")
            .showControls("tv_more_channel").tap("tv_more_channel").waitFor { find("flSelectChannel") != null && "World Report" in texts() }
            .tap("World Report").waitFor { find("flSelectChannel") == null && find("tvTitle").let { it is TextView && it.text == "World Report" } }
    }

    /** A tap on the picture shows the player's controls when they are hidden. */
    private fun Screen.showControls(control: String) = if (find(control) == null) tap("surface_container") else this
}
