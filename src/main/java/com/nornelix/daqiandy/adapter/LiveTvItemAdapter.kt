/*
 * Binds each channel in a category row's horizontal strip, loading its cover through
 * loadCircleImageNet into img_cover and writing its name to tv_name. LiveTvAdapter creates it
 * empty on each category bind and fills it with setList.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.Channel

class LiveTvItemAdapter(data: MutableList<Channel>) :
    BaseQuickAdapter<Channel, BaseViewHolder>(
        R.layout.rlv_live_tv_item_item, data
    ) {

    override fun convert(holder: BaseViewHolder, item: Channel) {
        holder.getView<ImageView>(R.id.img_cover).loadCircleImageNet(
            context,
            item.coverImage,
            R.drawable.ic_channel_bg,
            44
        )
        holder.setText(R.id.tv_name,item.name)
    }

}
