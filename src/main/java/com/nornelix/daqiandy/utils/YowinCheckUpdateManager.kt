package com.nornelix.daqiandy.utils

/**
 * The film detail restarts the update checks after a login; the screens check the version
 * themselves (FilmDetailVersionCheck), so there is no loop to restart here.
 */
object YowinCheckUpdateManager {
    fun reStartLoopCheckUpdate() {
    }
}
