package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.ext.toFilmTime
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleHistoryItem

/**
 * Watch history: cover, title and where it was left off; type 0 (films) and type 1 (series) rows
 * look alike. In edit mode each row shows its check box, which goes to the child click listener.
 */
class HistoryAdapter(data: MutableList<MultipleHistoryItem>) :
    BaseMultiItemQuickAdapter<MultipleHistoryItem, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.rlv_history_item)
        addItemType(1, R.layout.rlv_history_item)
        addChildClickViewIds(R.id.ll_select)
    }

    var editState = false
        private set

    companion object {
        /** Rebinds only the check box. */
        private const val ITEM_PAYLOAD = 0
    }

    /**
     * Flips the selection of one row.
     */
    fun select(position: Int) {
        data[position].selectState = !data[position].selectState
        notifyItemChanged(position, ITEM_PAYLOAD)
    }

    /**
     * Entering or leaving edit mode clears every selection.
     */
    fun setEditState1(editState: Boolean) {
        this.editState = editState
        data.forEach { it.selectState = false }
        notifyItemRangeChanged(0, data.size, ITEM_PAYLOAD)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleHistoryItem) {
        val history = item.historyItem
        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(
            context, history?.coverHorizontalImage ?: "", 6, R.drawable.ic_big_img_empty, 120
        )
        holder.setText(R.id.tv_name, history?.title)
        holder.setText(
            R.id.tv_time,
            context.getString(R.string.history_watched_to, (history?.seconds ?: 0L).toInt().toFilmTime())
        )
        convertSelect(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleHistoryItem, payloads: List<Any>) {
        convertSelect(holder, item)
    }

    private fun convertSelect(holder: BaseViewHolder, item: MultipleHistoryItem) {
        holder.setGone(R.id.ll_select, !editState)
        holder.getView<ImageView>(R.id.img_select).isSelected = item.selectState
    }
}
