package com.nornelix.daqiandy

import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
@Config(application = DqApplication::class, qualifiers = "w411dp-h891dp")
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

    /** From the launcher through the splash to the home tab, which shows the banner and the rows the stand-in serves. */
    @Test
    fun splashLeadsToHomeWithCategories() {
        assertTrue(RuntimeEnvironment.getApplication() is DqApplication)
        val screen = Screen().launch().waitFor(40.0) {
            activity is MainActivity && listOf("Monsoon Express", "Trending now").all { it in texts() }
        }
        assertEquals(listOf("Home", "Movies", "Sports", "Me"), screen.tabs())
    }
}

/** A device that the stand-in lists as an auditor's gets the auditor's tabs: short video and account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DqApplication::class)
class StartAuditorTest {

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

    @Test
    fun auditorGetsShortVideoAndAccountTabs() {
        val deviceId = DeviceInfoUtils.getIMEI(RuntimeEnvironment.getApplication())
        server.store().find("devices", "role", "1").addProperty("deviceId", deviceId)
        Screen().launch().waitFor(40.0) { activity is MainActivity && tabs() == listOf("Shorts", "Me") }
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
