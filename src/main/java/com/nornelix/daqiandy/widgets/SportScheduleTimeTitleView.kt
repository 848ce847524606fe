/*
 * Implements a MagicIndicator pager title as a vertical stack of two centred texts with 12 dp side
 * padding. The navigator calls onSelected and onDeselected to switch both lines between white and
 * grey. Only the top line also switches between bold and normal. The enter and leave progress
 * callbacks do nothing, so the change is instant rather than blended. Callers set the text
 * contents through the public fields.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A schedule date tab of two lines (textView1 over textView2), white and bold when selected.
 */
class SportScheduleTimeTitleView(context: Context?) : LinearLayout(context), IPagerTitleView {

    val textView1: TextView = TextView(context)
    val textView2: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        addView(textView1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView2, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Starts in the deselected look, so the tab does not show default text colours before the
        // navigator first calls back; the index arguments are unused.
        onDeselected(0, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        val color = ContextCompat.getColor(context, R.color.white)
        textView1.setTextColor(color)
        textView2.setTextColor(color)
        textView1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        val color = ContextCompat.getColor(context, R.color.color_92929B)
        textView1.setTextColor(color)
        textView2.setTextColor(color)
        textView1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
