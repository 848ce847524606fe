/*
 * Builds the row in code: a 48dp icon, a weighted column with title and message, and a right
 * column with time, count badge and dot. The properties write straight to those child views.
 * groupType1 only hides the indicator the row type does not use. The count badge and the dot stay
 * hidden until setNumText or redVisible shows them.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R

/**
 * One message group row: icon, title, latest message and its time, with either an unread count
 * (groupType1) or a red dot.
 */
class MessageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can load the icon into it directly.
     */
    val img = ImageView(context)
    private val titleView = TextView(context)
    private val subView = TextView(context)
    private val timeView = TextView(context)
    private val numView = TextView(context)
    private val redDot = View(context)

    var subText: String?
        get() = subView.text?.toString()
        set(value) {
            subView.text = value
        }

    var time: String?
        get() = timeView.text?.toString()
        set(value) {
            timeView.text = value
        }

    /**
     * For example, true hides the time and the dot and leaves the badge as it was; false shows the
     * time, hides the badge and leaves the dot as it was. Switching back does not re-show what was
     * hidden.
     */
    var groupType1: Boolean = false
        set(value) {
            field = value
            timeView.visibility = if (value) View.GONE else View.VISIBLE
            if (value) redDot.visibility = View.GONE else numView.visibility = View.GONE
        }

    /**
     * This sets the dot directly, regardless of groupType1.
     */
    var redVisible: Boolean
        get() = redDot.visibility == View.VISIBLE
        set(value) {
            redDot.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        // Converts dp to whole pixels using the screen density.
        fun dp(v: Int) = (v * density).toInt()
        setPadding(dp(16), dp(12), dp(16), dp(12))
        addView(img, LayoutParams(dp(48), dp(48)))

        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleView.isSingleLine = true
        titleView.ellipsize = TextUtils.TruncateAt.END
        texts.addView(titleView)
        subView.setTextColor(ContextCompat.getColor(context, R.color.color_92929B))
        subView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        subView.isSingleLine = true
        subView.ellipsize = TextUtils.TruncateAt.END
        texts.addView(subView)
        // Zero width with weight 1 gives the text column all the space left over, so long titles
        // ellipsize instead of pushing the right column off the row.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(12) })

        val right = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.END
        }
        timeView.setTextColor(ContextCompat.getColor(context, R.color.color_7B7C89))
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        right.addView(timeView)
        numView.setTextColor(ContextCompat.getColor(context, R.color.white))
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        numView.gravity = Gravity.CENTER
        // A minimum width equal to the 18dp height keeps a one-digit badge at least square; longer
        // counts widen it by the side padding.
        numView.minWidth = dp(18)
        numView.setPadding(dp(5), 0, dp(5), 0)
        numView.setBackgroundResource(R.drawable.shape_red_badge)
        // The badge and the dot start hidden.
        numView.visibility = View.GONE
        right.addView(numView, LayoutParams(LayoutParams.WRAP_CONTENT, dp(18)).apply { topMargin = dp(4) })
        redDot.setBackgroundResource(R.drawable.shape_red_dot)
        redDot.visibility = View.GONE
        right.addView(redDot, LayoutParams(dp(8), dp(8)).apply { topMargin = dp(6) })
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = dp(8) })
    }

    /**
     * showSub puts the latest message line under the title; without it the title stands alone.
     */
    fun setTitle(title: String?, showSub: Boolean) {
        titleView.text = title
        subView.visibility = if (showSub) View.VISIBLE else View.GONE
    }

    fun setNumText(visible: Boolean, text: String) {
        // The text is set even when the badge is hidden, so a later call can show it.
        numView.text = text
        numView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
