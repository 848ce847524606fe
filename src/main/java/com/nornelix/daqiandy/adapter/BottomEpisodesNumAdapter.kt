/*
 * Shows string labels as chips and marks one as selected. selectPosition starts at 0,
 * setSelectPostion moves it and redraws every row, and convert compares each holder's layout
 * position against it.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R

/**
 * Page labels such as "1-100" above a long episode list; the first page starts selected.
 */
class BottomEpisodesNumAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chip, data) {

    /**
     * An adapter position; a value outside the list selects no chip.
     */
    private var selectPosition = 0

    fun setSelectPostion(position: Int) {
        selectPosition = position
        // A full refresh, so both the old chip and the new one rebind.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
        // Assigned both ways, so a recycled chip drops a stale selection.
        holder.getView<View>(R.id.tv_name).isSelected = holder.layoutPosition == selectPosition
    }
}
