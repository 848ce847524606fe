package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A team or player logo clipped round: the logo (img) sits inside this frame, inset by a margin,
 * with its corners rounded to a radius (a circle until setMargin says otherwise).
 */
class CricketCircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val img: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private var radiusPx = -1f

    init {
        addView(img, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        img.clipToOutline = true
        img.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val r = if (radiusPx < 0) minOf(view.width, view.height) / 2f else radiusPx
                outline.setRoundRect(0, 0, view.width, view.height, r)
            }
        }
    }

    /** margin: the logo's inset in dp; radius: its corner radius in dp. */
    fun setMargin(margin: Int, radius: Int) {
        val density = resources.displayMetrics.density
        val px = (margin * density).toInt()
        (img.layoutParams as LayoutParams).setMargins(px, px, px, px)
        radiusPx = radius * density
        img.requestLayout()
        img.invalidateOutline()
    }
}
