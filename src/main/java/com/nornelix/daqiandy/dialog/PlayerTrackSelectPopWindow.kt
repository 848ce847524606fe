/*
 * Lets the viewer pick audio and subtitle tracks from up to two lists in a full-height window that
 * slides in from the right. Each section is shown only when its list has entries, and the window
 * spans the full screen width only when both do. Taps are passed on through the two public
 * listener fields, which are read at click time, so they can be set after construction.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.TrackAdapter
import com.nornelix.daqiandy.bean.TrackBean
import com.nornelix.daqiandy.ext.itemClick

class PlayerTrackSelectPopWindow(
    context: Context,
    private val subtitles: List<TrackBean>?,
    private val audios: List<TrackBean>?
) : BasePopWindow(context, R.layout.pop_window_player_track_select) {

    var onAudioItemClick: OnItemClickListener? = null // 点击事件
    var onSubtitleItemClick: OnItemClickListener? = null // 点击事件

    init {
        val screenWidth = context.resources.displayMetrics.widthPixels
        width = when {
            // If both lists are non-empty the window is full width; with one or none it is about
            // 80%, for example 861 px on a 1080 px screen.
            !subtitles.isNullOrEmpty() && !audios.isNullOrEmpty() -> {
                ViewGroup.LayoutParams.MATCH_PARENT
            }

            else -> {
                screenWidth * 648 / 812  // about 80% of screen width
            }
        }

        height = ViewGroup.LayoutParams.MATCH_PARENT

        animationStyle = R.style.popWinFromRight
        initView()
    }

    private fun initView() {
        val llAudio = contentView.findViewById<LinearLayout>(R.id.llAudio)
        if (audios.isNullOrEmpty()) {
            llAudio.visibility = View.GONE
        } else {
            val rvSelectAudio = contentView.findViewById<RecyclerView>(R.id.rvSelectAudio)
            rvSelectAudio.layoutManager = LinearLayoutManager(context)
            // The adapter gets a mutable copy of the list.
            val adapter = TrackAdapter(audios.toMutableList())
            rvSelectAudio.adapter = adapter
            // The lambda's adapter parameter shadows the local one; the listener is looked up at
            // tap time, so if it is null, taps do nothing.
            adapter.itemClick { adapter, view, position ->
                onAudioItemClick?.onItemClick(adapter, view, position)
            }
        }

        val llSubtitle = contentView.findViewById<LinearLayout>(R.id.llSubtitle)
        if (subtitles.isNullOrEmpty()) {
            llSubtitle.visibility = View.GONE
        } else {
            val tvNoSubtitle = contentView.findViewById<TextView>(R.id.tvNoSubtitle)
            val rvSelectSubtitle = contentView.findViewById<RecyclerView>(R.id.rvSelectSubtitle)

            // With subtitles present, the empty-message text is hidden and the list is shown,
            // overriding whatever the layout sets.
            tvNoSubtitle.visibility = View.GONE
            rvSelectSubtitle.visibility = View.VISIBLE
            rvSelectSubtitle.layoutManager = LinearLayoutManager(context)
            val adapter = TrackAdapter(subtitles.toMutableList())
            rvSelectSubtitle.adapter = adapter
            adapter.itemClick { adapter, view, position ->
                onSubtitleItemClick?.onItemClick(adapter, view, position)
            }
        }

        contentView.findViewById<View>(R.id.clPopWindowBg).setOnTouchListener { _, _ ->
            dismiss()
            false
        }
    }
}
