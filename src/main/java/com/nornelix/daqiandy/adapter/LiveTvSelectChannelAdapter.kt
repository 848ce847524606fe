/*
 * Binds each channel of a selection list, loading its cover through loadCircleImageNet into img
 * and writing its name to tv_name. It binds the same fields as LiveTvItemAdapter and differs only
 * in its layout and image view id.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.Channel

class LiveTvSelectChannelAdapter(data: MutableList<Channel>) :
    BaseQuickAdapter<Channel, BaseViewHolder>(
        R.layout.rlv_live_tv_select_channel_item, data
    ) {

    override fun convert(holder: BaseViewHolder, item: Channel) {
        holder.getView<ImageView>(R.id.img).loadCircleImageNet(
            context,
            item.coverImage,
            R.drawable.ic_channel_bg,
            44
        )
        holder.setText(R.id.tv_name,item.name)
    }

}
