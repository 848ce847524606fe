package com.nornelix.daqiandy.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * For screens drawn under a transparent status bar.
 */
object StatusBarUtil {

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Pads the view's top by the status bar's height, so its content starts below the bar. */
    fun fitStatusBar(view: View) {
        view.setPadding(view.paddingLeft, getStatusBarHeight(view.context), view.paddingRight, view.paddingBottom)
    }

    /**
     * Lets the screen draw under the status bar (a picture filling it), with a black veil of
     * [statusBarAlpha] (0-255) on the bar; [needOffsetView] moves down by the bar's height.
     */
    @Suppress("DEPRECATION")
    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.argb(statusBarAlpha.coerceIn(0, 255), 0, 0, 0)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        needOffsetView?.let {
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.topMargin += getStatusBarHeight(activity)
            it.layoutParams = params
        }
    }
}
