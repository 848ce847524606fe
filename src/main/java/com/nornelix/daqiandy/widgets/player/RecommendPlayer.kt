package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.nornelix.daqiandy.R

/**
 * The short-video feed's player (JzvdStd layout): one instance moves from item to item. A tap on
 * the video opens the film, progress and the mobile-data choice go to [OnPlayerListener].
 */
class RecommendPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasePlayer(context, attrs) {

    interface OnPlayerListener {
        fun clickPlayer(currentPosition: Long)
        fun pause(currentPosition: Long)
        fun replayClick(currentPosition: Long)
        fun seekTimePosition(progress: Int, position: Long, duration: Long)
        fun setMuteListener(isMute: Boolean)
    }

    private var listener: OnPlayerListener? = null
    private var mute = false
    private var leftTopRadius = 0f
    private var rightTopRadius = 0f
    private val clipPath = Path()

    fun setOnProgressListener(listener: OnPlayerListener?) {
        this.listener = listener
    }

    fun setLeftTopRadius(radius: Int) {
        leftTopRadius = radius.toFloat()
        invalidate()
    }

    fun setRightTopRadius(radius: Int) {
        rightTopRadius = radius.toFloat()
        invalidate()
    }

    /** Kept for the next media interface too, since each start creates a new one. */
    fun setMute(mute: Boolean) {
        this.mute = mute
        applyVolume()
    }

    private fun applyVolume() {
        val volume = if (mute) 0f else 1f
        mediaInterface?.setVolume(volume, volume)
    }

    /** A paused video goes on; after a reset it starts again from its saved position. */
    fun startResumePlay() {
        if (state == STATE_PAUSE && mediaInterface != null) {
            mediaInterface.start()
            onStatePlaying()
        } else {
            startVideo()
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        applyVolume()
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        listener?.seekTimePosition(progress, position, duration)
    }

    /** The end is reported as progress 100, which the feed takes for "finished". */
    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        listener?.seekTimePosition(100, duration, duration)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.surface_container) {
            listener?.clickPlayer(currentPositionWhenPlaying)
            return
        }
        super.onClick(v)
    }

    /** The feed has no full screen. */
    override fun setScreenNormal() {
        super.setScreenNormal()
        fullscreenButton.visibility = GONE
    }

    /** Asks in the center panel; continuing or cancelling is the feed's to handle. */
    override fun showWifiDialog() {
        val noWifiView = getNoWifiView() ?: return
        getLlCenterInfoLayout()?.visibility = VISIBLE
        getLlCenterInfoOtherLayout()?.visibility = GONE
        noWifiView.visibility = VISIBLE
        noWifiView.setChooseQualityVisible(false)
        noWifiView.setCallback(object : NoWifiView.Callback {
            override fun onCancel() {
                getLlCenterInfoLayout()?.visibility = GONE
                listener?.pause(currentPositionWhenPlaying)
            }

            override fun onClarity() {}

            override fun onContinue() {
                markPlayerWifiTipDialogShowed()
                getLlCenterInfoLayout()?.visibility = GONE
                listener?.replayClick(currentPositionWhenPlaying)
            }
        })
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (leftTopRadius <= 0f && rightTopRadius <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, 0f, 0f, 0f, 0f),
            Path.Direction.CW
        )
        canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
