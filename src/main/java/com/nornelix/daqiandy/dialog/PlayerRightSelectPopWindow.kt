/*
 * Builds a right-side, full-height selection window around a caller's adapter, with vertical item
 * spacing, and can replace the list with a single message. Sizing and view wiring both run in the
 * constructor, so noQualityTxt only takes effect with the value passed in at construction.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.utils.VerticalItemDecoration
import com.nornelix.daqiandy.widgets.player.Utils

class PlayerRightSelectPopWindow(
    context: Context,
    private val adapter: BaseQuickAdapter<*, BaseViewHolder>,
    var noQualityTxt: String? = null
) : BasePopWindow(context, R.layout.pop_window_player_right_select) {

    init {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Integer math, so a 1080 px wide screen gives 1080 * 648 / 812 = 861 px.
        width = screenWidth * 648 / 812  // about 80% of screen width
        height = ViewGroup.LayoutParams.MATCH_PARENT

        animationStyle = R.style.popWinFromRight
        initView()
    }

    private fun initView() {
        val rvSelectView = contentView.findViewById<RecyclerView>(R.id.rvSelectView)
        rvSelectView.layoutManager = LinearLayoutManager(context)

        val itemDecoration = VerticalItemDecoration(0, Utils.dp2px(8f).toInt())
        rvSelectView.setItemDecoration(itemDecoration)

        rvSelectView.adapter = adapter

        // Any touch on the background closes the window, and false lets the event pass on.
        contentView.findViewById<View>(R.id.clPopWindowBg).setOnTouchListener { _, _ ->
            dismiss()
            false
        }

        val tvNoQuality = contentView.findViewById<TextView>(R.id.tvNoQuality)
        // A non-empty text hides the list and shows the message instead, while null or empty keeps
        // the layout's default visibility.
        if (!noQualityTxt.isNullOrEmpty()) {
            tvNoQuality.visibility = View.VISIBLE
            rvSelectView.visibility = View.GONE
            tvNoQuality.text = noQualityTxt
        }
    }
}
