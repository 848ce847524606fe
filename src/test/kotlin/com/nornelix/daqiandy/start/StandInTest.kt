package com.nornelix.daqiandy.start

import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * A test run from the app's start against the stand-in server: the server setting is read when the
 * Application starts, so the server is started and set before the class's tests.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = DqApplication::class, qualifiers = "w411dp-h891dp")
abstract class StandInTest {

    companion object {
        lateinit var server: StubServer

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

    /** From the launcher to the home tab, the first-run language dialog answered. */
    fun home(): Screen = Screen().launch()
        .waitFor(40.0) { activity is MainActivity && find("tvConfirm") != null }
        .tap("tvConfirm")

    /** From the Me tab, asks the stand-in to mail a login code to [email]. */
    fun requestCode(email: String): Screen = home().tap("Me").tap("ct_login")
        .tap("Continue with e-mail").type("et_email", email).tap("tv_login")
        .waitFor { server.store().saved("loginCode").isNotEmpty() }

    /** The last code the stand-in mailed. */
    fun lastCode(): String = server.store().saved("loginCode").last().get("code").asString
}
