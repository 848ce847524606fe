/*
 * Context and Fragment helpers for dp, sp and px conversions and resource lookups, read from the
 * current DisplayMetrics and Resources, plus toast shortcuts that go through ToastUtil. A null
 * receiver, or null or empty text, makes a toast helper do nothing and return null. Fragment
 * variants show the toast through the BaseApplication instance instead of the fragment's own
 * context.
 */
package com.nornelix.base.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.nornelix.base.BaseApplication
import com.nornelix.base.utils.ToastUtil

/**
 * Truncates rather than rounds: at density 2.75, 3 dp gives 8.25 and returns 8.
 */
fun Context.dp2px(value: Int): Int {
    val scale = resources.displayMetrics.density
    return (value * scale).toInt()
}

fun Context.dp2px(value: Float): Int {
    val scale = resources.displayMetrics.density
    return (value * scale).toInt()
}

fun Context.sp2px(spValue: Float): Float {
    val fontScale = resources.displayMetrics.scaledDensity
    return spValue * fontScale + 0.5f
}

/**
 * Inverse of dp2px with no rounding: 9 px at density 2.0 gives 4.5.
 */
fun Context.px2dp(value: Int): Float {
    val scale = resources.displayMetrics.density
    return value / scale
}

fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Context.getCompatColor(@ColorRes id: Int) = ContextCompat.getColor(this, id)

val Context.density: Float
    get() = resources.displayMetrics.density

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

fun Context.getBoolean(@BoolRes id: Int): Boolean = resources.getBoolean(id)

fun Context.getInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

/**
 * Shows nothing when text is null or empty, while the string-resource overloads have no such
 * check.
 */
fun Context?.toast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = this?.let {
    if (!text.isNullOrEmpty()) ToastUtil.showWithoutMediaVisibilityLimit(it, text.toString())
}

fun Context?.toast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) = this?.let {
    ToastUtil.showWithoutMediaVisibilityLimit(it, it.getString(textId))
}

fun Context?.toastCenter(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = this?.let {
    if (!text.isNullOrEmpty()) ToastUtil.showCenter(it, text.toString())
}

fun Context?.toastCenter(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) = this?.let {
    ToastUtil.showCenter(it, it.getString(textId))
}

/**
 * The fragment is only checked for null, and the message is passed to the Context.toast of
 * BaseApplication.getInstance() rather than going through the fragment.
 */
fun Fragment?.toast(text: CharSequence?, duration: Int = Toast.LENGTH_LONG) = this?.let {
    BaseApplication.getInstance().toast(text, duration)
}

fun Fragment?.toastCenter(text: CharSequence?, duration: Int = Toast.LENGTH_LONG) = this?.let {
    BaseApplication.getInstance().toastCenter(text, duration)
}

fun Fragment?.toast(@StringRes textId: Int, duration: Int = Toast.LENGTH_LONG) = this?.let {
    BaseApplication.getInstance().toast(textId, duration)
}

fun Fragment?.toastCenter(@StringRes textId: Int, duration: Int = Toast.LENGTH_LONG) = this?.let {
    BaseApplication.getInstance().toastCenter(textId, duration)
}
