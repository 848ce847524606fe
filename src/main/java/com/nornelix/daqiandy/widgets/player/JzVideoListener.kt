package com.nornelix.daqiandy.widgets.player

/** The film detail screen's player callbacks (NormalPlayer.setJzVideoListener): full screen, events, lock, skipping. */
interface JzVideoListener {
    fun onFullscreen(fullscreen: Boolean)

    fun onEvents(stateType: Int, currentState: Int, event: Int, url: String?)

    fun onLockScreen(lock: Boolean)

    fun onAllowSkip(allowSkip: Boolean)

    fun getTotalCount(): Int

    fun getCurrentIndex(): Int
}
