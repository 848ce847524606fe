package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R

/**
 * The sports tabs' title: its icon follows the selected state and the selected text is painted
 * with the yellow gradient, as the normal and selected colours are the same.
 */
class ScaleTransitionPager5TitleView(context: Context?) : ScaleTransitionPagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        isSelected = true
        val contentWidth = (contentRight - contentLeft).toFloat()
        paint.shader = LinearGradient(
            0f, 0f, contentWidth, 0f,
            ContextCompat.getColor(context, R.color.yellow_indicator_start),
            ContextCompat.getColor(context, R.color.yellow_indicator_end),
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        isSelected = false
        paint.shader = null
        invalidate()
    }
}
