package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * The live TV language pills: the colour moves between normal and selected, the selected pill is
 * bold, and the size goes from minScale (setMinScale) to full as the page is entered.
 */
class ScaleTransitionPager2TitleView(context: Context?) : ColorTransitionPagerTitleView(context) {

    private var minScale = 0.75f

    fun setMinScale(minScale: Float) {
        this.minScale = minScale
    }

    fun setPaddingLeftAndRight(padding: Int) {
        setPadding(padding, paddingTop, padding, paddingBottom)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        val scale = minScale + (1.0f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        val scale = 1.0f + (minScale - 1.0f) * leavePercent
        scaleX = scale
        scaleY = scale
    }
}
