/*
 * Reserves size pixels below each item, or to its right in a horizontal list, in getItemOffsets
 * and paints that gap in onDraw. Both steps use hasDivider, so the same items get both space and
 * colour. The margins are read at each draw and change only the drawn line, not the reserved
 * space.
 */
package com.nornelix.daqiandy.widgets.recycleviewdivide

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider of the given colour and size between the items of a linear list. orientation is the
 * list's (RecyclerView.VERTICAL or HORIZONTAL); drawLast also puts one after the last item.
 * Start and end margins inset the divider line of a vertical list.
 */
class LinearDivider(
    color: Int,
    private val size: Int,
    private val orientation: Int = RecyclerView.VERTICAL,
    private val drawLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(color: Int, size: Int, drawLast: Boolean) : this(color, size, RecyclerView.VERTICAL, drawLast)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private var marginStart = 0
    private var marginEnd = 0

    fun setDividerMarginStart(margin: Int) {
        marginStart = margin
    }

    fun setDividerMarginEnd(margin: Int) {
        marginEnd = margin
    }

    /**
     * With 5 items, positions 0 to 3 get a divider and position 4 only with drawLast; a view being
     * removed has position -1 and gets none.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position >= 0 && (drawLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) {
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = size
        } else {
            outRect.right = size
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn, and each line fills the gap just past the child's
        // bottom or right edge.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) {
                continue
            }
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                // A vertical list's line spans the list's width inside its padding, shortened by
                // the margins; a horizontal list's line takes the child's height.
                c.drawRect(
                    (parent.paddingLeft + marginStart).toFloat(), top,
                    (parent.width - parent.paddingRight - marginEnd).toFloat(), top + size, paint
                )
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, child.top.toFloat(), left + size, child.bottom.toFloat(), paint)
            }
        }
    }
}
