/*
 * Live-stream variant of NormalPlayer: it swaps in a live bottom controller for full screen and
 * sends "more channel" and "go live" taps to jzVideoListener. In normal screen it shows a separate
 * go-live label wired to the same callback, then calls judgeShowCastViewForAdStatus(false, false).
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R

class LivePlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NormalPlayer(context, attrs) {

    override fun getBottomFullScreenRes(): Int = R.layout.layout_live_player_bottom_controller

    override fun initOnFullScreen() {
        super.initOnFullScreen()
        findViewById<View>(R.id.tv_more_channel).click {
            jzVideoListener?.onOnMoreChannel()
        }
        findViewById<View>(R.id.tv_go_live).click {
            jzVideoListener?.onGoLive()
        }
    }

    override fun isLivePlayer(): Boolean = true

    override fun setScreenNormal() {
        super.setScreenNormal()
        // The normal-screen label has its own id (tvGoLive), separate from the full-screen
        // tv_go_live, so each needs its own click wiring.
        findViewById<TextView>(R.id.tvGoLive).apply {
            visibility = VISIBLE
            click {
                jzVideoListener?.onGoLive()
            }
        }
        judgeShowCastViewForAdStatus(false, false)
    }
}
