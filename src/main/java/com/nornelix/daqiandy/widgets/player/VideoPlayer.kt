/*
 * Adds an end-of-playback overlay and a no-Wi-Fi message to the base player view. In full screen
 * the overlay is a replay panel. Otherwise it is a "view now / cancel" prompt with a 5-second
 * countdown that calls playNext on the listener when the countdown ends. init inflates the
 * front-view binding and routes its clicks to onClick. The state callbacks show or hide the
 * overlay through showReplayView, which shares countDownTimer and nextVisible with the click
 * handlers and setNextVisible.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.nornelix.base.ext.click
import com.nornelix.base.ext.mbToGB
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.PlayInfo
import com.nornelix.daqiandy.databinding.LayoutVideoPlayerFrontViewBinding

class VideoPlayer : NormalPlayer {

    /**
     * Set in init. Every other member reads it, so it must not be used before init has run.
     */
    lateinit var videoPlayerFortViewBinding: LayoutVideoPlayerFrontViewBinding

    /**
     * Supplies size and resolutionDesc to createNoWifiText; while it is null, no no-Wi-Fi text is
     * built.
     */
    var playInfo: PlayInfo? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_video_player_bottom_controller
    }

    override fun getFrontFullScreenRes(): Int {
        return R.layout.layout_video_player_front_view
    }

    /**
     * If the replay panel is showing when full screen ends, this swaps in the small-screen prompt
     * container and hides the start button, so the completed state still shows an overlay.
     */
    override fun gotoNormalScreen() {
        super.gotoNormalScreen()

        // 全屏切换小屏的时候
        if (videoPlayerFortViewBinding.llReplay.visibility == View.VISIBLE) {
            isForeViewBackBlack(View.INVISIBLE)
            videoPlayerFortViewBinding.llReplay.visibility = View.INVISIBLE
            videoPlayerFortViewBinding.llViewNowOrCancel.visibility = View.VISIBLE
            startButton.visibility = View.INVISIBLE
        }
    }

    override fun init(context: Context?) {
        super.init(context)
        // Passing true attaches the inflated front view to this player as a child.
        videoPlayerFortViewBinding = LayoutVideoPlayerFrontViewBinding.inflate(LayoutInflater.from(context), this, true)
        videoPlayerFortViewBinding.llReplay.click(this)
        videoPlayerFortViewBinding.ivReplayBtn.click(this)
        videoPlayerFortViewBinding.tvCancelViewNow.click(this)
        videoPlayerFortViewBinding.rlViewNow.click(this)
    }

    override fun initOnFullScreen() {
        super.initOnFullScreen()

        // The full-screen views come from separate layouts, so they are found by id instead of
        // through the binding.
        findViewById<View>(R.id.tv_more_channel).click {
            jzVideoListener?.onOnMoreChannel()
        }
        findViewById<View>(R.id.llReplay).click(this)
    }

    /**
     * The base class handles its own controls first. The replay actions run only when state is 7,
     * so taps at any other time do nothing here.
     */
    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.ivReplayBtn, R.id.tvReplayText -> {
                // 7: playback completed
                if (state == 7) {
                    showReplayView(View.INVISIBLE)
                    jzVideoListener?.replayClick(0)
                    // Stops any pending next-episode countdown so it cannot call playNext after
                    // the replay has started.
                    countDownTimer?.cancel()
                }
            }

            R.id.llReplay -> {
                if (state == 7) {
                    showReplayView(View.INVISIBLE)
                    jzVideoListener?.replayClick(0)
                }
            }
            // Requests the next item at once. Cancelling the timer afterwards keeps onFinish from
            // calling playNext a second time.
            R.id.rlViewNow -> {
                jzVideoListener?.playNext()
                countDownTimer?.cancel()
            }
            // Hides both prompt views and stops auto-advance, while the llViewNowOrCancel
            // container keeps its visibility.
            R.id.tvCancelViewNow -> {
                videoPlayerFortViewBinding.tvCancelViewNow.visibility = View.INVISIBLE
                videoPlayerFortViewBinding.rlViewNow.visibility = View.INVISIBLE
                countDownTimer?.cancel()
            }
        }
    }

    /**
     * Holds at most one running countdown, because a new one is created only after the old one is
     * cancelled.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts true and is only set false by setNextVisible, so a hidden prompt stays hidden for
     * this view.
     */
    private var nextVisible = true

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        showReplayView(View.VISIBLE)
    }

    /**
     * Returns null when playInfo or size is missing or the size is not positive. start/end bracket
     * the converted-size part and startTwo/endTwo bracket the resolution, and both parts get the
     * highlight color. For example, with a 10-character first string and a 12-character size part,
     * the first span covers 10..22.
     */
    override fun createNoWifiText(): CharSequence? {
        playInfo?.let {
            val size = it.size ?: return null
            if (size <= 0) {
                return null
            }
            val sizeText = resources.getString(R.string.player_view_state_no_wifi_consume)
            val spans = SpannableStringBuilder(sizeText)
            var start = spans.length
            spans.append(" ${size.mbToGB()} ${resources.getString(R.string.player_view_state_no_wifi_data)}")
            var end = spans.length
            spans.append(", ${resources.getString(R.string.player_view_state_no_wifi_quality)} ")
            var startTwo = spans.length
            spans.append(it.resolutionDesc)
            var endTwo = spans.length
            spans.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_FFE291)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_FFE291)), startTwo, endTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spans
        }
        return null
    }

    /**
     * When playback resumes, the overlay is hidden and any countdown is stopped.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        showReplayView(View.INVISIBLE)
        countDownTimer?.cancel()
    }

    /**
     * visible is a View visibility constant, and only VISIBLE starts a countdown.
     */
    private fun showReplayView(visible: Int) {
        when (screen) {
            // 1: full screen
            1 -> {
                videoPlayerFortViewBinding.llReplay.visibility = visible
                isForeViewBackBlack(visible)
            }
            else -> {
                videoPlayerFortViewBinding.llViewNowOrCancel.visibility = visible
                if (visible == View.VISIBLE && nextVisible) {
                    videoPlayerFortViewBinding.tvCancelViewNow.visibility = View.VISIBLE
                    videoPlayerFortViewBinding.rlViewNow.visibility = View.VISIBLE
                    countDownTimer?.cancel()
                    // Ticks every 100 ms, and progress is the elapsed percentage: 3200 ms left
                    // gives (5000-3200)*100/5000 = 36.
                    var millis = 5000L
                    countDownTimer = object : CountDownTimer(millis, 100) {
                        override fun onTick(millisUntilFinished: Long) {
                            videoPlayerFortViewBinding.fpbViewNowProgress.progress = (millis - millisUntilFinished) * 100f / millis
                            videoPlayerFortViewBinding.fpbViewNowProgress.invalidate()
                        }

                        // Auto-advances when no button was pressed before the time ran out.
                        override fun onFinish() {
                            jzVideoListener?.playNext()
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Only true changes anything; false does not turn the prompt back on.
     */
    fun setNextVisible(empty: Boolean) {
        if (empty) { // 是否是最后一集 是的话隐藏播放下一集
            nextVisible = false
            videoPlayerFortViewBinding.rlViewNow.visibility = View.INVISIBLE
            videoPlayerFortViewBinding.tvCancelViewNow.visibility = View.INVISIBLE
        }
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        changeUiToPlayingShow()
        judgeShowCastViewForAdStatus(false, false)
    }


    /**
     * Only delegates to the base implementation.
     */
    override fun changeUiToComplete() {
        super.changeUiToComplete()
    }

}
