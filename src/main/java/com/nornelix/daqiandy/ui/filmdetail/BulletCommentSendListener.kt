/*
 * Handles the send action of the bullet-comment input sheet: shows the text on the player at once,
 * then reports it to the view model with the current playback position divided by 1000.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSendDanmakuFragment
import com.nornelix.daqiandy.widgets.player.DetailPlayer

class BulletCommentSendListener(val activity: FilmDetailActivity) : BottomSendDanmakuFragment.OnClickListener {
    override fun send(content: String) {
        (activity.dpPlayer as DetailPlayer).addDanmaku(content, true)
        activity.viewModel.sendBulletComment(
            content,
            activity.dpPlayer.currentPositionWhenPlaying / 1000
        )
    }
}
