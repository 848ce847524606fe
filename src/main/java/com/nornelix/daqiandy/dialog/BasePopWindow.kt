package com.nornelix.daqiandy.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A focusable pop window over the inflated layout; a touch outside or back closes it. Subclasses
 * set the size and animation.
 */
open class BasePopWindow(val context: Context, @LayoutRes layoutId: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(layoutId, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
