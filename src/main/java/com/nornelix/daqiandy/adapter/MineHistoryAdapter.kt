package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WatchHistoryBean

/**
 * The recently watched row of the mine page: cover, how far it was watched, and the title.
 */
class MineHistoryAdapter(data: MutableList<WatchHistoryBean>) :
    BaseQuickAdapter<WatchHistoryBean, BaseViewHolder>(R.layout.rlv_mine_history_item, data) {

    override fun convert(holder: BaseViewHolder, item: WatchHistoryBean) {
        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(
            context, item.coverHorizontalImage ?: "", 6, R.drawable.ic_big_img_empty, 140
        )
        holder.getView<ProgressBar>(R.id.pb).progress = watchedPercent(item.seconds, item.duration)
        holder.setText(R.id.tv_name, item.title)
    }
}

/**
 * Seconds watched out of a duration in seconds, as a whole percentage: 1800 of 5400 gives 33.
 * Without a duration it is 0.
 */
internal fun watchedPercent(seconds: Long?, duration: Long?): Int {
    if (seconds == null || duration == null || duration <= 0) return 0
    return (seconds * 100 / duration).toInt().coerceIn(0, 100)
}
