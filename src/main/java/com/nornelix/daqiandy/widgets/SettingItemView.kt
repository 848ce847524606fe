/*
 * Builds one settings row in code: a label that takes the spare width, a grey value text sized to
 * its content, and a small icon turned half a turn, all centred vertically. The row has 16 dp side
 * padding and a 52 dp minimum height. The label is read once from XML at construction, and
 * afterwards only the value can change, through setRightText.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R

/**
 * One row of the settings screen: the label from app:leftText, a value on the right and an arrow.
 */
class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftTextView = TextView(context)
    private val rightTextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Sizes are given in dp and turned into pixels, then cut down by toInt; at density 2.0, 52
        // becomes 104 px and 16 becomes 32 px.
        val density = resources.displayMetrics.density
        minimumHeight = (52 * density).toInt()
        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        leftTextView.text = typedArray.getString(R.styleable.SettingItemView_leftText)
        // The typed array is recycled as soon as the label is read, so any further attribute has
        // to be read before this line.
        typedArray.recycle()
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Width 0 with weight 1 lets the label fill whatever the value and the icon leave, which
        // pushes those two to the right edge.
        addView(leftTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_92929B))
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val arrow = ImageView(context)
        arrow.setImageResource(R.drawable.ic_back)
        // The back icon is turned 180 degrees and shown at half opacity to serve as the row's
        // arrow.
        arrow.rotation = 180f
        arrow.alpha = 0.5f
        addView(arrow, LayoutParams((16 * density).toInt(), (16 * density).toInt()))
    }

    fun setRightText(text: String?) {
        rightTextView.text = text
    }
}
