/*
 * Binds each WatchHistoryBean to a small cell with a rounded horizontal cover and the title.
 * Unlike HistoryAdapter, it has no edit mode and no progress text.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WatchHistoryBean

/**
 * The recently watched row of the mine page: cover and title.
 */
class MineHistoryAdapter(data: MutableList<WatchHistoryBean>) :
    BaseQuickAdapter<WatchHistoryBean, BaseViewHolder>(R.layout.rlv_mine_history_item, data) {

    override fun convert(holder: BaseViewHolder, item: WatchHistoryBean) {
        // A null coverHorizontalImage is passed as an empty URL; the drawable and 140 go to
        // loadRoundImageNet1 as given.
        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(
            context, item.coverHorizontalImage ?: "", 6, R.drawable.ic_big_img_empty, 140
        )
        // Set on every bind, so recycled cells show the current title.
        holder.setText(R.id.tv_name, item.title)
    }
}
