/*
 * Shows each VideoBean's resolutionDescription as a chip. A single selected position is kept in
 * the adapter, not in the beans, and setSelectPostion updates it and rebinds every row.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * The resolution row of the download sheets; the first resolution starts selected.
 */
class BottomEpisodesTitleAdapter(data: MutableList<MovieResult.VideoBean>) :
    BaseQuickAdapter<MovieResult.VideoBean, BaseViewHolder>(R.layout.item_chip, data) {

    /**
     * 0 selects the first chip; a value outside the list selects none.
     */
    private var selectPosition = 0

    fun setSelectPostion(position: Int) {
        selectPosition = position
        // Rebinds all rows, since the previous position is not remembered.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MovieResult.VideoBean) {
        holder.setText(R.id.tv_name, item.resolutionDescription)
        // Assigned both ways, so a recycled chip loses an earlier selection.
        holder.getView<View>(R.id.tv_name).isSelected = holder.layoutPosition == selectPosition
    }
}
