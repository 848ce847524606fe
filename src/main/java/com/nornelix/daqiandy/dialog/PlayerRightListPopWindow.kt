/*
 * Shows the given adapter's items as a vertical list in a full-height window, about 80% of the
 * screen wide, that slides in from the right; the constructor sizes and wires everything, so the
 * adapter must exist before the window is built.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R

class PlayerRightListPopWindow(
    context: Context,
    private val adapter: BaseQuickAdapter<*, BaseViewHolder>
) : BasePopWindow(context, R.layout.pop_window_player_right_list) {

    init {
        val screenWidth = context.resources.displayMetrics.widthPixels
        width = screenWidth * 648 / 812  // about 80% of screen width
        height = ViewGroup.LayoutParams.MATCH_PARENT

        animationStyle = R.style.popWinFromRight
        initView()
    }

    private fun initView() {
        val rvSelectView = contentView.findViewById<RecyclerView>(R.id.rvSelectView)
        rvSelectView.layoutManager = LinearLayoutManager(context)

        rvSelectView.adapter = adapter

        // Any touch on the background view dismisses the window, and returning false leaves the
        // event unconsumed.
        contentView.findViewById<View>(R.id.clPopWindowBg).setOnTouchListener { _, _ ->
            dismiss()
            false
        }
    }
}
