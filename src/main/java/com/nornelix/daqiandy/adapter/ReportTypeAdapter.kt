/*
 * Binds ReportTypeBean names into item_chip views and marks a chip as selected when its layout
 * position equals the stored index.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ReportTypeBean

/**
 * The report reasons as chips; none is selected until one is tapped.
 */
class ReportTypeAdapter(data: MutableList<ReportTypeBean>) :
    BaseQuickAdapter<ReportTypeBean, BaseViewHolder>(R.layout.item_chip, data) {

    /**
     * -1 matches no layout position.
     */
    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Redraws every row so the previously selected chip loses its state as the new one gains
        // it.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ReportTypeBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<View>(R.id.tv_name).isSelected = holder.layoutPosition == selectPosition
    }
}
