/*
 * Binds each Channel to a cell with its rounded cover and its name.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.Channel

/**
 * Live TV channels in a two-column grid; the screens open a channel on click.
 */
class ChannelAdapter(data: MutableList<Channel>) :
    BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.rlv_channel_item, data) {

    override fun convert(holder: BaseViewHolder, item: Channel) {
        // A null coverImage is passed as an empty string, and ic_channel_bg goes to
        // loadRoundImageNet1 as its drawable argument.
        holder.getView<ImageView>(R.id.img_cover)
            .loadRoundImageNet1(context, item.coverImage ?: "", 6, R.drawable.ic_channel_bg)
        // Set on every bind, so a recycled cell shows the current name.
        holder.setText(R.id.tv_name, item.name)
    }
}
