/*
 * Clips the layout's children to a rounded rectangle that sits inside the padding. The corner
 * radius is read from the first attribute of the RoundRelativeLayout styleable, and a radius of
 * zero draws children normally.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.nornelix.daqiandy.R

class RoundRelativeLayout : RelativeLayout {

    /**
     * The corner radius is in pixels; a new value takes effect on the next draw.
     */
    var round = 0f

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * This constructor reads no XML attributes, so round stays 0 until it is set.
     */
    constructor(context: Context) : super(context)

    private fun initView(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.RoundRelativeLayout
        )
        // Index 0 is the first attribute of the styleable, and its default of 0 disables clipping.
        round = obtainStyledAttributes.getDimension(0, 0f)
        obtainStyledAttributes.recycle()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip is set before super.dispatchDraw so the children are drawn inside it; the
        // background, drawn earlier, is not clipped. If clipping fails, the error is printed and
        // the children are drawn unclipped.
        if (round > 0) {
            try {
                val path = Path()
                path.addRoundRect(
                    RectF(
                        paddingLeft.toFloat(), paddingTop.toFloat(),
                        (width - paddingRight).toFloat(),
                        (height - paddingBottom).toFloat()
                    ), round, round, Path.Direction.CW
                )
                canvas!!.clipPath(path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.dispatchDraw(canvas)
    }
}
