package com.nornelix.base.ext

import android.content.Context
import androidx.annotation.ColorRes

/** The same as Context.getCompatColor, for call sites that pass the context as an argument. */
fun getCompatColor(context: Context, @ColorRes id: Int): Int = context.getCompatColor(id)
