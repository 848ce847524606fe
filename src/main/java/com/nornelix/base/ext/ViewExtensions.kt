package com.nornelix.base.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.click(listener: View.OnClickListener) = setOnClickListener(listener)

@JvmName("clickOn")
fun click(view: View, action: (View) -> Unit) = view.click(action)

/**
 * Replaces every item decoration with this one, so calling it again does not stack spacing.
 */
fun RecyclerView.setItemDecoration(decoration: RecyclerView.ItemDecoration) {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
    addItemDecoration(decoration)
}
