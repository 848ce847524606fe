package com.nornelix.daqiandy.app

import com.nornelix.daqiandy.start.StandInTest
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The app-open ad shows when the user comes back to the app. */
class AppOpenAdTest : StandInTest() {

    @Test
    fun adShowsOnReturn() {
        val shown = { ShadowLog.getLogsForTag("AppLovinSdk").count { "YOUR_AD_UNIT_ID" in it.msg } }
        val screen = home()
        val before = shown()
        screen.leave(2.0).waitFor { shown() > before }
    }
}
