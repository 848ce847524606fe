package com.nornelix.daqiandy

import cn.jzvd.Jzvd
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket

class StartTest : StandInTest() {

    /**
     * From the launcher through the splash to the home tab, which shows the banner and the rows the stand-in
     * serves; on the next launch the splash shows the start banner fetched the first time, whose tap opens
     * its film over the home tab.
     */
    @Test
    fun splashLeadsToHomeWithCategories() {
        val screen = Screen().launch().waitFor(40.0) {
            activity is MainActivity && listOf("Monsoon Express", "Trending now").all { it in texts() }
        }
        assertEquals(listOf("Home", "Movies", "Sports", "Me"), screen.tabs())
        screen.wait(2.0).relaunch().waitFor { find("img_splash") != null && find("tv_time") != null }
            .tap("img_splash").waitFor { activity is FilmDetailActivity && "River of Stars" in texts() }
        // the splash finishes 500 ms later and goes, its window with it; the film stays on top
        assertEquals(null, screen.wait(2.0).find("img_splash"))
        assertTrue(screen.activity is FilmDetailActivity)
    }
}

/** On the next launch the splash shows its start banner and, untouched, leaves for the home tab when its countdown ends. */
class SplashBannerCountdownTest : StandInTest() {

    @Test
    fun bannerSplashLeavesByItself() {
        Screen().launch().waitFor(40.0) { activity is MainActivity && "Trending now" in texts() }
            .wait(2.0).relaunch().waitFor { find("img_splash") != null && find("tv_time") != null }
            .waitFor(15.0) { activity is MainActivity }
    }
}

/** A device that the stand-in lists as an auditor's gets the auditor's tabs, short video and account, and the feed. */
class StartAuditorTest : StandInTest() {

    @Test
    fun auditorGetsShortVideoAndAccountTabs() {
        val screen = Screen(androidId = "auditor-device-01").launch().waitFor(40.0) { activity is MainActivity && tabs() == listOf("Shorts", "Me") }
        // The short video feed starts with the most liked clip, which plays by itself; its film link opens the film.
        screen.waitFor { "Rooftop chase over Marina Beach" in texts() && views().any { it is Jzvd && it.state == Jzvd.STATE_PLAYING } }.tap("tvFilm")
            .waitFor { activity is FilmDetailActivity && "Chennai Nights" in texts() }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = DqApplication::class)
class StartOfflineTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtClosedPort() {
            val closedPort = ServerSocket(0).use { it.localPort }
            System.setProperty("daqiandy.server", "http://127.0.0.1:$closedPort/")
        }

        @AfterClass
        @JvmStatic
        fun clearSetting() {
            System.clearProperty("daqiandy.server")
        }
    }

    /** With no server to reach, the splash offers retry and the help centre; a guest has no downloads to open. */
    @Test
    fun splashOfflineShowsRetryAndHelp() {
        val screen = Screen().launch().waitFor(40.0) {
            activity is SplashActivity && listOf("retry_btn", "help_center").all { find(it) != null }
        }
        assertEquals(null, screen.find("my_down"))
    }
}
