/*
 * Shows a full-height side panel anchored at the player's top end, with a title over a list. The
 * constructor fixes the size and the slide-in style. show fills in the title and picks the layout
 * from the adapter's type: a five-column grid for an EpisodeFullAdapter and a single column for
 * any other adapter.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.EpisodeFullAdapter
import com.nornelix.daqiandy.widgets.player.DetailPlayer

/**
 * The full-screen player's episode picker on the right: the series title over its episodes, a flat
 * grid or groups of 100.
 */
class PlayerEpisodeSelectPopWindow(context: Context) :
    BasePopWindow(context, R.layout.pop_window_player_episode_select) {

    init {
        // Integer math multiplies before it divides: on a 1080-pixel-wide screen, 1080 * 648 =
        // 699840, and 699840 / 812 gives 861 pixels.
        width = context.resources.displayMetrics.widthPixels * 648 / 812  // about 80% of screen width
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.popWinFromRight
    }

    fun show(title: String?, adapter: BaseQuickAdapter<*, *>, dpPlayer: DetailPlayer) {
        contentView.findViewById<TextView>(R.id.tvTitle).text = title
        val rvSelectView = contentView.findViewById<RecyclerView>(R.id.rvSelectView)
        rvSelectView.layoutManager =
            if (adapter is EpisodeFullAdapter) GridLayoutManager(context, 5) else LinearLayoutManager(context)
        rvSelectView.adapter = adapter
        showAtLocation(dpPlayer, Gravity.TOP or Gravity.END, 0, 0)
    }
}
