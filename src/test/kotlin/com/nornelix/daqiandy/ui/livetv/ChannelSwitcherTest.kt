package com.nornelix.daqiandy.ui.livetv

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jzvd.Jzvd
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import org.junit.Test

/** A channel played full screen: More channels lists its category's channels; a pick switches to it, and another pick after it. */
class ChannelSwitcherTest : StandInTest() {

    @Test
    fun fullScreenSwitchesChannel() {
        home().tap("Live TV").tap("Hindi").waitFor { "Delhi News 24" in texts() }
            .tap("tvMore").waitFor { activity is ChannelActivity }
            .tap("Delhi News 24").waitFor { activity is LiveTvDetailActivity }
            .waitFor { (find("dpPlayer") as? Jzvd)?.state == Jzvd.STATE_PLAYING }
            .showControls("fullscreen").tap("fullscreen")
            .showControls("tv_more_channel").tap("tv_more_channel")
            .waitFor { panelTexts().containsAll(listOf("Delhi News 24", "World Report")) && "Cricket One" !in panelTexts() }
            .apply { panelRow("World Report").performClick() }.wait(1.0)
            .waitFor { find("flSelectChannel") == null && find("tv_title").let { it is TextView && it.text == "World Report" } }
            // Still full screen: a second pick is possible.
            .showControls("tv_more_channel").tap("tv_more_channel")
            .apply { panelRow("Delhi News 24").performClick() }.wait(1.0)
            .waitFor { find("flSelectChannel") == null && find("tv_title").let { it is TextView && it.text == "Delhi News 24" } }
    }

    /** A touch on the picture shows the player's controls when they are hidden. */
    private fun Screen.showControls(control: String): Screen {
        if (find(control) != null) return this
        val picture = find("surface_container")!!
        val now = SystemClock.uptimeMillis()
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20f, 20f, 0))
        // The player hides them again 2.5 s (real time) after the touch: tap one before that.
        return wait(0.5)
    }

    private fun Screen.panelViews(): List<View> = (find("flSelectChannel") as? ViewGroup)?.let { views(it) } ?: emptyList()

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun Screen.panelTexts() = panelViews().filterIsInstance<TextView>().map { it.text.toString() }

    /** The switcher's row that shows [name], as a finger taps it. */
    private fun Screen.panelRow(name: String): View {
        var row: View = panelViews().filterIsInstance<TextView>().first { it.text.toString() == name }
        while (!row.isClickable) row = row.parent as View
        return row
    }
}
