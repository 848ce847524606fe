package com.nornelix.daqiandy.dialog

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.FlatProgressBar

/**
 * Bottom sheet asking whether the user liked a title; it closes by itself unless the user picks
 * like or dislike.
 */
class InviteScorePopWindow(
    context: Context
) : BasePopWindow(context, R.layout.pop_window_invite_score) {


    /**
     * Main-looper handler, so the delayed dismiss after a choice runs on the UI thread and can be
     * dropped in one call on dismiss.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var flatProgressBar: FlatProgressBar
    private lateinit var ivCover: ImageView
    private lateinit var tvTitle: TextView

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.popWinFromBottom
        initView()
    }


    private var countDownTimer: CountDownTimer? = null

    private fun initView() {
        flatProgressBar = contentView.findViewById(R.id.fpbProgress)
        ivCover = contentView.findViewById(R.id.ivCover)
        tvTitle = contentView.findViewById(R.id.tvTitle)
    }

    private fun onSelect(isLike: Boolean, callback: Callback) {
        // Stops the countdown so it cannot close the window while the result text is showing; the
        // window then closes 2000 ms later.
        countDownTimer?.cancel()
        contentView.findViewById<View>(R.id.clSelectContent).visibility = View.GONE
        contentView.findViewById<View>(R.id.llResultContent).visibility = View.VISIBLE
        val id = if (isLike) {
            R.string.suggest_more
        } else {
            R.string.suggest_no_more
        }
        contentView.findViewById<TextView>(R.id.tvFeedbackContent).setText(id)

        if (isLike) {
            callback.onLike()
        } else {
            callback.onDislike()
        }
        handler.postDelayed({
            dismiss()
        }, 2000)
    }

    fun show(parent: View, cover: String?, name: String?, callback: Callback) {
        showAtLocation(parent, Gravity.START or Gravity.BOTTOM, 0, 0)
        ivCover.loadRoundImageNet(context, cover ?: "", 0, scaleWithImage = 43)
        tvTitle.text = context.resources.getString(R.string.did_you_like) +
                " " + name + "?"

        // Cancels a timer left from an earlier show so two countdowns never drive the same bar.
        countDownTimer?.cancel()


        val timeOut = 4500L
        countDownTimer = object : CountDownTimer(timeOut, 20) {
            override fun onTick(millisUntilFinished: Long) {
                // Percent of the 4500 ms elapsed, e.g. 2250 ms left gives (4500 - 2250) * 100 /
                // 4500 = 50.
                flatProgressBar.setProgress(
                    (timeOut - millisUntilFinished) * 100F / timeOut
                )
                flatProgressBar.invalidate()
            }

            override fun onFinish() {
                dismiss()
            }

        }.also {
            it.start()
        }

        // Listeners are set again on every show so they use the latest callback.
        contentView.findViewById<View>(R.id.ivLike).click {
            onSelect(true, callback)
        }

        contentView.findViewById<View>(R.id.ivDislike).click {
            onSelect(false, callback)
        }

        // Clears the timer and any pending delayed dismiss, so neither fires after the window has
        // closed.
        this.setOnDismissListener {
            dismiss()
            countDownTimer?.cancel()
            handler.removeCallbacksAndMessages(null)
        }
    }

    interface Callback {
        fun onDislike()
        fun onLike()
    }

}
