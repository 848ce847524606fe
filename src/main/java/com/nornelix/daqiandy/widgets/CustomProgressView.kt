/*
 * Draws a circular progress ring centred in the view: a full track circle in black_70, then a
 * white arc that starts at the top and sweeps clockwise in proportion to progress. Both strokes
 * share one Paint and one RectF that are reused on every draw. Only the colour changes between
 * them, so the arc keeps the track's 4dp round-capped stroke.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication

class CustomProgressView : View {

    // 圆弧画笔
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 圆弧边界
    val rectF = RectF()

    /**
     * Read as a percentage. Every assignment calls invalidate, so the ring redraws with the new
     * sweep.
     */
    var progress:Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Radius in pixels, worked out once from the application's display density as 20dp, for
     * example 60px at density 3.
     */
    var radius:Int = (DqApplication.instance.resources.displayMetrics.density * 20).toInt()

    constructor(context: Context)  : super(context){
    }

    constructor(context: Context, attributeSet: AttributeSet?)  : super(context, attributeSet){
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val centerX = width.div(2f)
        val centerY = height.div(2f)

        // 画灰色圆环
        with(paint){
            color = context.getColor(R.color.black_70)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND ////设置画笔为圆头
            strokeWidth  = (context.resources.displayMetrics.density * 4).toInt().toFloat() // 设置圆环的宽度
        }
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        canvas!!.drawArc(rectF, 360f, 360f, false, paint)


        // 画白色圆弧
        with(paint){
            color = context.getColor(R.color.white)
        }
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius) // 用于定义的圆弧的形状和大小的界限

        // Converts the percentage to degrees: progress 25 gives 360 * 25 / 100 = 90, a quarter
        // circle. The arc starts at -90 degrees, which is the top of the circle.
        val avProgress = 360 * progress / 100
        canvas.drawArc(rectF, -90f, avProgress, false, paint)
    }
}
