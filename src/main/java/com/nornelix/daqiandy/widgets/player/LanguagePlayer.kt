/*
 * A NormalPlayer variant that hides the start button during playback and the fullscreen, back,
 * title, mute and cast views in normal screen. It also turns the Wi-Fi warning into a no-op.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.nornelix.daqiandy.R

class LanguagePlayer : NormalPlayer {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onStatePlaying() {
        super.onStatePlaying()
        binding.start.visibility = INVISIBLE
    }

    /**
     * Does not call super, so these hides fully replace the inherited normal-screen setup.
     */
    override fun setScreenNormal() {
        findViewById<ImageView>(R.id.fullscreen).visibility = INVISIBLE
        binding.back.visibility = INVISIBLE
        binding.title.visibility = INVISIBLE
        binding.ivPlayerMute.visibility = INVISIBLE
        binding.castBtnGrey.visibility = View.GONE
        judgeShowCastViewForAdStatus(false, false)
    }

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_live_player_bottom_controller
    }

    override fun showWifiDialog() {

    }
}
