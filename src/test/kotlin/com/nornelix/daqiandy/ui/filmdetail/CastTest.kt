package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.utils.CastScreenManager
import com.nornelix.daqiandy.widgets.player.CastScreenView
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.std.av.renderer.MediaRenderer
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * DLNA casting on a network without a Google Cast device: the playing film's grey cast entry opens the
 * UPnP device list, the local renderer picked plays the film, and pause, seek, resume and stop reach it.
 */
class CastTest : StandInTest() {

    private val Screen.cast get() = (activity as FilmDetailActivity).dpPlayer.findViewById<CastScreenView>(R.id.csvCastScreenView)

    /** The renderer's transport state, asked as the app asks it. */
    private fun transportState(): String? {
        val field = CastScreenManager::class.java.getDeclaredField("controlPoint").apply { isAccessible = true }
        val renderer = (field.get(CastScreenManager) as ControlPoint).getDevice(CastScreenManager.currentDevice?.devUdn ?: "uuid:local-media-renderer")
        val action = renderer!!.getService(MediaRenderer.AV_TRANSPORT)!!.getAction("GetTransportInfo")!!
        action.setArgumentValue("InstanceID", "0")
        action.postControlAction()
        return action.getArgumentValue("CurrentTransportState")
    }

    /** Whether the app's status poll (every 3 s) has seen the renderer play, so its button pauses. */
    private fun shownPlaying() = CastScreenView::class.java.getDeclaredField("playerState").apply { isAccessible = true }.getInt(null) == 1

    @Test
    fun castsToLocalRenderer() {
        System.setProperty("start.googleCast", "false")
        val screen = home().tap("Movies").tap("Monsoon Express").playFilm()
            .tap("surface_container").tap("castBtnGrey").waitFor { find("Local renderer") != null }
            .tap("Local renderer").waitFor { "Casting to Local renderer" in texts() && transportState() == "PLAYING" && shownPlaying() }.wait(1.0)
        screen.tap("start").waitFor { "Paused" in texts() }
        val paused = screen.cast.position
        screen.wait(4.0)
        assertTrue(screen.cast.position == paused)
        screen.tap("fast_forward").wait(4.0)
        assertTrue(screen.cast.position >= paused + 9000)
        val seeked = screen.cast.position
        screen.tap("start").waitFor { "Casting to Local renderer" in texts() && cast.position > seeked }
        screen.tap("tvCastScreenQuit").waitFor { transportState() == "STOPPED" && find("tvCastScreenQuit") == null }
    }
}
