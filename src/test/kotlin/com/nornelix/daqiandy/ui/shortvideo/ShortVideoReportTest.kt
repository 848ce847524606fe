/*
 * Launches the app on a device with a set id and waits, with a longer limit, for a main screen
 * with only Shorts and Me tabs, then signs in by e-mail code. It then reports the clip shown on
 * Shorts and checks the saved report on the test server.
 */
package com.nornelix.daqiandy.ui.shortvideo

import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.report.ReportActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The auditor's short video feed: a signed-in auditor reports the clip on screen. */
class ShortVideoReportTest : StandInTest() {

    @Test
    fun reportClip() {
        // The code typed into piv is read from the saved loginCode records, so the wait for one
        // must come before typing.
        Screen(androidId = "auditor-device-01").launch().waitFor(40.0) { activity is MainActivity && tabs() == listOf("Shorts", "Me") }
            .tap("Me").tap("llUser").tap("Continue with e-mail").type("et_email", "asha@example.com").tap("tv_login")
            .waitFor { server.store().saved("loginCode").isNotEmpty() }.type("piv", lastCode())
            .waitFor { activity is MainActivity && "Asha" in texts() }
            .tap("Shorts").waitFor { "Rooftop chase over Marina Beach" in texts() }.tap("tvReport")
            .waitFor { activity is ReportActivity && "Inappropriate content" in texts() }
            .tap("Inappropriate content").type("et_question", "Not for children").tap("tv_commit")
            .waitFor { server.store().saved("svReport").isNotEmpty() }
        // The last svReport record comes from this tv_commit tap; its content must be the typed
        // text.
        assertEquals("Not for children", server.store().saved("svReport").last().get("content").asString)
    }
}
