/*
 * Draws a rounded track across the full view and, on top of it, a rounded fill whose right edge is
 * set by progress. progress is a plain field that accepts any float and is clamped only when
 * drawing.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nornelix.daqiandy.R

/**
 * A flat bar filled from the left by progress percent (0 to 100) over a dark track. Callers
 * invalidate after setting progress.
 */
class FlatProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Float = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_2C2E3C)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_FFE291)
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height gives pill-shaped ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // The rect is reused for the fill: for example, width 200 with progress 25 ends at 50.
        // Values below 0 draw an empty fill and values above 100 a full one.
        rect.right = width * progress.coerceIn(0f, 100f) / 100f
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
