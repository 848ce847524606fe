package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleHistoryItem

/**
 * Watch history. Type 1 rows (series) also show the episode last watched, type 0 rows (films) do
 * not. In edit mode each row shows its check box, which goes to the child click listener.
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

    /**
     * Flips the selection of one row.
     */
    fun select(position: Int) {
        data[position].selectState = !data[position].selectState
        notifyItemChanged(position, DownloadAdapter.ITEM_PAYLOAD)
    }

    /**
     * Entering or leaving edit mode clears every selection.
     */
    fun setEditState1(editState: Boolean) {
        this.editState = editState
        data.forEach { it.selectState = false }
        notifyItemRangeChanged(0, data.size, DownloadAdapter.ITEM_PAYLOAD)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleHistoryItem) {
        val history = item.historyItem
        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(
            context, history?.coverHorizontalImage ?: "", 6, R.drawable.ic_big_img_empty, 120
        )
        holder.setText(R.id.tv_name, history?.title)
        holder.setGone(R.id.tv_episode, holder.itemViewType != 1 || history?.episodeTitle == null)
        holder.setText(R.id.tv_episode, history?.episodeTitle)
        holder.setText(
            R.id.tv_time,
            context.getString(R.string.download_watched, watchedPercent(history?.seconds, history?.duration))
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
