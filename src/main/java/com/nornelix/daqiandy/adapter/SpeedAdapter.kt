/*
 * Binds each SpeedBean's text into an item_select_row and shows the check mark when the bean's
 * isSelected is true.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.SpeedBean

/**
 * The playback speeds; the selected flag lives in each bean.
 */
class SpeedAdapter(data: MutableList<SpeedBean>) :
    BaseQuickAdapter<SpeedBean, BaseViewHolder>(R.layout.item_select_row, data) {

    override fun convert(holder: BaseViewHolder, item: SpeedBean) {
        // Several beans flagged true would show several checks, since no single index is kept
        // here.
        holder.bindSelectRow(item.text, item.isSelected)
    }
}
