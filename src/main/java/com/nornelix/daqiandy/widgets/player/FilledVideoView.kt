/*
 * A VideoView that stretches to whatever size its layout allows and keeps the MediaPlayer it
 * receives in onPrepared, so mute and unmute can set its volume. Until onPrepared has stored the
 * player, mute and unmute do nothing.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class FilledVideoView : VideoView, MediaPlayer.OnPreparedListener {
    interface OnListener {
        fun onPrepared()
    }

    private var mediaPlayer: MediaPlayer? = null

    var listener: OnListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnPreparedListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOnPreparedListener(this)
    }

    public fun mute() {
        setVolume(0)
    }

    public fun unmute() {
        setVolume(100)
    }

    /**
     * The input is mapped on a log curve and applied to both channels. volume 0 gives capped 100,
     * and log(100)/log(100) = 1, so the volume is 1 - 1 = 0. volume 100 gives capped 0, which
     * takes the 0.0 branch, so the volume is 1 - 0 = 1.
     */
    private fun setVolume(volume: Int) {
        val cappedVolume = 100 - volume
        val logVolume = 1 - when {
            cappedVolume > 0 -> Math.log(cappedVolume.toDouble())
            else -> 0.0
        } / Math.log(100.0);
        val finalVolume = logVolume.toFloat()
        mediaPlayer?.let {
            it.setVolume(finalVolume, finalVolume)
        }
    }

    /**
     * Skips super.onMeasure, so the video's aspect ratio is not applied. getDefaultSize returns
     * the spec size for EXACTLY and AT_MOST, so the view fills the space it is given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(width, widthMeasureSpec)
        val height = getDefaultSize(height, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        this.mediaPlayer = mediaPlayer
        listener?.let { it.onPrepared() }
    }
}
