/*
 * A MagicIndicator title view that scales between minScale and full size as its page enters or
 * leaves. The selected title is bold 17sp with a horizontal start-to-end gradient, and a
 * deselected one is normal 16sp with a flat indicator color. In both states the paint's shader
 * replaces the plain text color set by the color-transition base class. An optional fixed
 * horizontal padding overrides any later setPadding call.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 缩放切换的title
 */
class ScaleTransitionPager3TitleView(context: Context?) :
    ColorTransitionPagerTitleView(context) {
    /**
     * 左右内边距，不为null时替换setPadding的左右值
     * */
    var paddingLeftAndRight: Int? = null
        set(value) {
            // The new value is applied at once, keeping the current top and bottom padding.
            field = value
            super.setPadding(field!!, paddingTop, field!!, paddingBottom)
        }
    /**
     * The scale of a title that has fully left; with 0.75, such titles render at 75% size.
     */
    var minScale = 0.75f
    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val colorArray = IntArray(2)
        colorArray[0] = R.color.sport_title_indicator_normal
        colorArray[1] = R.color.sport_title_indicator_normal
        // Both gradient stops use the same color, so the text renders in one solid color.
        val colorGradient = LinearGradient(
            0f, 0f, 0f, measuredHeight.toFloat(),
            ContextCompat.getColor(context,colorArray[0]),
            ContextCompat.getColor(context,colorArray[1]),
            Shader.TileMode.CLAMP
        )
        paint.shader = colorGradient
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // For example, with minScale 0.75 and enterPercent 0.5, scale = 0.75 + 0.25 * 0.5 = 0.875.
        val scale = minScale + (1.0f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // For example, with leavePercent 0.4, scale = 1 - 0.25 * 0.4 = 0.9, shrinking toward
        // minScale.
        val scale = 1.0f + (minScale - 1.0f) * leavePercent
        scaleX = scale
        scaleY = scale
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        val contentWidth = contentRight - contentLeft
        // 初始化选中颜色渐变色
        val colorGradient = LinearGradient(
            0f,
            0f,
            contentWidth.toFloat(),
            0f,
            intArrayOf(
                ContextCompat.getColor(context, R.color.yellow_indicator_start),
                ContextCompat.getColor(context, R.color.yellow_indicator_end)
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        paint.shader = colorGradient
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // When paddingLeftAndRight is set, any caller's left and right values are ignored, so the
        // horizontal padding stays fixed.
        if(paddingLeftAndRight!=null) {
            super.setPadding(paddingLeftAndRight!!, top, paddingLeftAndRight!!, bottom)
        }else{
            super.setPadding(left, top, right, bottom)
        }
    }

    companion object {
        private const val TAG = "ScaleTransitionPager3Ti"
    }

    init {
        // Text is vertically centered within the title's height.
        gravity = Gravity.CENTER_VERTICAL
    }
}
