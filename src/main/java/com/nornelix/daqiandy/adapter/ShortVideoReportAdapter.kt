package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R

/**
 * The reasons a short video can be reported for; the last one tapped is checked.
 */
class ShortVideoReportAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_row, data) {

    private var selectPosition = -1

    fun selectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.bindSelectRow(item, holder.layoutPosition == selectPosition)
    }
}

/**
 * Text and check mark of an item_select_row.
 */
internal fun BaseViewHolder.bindSelectRow(text: CharSequence?, selected: Boolean) {
    setText(R.id.tv_name, text)
    getView<android.view.View>(R.id.tv_name).isSelected = selected
    setVisible(R.id.img_select, selected)
}
