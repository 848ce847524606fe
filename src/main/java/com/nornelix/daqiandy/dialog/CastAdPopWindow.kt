/*
 * Shows a small popup, as wide as its content and 40dp tall, telling the user that casting becomes
 * available after an ad. It has a play button and a close icon. The play button reports to the
 * CastAdPopWindowListener, and the close icon logs an event. Both then dismiss the popup, and
 * dismissal drops the listener so it cannot be called again.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.widgets.player.Utils

class CastAdPopWindow(context: Context, var mCastAdPopWindowListener: CastAdPopWindowListener?) : BasePopWindow(context, R.layout.layout_cast_playe_ad) {
    lateinit var mPlayerTextView: TextView
    lateinit var mCloseImageView: ImageView
    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = Utils.dp2px(40f).toInt()
        animationStyle = R.style.popWinFromAlpha
        initView()
    }

    private fun initView() {
        mPlayerTextView = contentView.findViewById(R.id.cast_screen_ad_player)
        mCloseImageView = contentView.findViewById(R.id.popup_play_ad_close)
        val mCastAdTextView: TextView = contentView.findViewById(R.id.text)
        mCastAdTextView.text = DqApplication.instance.getText(R.string.after_ad_you_can_cast_screen)
        mPlayerTextView.setOnClickListener {
            // Called before dismiss() because dismiss() sets the listener to null; in the reverse
            // order the callback would be skipped.
            mCastAdPopWindowListener?.castAdPopWindowListenerStarAdPlayer()
            dismiss()
        }

        mCloseImageView.setOnClickListener{
            UMEventUtil.rewardTopViewEvent(5,0)
            dismiss()
        }
    }


    override fun dismiss() {
        super.dismiss()
        mCastAdPopWindowListener = null
    }
}
