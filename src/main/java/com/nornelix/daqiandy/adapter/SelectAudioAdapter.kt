/*
 * Binds each audio Track's language name into an item_select_row and checks the row whose layout
 * position equals the stored index.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * The audio languages offered for a download; the caller selects and notifies.
 */
class SelectAudioAdapter(data: MutableList<MovieResult.Track>) :
    BaseQuickAdapter<MovieResult.Track, BaseViewHolder>(R.layout.item_select_row, data) {

    /**
     * -1 leaves every row unchecked.
     */
    private var selectPosition = -1

    /**
     * Stores the index without redrawing, unlike ReportTypeAdapter.
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: MovieResult.Track) {
        holder.bindSelectRow(item.languageName, holder.layoutPosition == selectPosition)
    }
}
