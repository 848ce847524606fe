/*
 * Screen width from system display metrics; dp2px only delegates to DensityUtils.dp2px.
 */
package com.nornelix.base.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtil {

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun dp2px(context: Context?, dp: Float): Int = DensityUtils.dp2px(context, dp)
}
