package com.nornelix.daqiandy.widgets.player

import android.content.res.Resources

object Utils {

    /** dp to px with the system density, unrounded; callers round with toInt(). */
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
