package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.widgets.player.NormalPlayer

/**
 * A toast shown inside the player; dismissing it hides the player's toast.
 */
class SuperToast(private val player: NormalPlayer) {
    fun dismiss() {
        player.hideToast()
    }
}
