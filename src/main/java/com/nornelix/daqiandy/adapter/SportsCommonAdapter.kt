/*
 * Binds one video card in a group's horizontal list: a rounded cover image with a fallback
 * drawable, the title, and the duration formatted by timeConversion. It implements LoadMoreModule
 * so the library gives it the loadMoreModule that SportsAdapter configures and drives.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.ext.timeConversion
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.SportVideo

class SportsCommonAdapter(data: MutableList<SportVideo>?) :
    BaseQuickAdapter<SportVideo, BaseViewHolder>(R.layout.rlv_sports_common_item, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SportVideo) {
        holder.getView<ImageView>(R.id.img_type1).loadRoundImageNet(
            context,
            item.videoImg.orEmpty(),
            5,
            R.drawable.ic_sport_video_bg,160
        )
        holder.setText(R.id.tv_type1, item.title)
        // When duration is null, the text is set to null and the label is cleared.
        holder.setText(R.id.tv_date, item.duration?.let { item.duration?.toInt()?.timeConversion() })
    }
}
