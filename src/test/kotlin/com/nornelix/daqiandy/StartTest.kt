package com.nornelix.daqiandy

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.ServerSocket

/** The server setting is read when the Application starts, so each class sets it before its tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DqApplication::class)
class StartTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
            System.setProperty("daqiandy.server", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("daqiandy.server")
        }
    }

    /** From the launcher through the splash to the home tab, which shows the banner the stand-in serves. */
    @Test
    fun splashLeadsToHomeWithCategories() {
        assertTrue(RuntimeEnvironment.getApplication() is DqApplication)
        Screen().launch().waitFor(40.0) { activity.javaClass.simpleName == "MainActivity" && "Monsoon Express" in texts() }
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

    /** With no server to reach, the splash offers retry, the help centre and the downloads. */
    @Test
    fun splashOfflineShowsRetryHelpAndDownloads() {
        Screen().launch().waitFor(40.0) {
            activity is SplashActivity && listOf("retry_btn", "help_center", "my_down").all { find(it) != null }
        }
    }
}
