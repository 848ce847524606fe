/*
 * Slides in a full-height list panel beside the player. Unlike the episode picker, this
 * RecyclerView gets its single-column layout manager once, in the constructor. show only swaps the
 * adapter and anchors the window at the player's top end.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.player.DetailPlayer

/**
 * The full-screen player's film picker on the right, a flat list or groups of 100.
 */
class PlayerFilmSelectPopWindow(context: Context) :
    BasePopWindow(context, R.layout.pop_window_player_right_list) {

    init {
        width = context.resources.displayMetrics.widthPixels * 648 / 812  // about 80% of screen width
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.popWinFromRight
        contentView.findViewById<RecyclerView>(R.id.rvSelectView).layoutManager = LinearLayoutManager(context)
    }

    fun show(adapter: BaseQuickAdapter<*, *>, dpPlayer: DetailPlayer) {
        // Setting the adapter replaces the one left by the previous show, so the same window can
        // present different lists.
        contentView.findViewById<RecyclerView>(R.id.rvSelectView).adapter = adapter
        showAtLocation(dpPlayer, Gravity.TOP or Gravity.END, 0, 0)
    }
}
