/*
 * A NestedScrollView that forwards every scroll change to its listener and takes over downward
 * drags made at the very top. On ACTION_DOWN it records the start point. On ACTION_MOVE at scrollY
 * 0 moving down, it starts zooming and re-anchors so the stretch begins at 0. While zooming, the
 * drag distance times 0.4 goes to scaleZoom and the event is consumed. On release it animates the
 * height back to 0 over 200 ms, calling scaleZoom each frame, so the listener does the actual
 * header scaling.
 */
package com.nornelix.daqiandy.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that reports its scroll position and, when pulled down at the top, how far the
 * header should stretch; the stretch springs back to 0 on release.
 */
class HeadZoomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        fun onScroll(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int)
        fun scaleZoom(height: Int)
    }

    private var listener: OnScrollListener? = null
    private var downY = 0f
    private var zooming = false
    private var zoomHeight = 0
    private var backAnimator: ValueAnimator? = null

    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops a running spring-back, leaving zoomHeight where the animation
                // stopped.
                backAnimator?.cancel()
                downY = ev.y
                zooming = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!zooming && scrollY == 0 && ev.y > downY) {
                    zooming = true
                    // Re-anchoring here means a finger that was already below the down point
                    // starts the stretch at 0.
                    downY = ev.y
                }
                if (zooming) {
                    // For example, 50 px below the anchor gives a height of 20; moving above the
                    // anchor clamps it to 0.
                    zoomHeight = ((ev.y - downY) * ZOOM_RATIO).toInt().coerceAtLeast(0)
                    listener?.scaleZoom(zoomHeight)
                    // Consuming the event stops the view from scrolling while stretched. Once the
                    // height returns to 0, zooming ends and later moves scroll normally.
                    if (zoomHeight > 0) {
                        return true
                    }
                    zooming = false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (zooming) {
                    zooming = false
                    springBack()
                    return true
                } else if (zoomHeight > 0) {
                    springBack()
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun springBack() {
        // Replaces the stored animator; ACTION_DOWN cancels only the one stored last.
        backAnimator = ValueAnimator.ofInt(zoomHeight, 0).apply {
            duration = 200
            addUpdateListener {
                zoomHeight = it.animatedValue as Int
                listener?.scaleZoom(zoomHeight)
            }
            start()
        }
    }

    companion object {
        private const val ZOOM_RATIO = 0.4f
    }
}
