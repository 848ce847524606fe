/*
 * A live player variant of NormalPlayer for cricket. It swaps in its own full-screen bottom
 * controller and reports itself as live. Its "go live" buttons, in full-screen and normal layouts,
 * forward taps to jzVideoListener.onGoLive.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R

class CricketLivePlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NormalPlayer(context, attrs) {

    /**
     * The full-screen layout's go-live view is bound after the parent sets up full screen.
     */
    override fun initOnFullScreen() {
        super.initOnFullScreen()
        findViewById<View>(R.id.tv_go_live).click {
            jzVideoListener?.onGoLive()
        }
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        // The normal-screen go-live label is always shown, and its click handler is set again on
        // each switch.
        findViewById<TextView>(R.id.tvGoLive).let {
            it.visibility = View.VISIBLE
            it.click {
                jzVideoListener?.onGoLive()
            }
        }
        judgeShowCastViewForAdStatus(false, false)
    }

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_cricket_live_player_bottom_controller
    }

    override fun isLivePlayer(): Boolean {
        return true
    }
}
