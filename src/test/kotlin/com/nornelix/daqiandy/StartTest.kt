package com.nornelix.daqiandy

import android.os.Looper.getMainLooper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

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
        }
    }

    @Test
    fun applicationAndLauncherStart() {
        assertTrue(RuntimeEnvironment.getApplication() is DqApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNotNull(splash.get())
    }
}
