package com.nornelix.base.utils

import android.content.Context
import android.content.res.Resources

object DensityUtils {

    /** dp to px, rounded; a null context uses the system density. */
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
}
