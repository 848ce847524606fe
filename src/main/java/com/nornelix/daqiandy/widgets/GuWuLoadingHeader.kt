/*
 * A pull-to-refresh header built in code: a centred 24dp ProgressBar inside the header. It is
 * hidden at first and shown for every refresh state except None, so it appears while pulling,
 * releasing, refreshing and finishing. onStateChanged is its only reaction to the refresh layout.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The pull-to-refresh header of the GuWu channel: a spinner that turns while the list refreshes.
 */
class GuWuLoadingHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    private val progressBar = ProgressBar(context)

    init {
        // 24dp converted to pixels.
        val size = (24 * resources.displayMetrics.density).toInt()
        val container = LinearLayout(context).apply { gravity = Gravity.CENTER }
        container.addView(progressBar, LinearLayout.LayoutParams(size, size))
        addView(container, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hidden until the first change of refresh state.
        progressBar.visibility = INVISIBLE
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Back at None, the spinner is hidden again.
        progressBar.visibility = if (newState == RefreshState.None) INVISIBLE else VISIBLE
    }
}
