/*
 * Races candidate server URLs through DomainLogicHelper using two StubServers and closed ports.
 * The daqiandy.server property lists the candidates; race sets it, reinitialises ServerConfig and
 * starts the check. As asserted, isDomainChecked reads -1 while the check runs, 1 once a domain
 * answered and 0 when none did. The app's own start races only the second server, and each test
 * first lets that race end so it cannot overwrite the domain under test.
 */
package com.nornelix.daqiandy.app

import android.os.Looper.getMainLooper
import com.nornelix.daqiandy.config.ServerConfig
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = DqApplication::class)
class DomainLogicHelperTest {

    companion object {
        private lateinit var first: StubServer
        private lateinit var second: StubServer

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Both servers run for the whole class and are stopped once at the end.
            first = StubServer.start()
            second = StubServer.start()
            appStartDomains()
        }

        /** The app's own start races the second server alone. */
        private fun appStartDomains() = System.setProperty("daqiandy.server", second.baseUrl())

        @AfterClass
        @JvmStatic
        fun stopServers() {
            first.stop()
            second.stop()
        }
    }

    @Before
    fun letTheAppsOwnRaceEnd() {
        runLooper(1_500) { false }
    }

    @After
    fun tearDown() {
        // Restores the single-server list so the next app start does not race a test's closed
        // ports.
        appStartDomains()
    }

    @Test
    fun firstDomainThatAnswersIsKept() {
        // The closed port fails first, then the first server answers and must win over the second.
        val helper = race(closedUrl(), first.baseUrl(), second.baseUrl())
        runLooper(10_000) { helper.isDomainChecked.get() == 1 }
        // Past the third domain's turn at 4 s: its check was cancelled.
        runLooper(1_000) { false }
        runLooper(1_000) { false }

        assertEquals(1, helper.isDomainChecked.get())
        // Both the current domain and the selected domain must now point at the first server.
        assertEquals(first.baseUrl(), ServerConfig.getDomain().createApiUrl())
        assertEquals(first.baseUrl(), ServerConfig.getSelectedDomain()?.createApiUrl())
    }

    @Test
    fun checkFailsWhenNoDomainAnswers() {
        val helper = race(closedUrl(), closedUrl())
        // Waits only until the check leaves its running value.
        runLooper(10_000) { helper.isDomainChecked.get() != -1 }

        assertEquals(0, helper.isDomainChecked.get())
        // A single true in the replay cache means exactly one failure event was emitted.
        assertEquals(listOf(true), helper.domainSharedFlow.replayCache)
    }

    private fun race(vararg urls: String): DomainLogicHelper {
        System.setProperty("daqiandy.server", urls.joinToString(","))
        ServerConfig.initConfig(RuntimeEnvironment.getApplication())
        return DomainLogicHelper().also { it.startCheckDomain() }
    }

    /**
     * Binding port 0 picks a free port, and closing the socket leaves nothing listening, so
     * connecting is refused at once.
     */
    private fun closedUrl() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    /** Runs the main looper 200 ms of its time per step, for [millis] of real time or until [done]. */
    private fun runLooper(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // Each step advances the looper clock by 200 ms while sleeping only 50 ms. A 10,000 ms
            // budget is therefore about 200 steps, or up to about 40 s of delayed posts; the sleep
            // gives network threads time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }
}
