package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A LinePagerIndicator whose line is painted with a horizontal gradient of gradientColors
 * running from the line's left end to its right end.
 */
class MyLinePagerIndicator(context: Context?) : LinePagerIndicator(context) {

    var gradientColors: Array<Int?>? = null

    private var positions: List<PositionData>? = null

    fun setGradientColors(vararg colors: Int) {
        gradientColors = Array(colors.size) { colors[it] }
    }

    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        super.onPositionDataProvide(dataList)
        positions = dataList
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val list = positions
        val colors = gradientColors?.filterNotNull()
        if (list.isNullOrEmpty() || colors == null || colors.size < 2) {
            return
        }
        val current = list[position.coerceIn(0, list.size - 1)]
        val next = list[(position + 1).coerceIn(0, list.size - 1)]
        val left = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset)
        val right = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset)
        paint.shader = LinearGradient(left, 0f, right, 0f, colors.toIntArray(), null, Shader.TileMode.CLAMP)
        invalidate()
    }

    private fun left(p: PositionData): Float = when (mode) {
        MODE_WRAP_CONTENT -> p.mContentLeft + xOffset
        MODE_EXACTLY -> p.mLeft + (p.width() - lineWidth) / 2
        else -> p.mLeft + xOffset
    }

    private fun right(p: PositionData): Float = when (mode) {
        MODE_WRAP_CONTENT -> p.mContentRight - xOffset
        MODE_EXACTLY -> p.mLeft + (p.width() + lineWidth) / 2
        else -> p.mRight - xOffset
    }
}
