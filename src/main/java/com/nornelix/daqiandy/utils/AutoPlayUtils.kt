package com.nornelix.daqiandy.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd

/**
 * Picks the list item to play when scrolling stops, and stops the player once its item has
 * scrolled away.
 */
object AutoPlayUtils {

    fun interface OnPlayListener {
        fun onPlay(position: Int)
    }

    /** The position last handed to a listener, -1 before any. */
    var positionInList = -1

    /**
     * Hands [listener] the visible item whose view [rootId] shows the largest part of itself (the
     * first one on a tie).
     */
    fun findPlayPosition(recyclerView: RecyclerView, rootId: Int, firstVisiblePosition: Int, lastVisiblePosition: Int, listener: OnPlayListener) {
        if (firstVisiblePosition < 0) return
        var best = -1
        var bestPercent = 0f
        for (position in firstVisiblePosition..lastVisiblePosition) {
            val root = recyclerView.layoutManager?.findViewByPosition(position)?.findViewById<View>(rootId) ?: continue
            val percent = visiblePercent(root)
            if (percent > bestPercent) {
                best = position
                bestPercent = percent
            }
        }
        if (best >= 0) {
            positionInList = best
            listener.onPlay(best)
        }
    }

    /**
     * Releases the playing video when its item is at the edge of or outside the visible range and
     * less than [percent] of the player shows.
     */
    fun onScrollRange(firstVisiblePosition: Int, lastVisiblePosition: Int, percent: Float) {
        val player = Jzvd.CURRENT_JZVD ?: return
        if (positionInList < 0) return
        if ((positionInList <= firstVisiblePosition || positionInList >= lastVisiblePosition) && visiblePercent(player) < percent) {
            Jzvd.releaseAllVideos()
        }
    }

    private fun visiblePercent(view: View): Float {
        if (view.height == 0) return 0f
        val rect = Rect()
        if (!view.getLocalVisibleRect(rect)) return 0f
        return rect.height().toFloat() / view.height
    }
}
