/*
 * A Glide transformation that crops the centre of a bitmap to the requested aspect ratio, then
 * draws it with rounded corners, squaring any corner whose flag is false. The output keeps the
 * cropped source size rather than the requested size, so the radius is scaled to match. Equality,
 * hash and disk-cache key all cover the radius and flags.
 */
package com.nornelix.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import java.security.MessageDigest

import kotlin.text.Charsets

/**
 * `radius` is given in requested-output pixels; each flag set to false squares that corner.
 */
class RoundedCornersTransform (context: Context?,
                               var radius :Float,
                               var leftTop:Boolean = true,
                               var rightTop:Boolean = true,
                               var leftBottom:Boolean = true,
                               var rightBottom:Boolean = true

): Transformation<Bitmap> {
    private val mBitmapPool: BitmapPool
    private val id: String = RoundedCornersTransform::class.java.name
    private val idBytes: ByteArray

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get()
        //计算出目标宽高的比例
        var finalW = 0
        var finalH = 0
        if (outWidth > outHeight) //横屏
        {
            //计算出图片缩放的比例
            val ratio: Float = outHeight.toFloat() / outWidth.toFloat()
            //图片的宽度不变，高度按比例缩放
            finalW = source.width
            // Example: a 400×200 target on a 1000×800 source keeps width 1000 and height 500; on a
            // 1000×400 source, 500 exceeds 400, so the result is 800×400.
            finalH = (source.width * ratio).toInt()
            if (finalH > source.height) {
                finalH = source.height
                finalW = (source.height * (outWidth.toFloat() / outHeight.toFloat())).toInt()
            }

        } else if (outWidth < outHeight) //竖屏
        {
            val ratio: Float = outWidth.toFloat() / outHeight.toFloat()
            finalH = source.height
            finalW = (source.height * ratio).toInt()
            if (finalW > source.width) {
                finalW = source.width
                finalH = (source.width * (outHeight.toFloat() / outWidth.toFloat())).toInt()
            }
        } else {
            // A square target takes the shorter source side.
            finalH = minOf(source.width, source.height)
            finalW = finalH
        }
        // Example: radius 20, cropped height 500 and target height 200 give 50, keeping the same
        // apparent rounding after scaling.
        val radius = this.radius * (finalH.toFloat() / outHeight)
        val bitmap: Bitmap = mBitmapPool.get(finalW, finalH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val bitmapShader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Centring offsets: 1000×800 cropped to 1000×500 gives m = 0 and n = 150, so the shader
        // shifts up 150 and the middle strip is drawn.
        val m = (source.width - finalW) / 2
        val n = (source.height - finalH) / 2
        if (m != 0 || n != 0) {
            val matrix = Matrix()
            matrix.setTranslate((-m).toFloat(), (-n).toFloat())
            bitmapShader.setLocalMatrix(matrix)
        }

        paint.shader = bitmapShader
        paint.isAntiAlias = true

        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), radius, radius, paint)

        //判断是否将四个角全部设为圆角,不是的话,将其余四个角补为直角
        if (!leftTop) { //左上角
            // Painting a corner square with the same image shader covers the rounded cut with
            // image pixels, giving a square corner.
            canvas.drawRect(
                0f, 0f,
                radius, radius, paint
            )
        }
        if (!rightTop) { //右上角
            canvas.drawRect(
                canvas.width - radius, 0f,
                canvas.width.toFloat(), radius, paint
            )
        }
        if (!leftBottom) { //左下角
            canvas.drawRect(
                0f, canvas.height - radius,
                radius, canvas.height.toFloat(), paint
            )
        }
        if (!rightBottom) { //右下角
            canvas.drawRect(
                canvas.width - radius, canvas.height - radius,
                canvas.width.toFloat(), canvas.height.toFloat(), paint
            )
        }
        // The pooled bitmap is non-null, so `obtain` returns a resource.
        return BitmapResource.obtain(bitmap, mBitmapPool)!!
    }

    override fun equals(o: Any?): Boolean {
        // Instances are equal when radius and corner flags match, and hash and disk key include
        // them, so caching tells different settings apart.
        return o is RoundedCornersTransform && o.radius == radius && o.leftTop == leftTop &&
                o.rightTop == rightTop && o.leftBottom == leftBottom && o.rightBottom == rightBottom
    }

    override fun hashCode(): Int {
        return listOf(id, radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
    }

    /**
     * Mixes the class name with the radius and all four flags, so different settings get separate
     * disk entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update("$radius$leftTop$rightTop$leftBottom$rightBottom".toByteArray(Charsets.UTF_8))
    }

    init {
        // A null context throws here, at construction.
        mBitmapPool = Glide.get(context!!).bitmapPool
        idBytes = id.toByteArray(Charsets.UTF_8)
    }

}
