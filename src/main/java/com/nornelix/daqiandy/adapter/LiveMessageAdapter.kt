package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ImMessageBean

/**
 * The chat of a live room: sender's nickname and the message, newest last.
 */
class LiveMessageAdapter(data: MutableList<ImMessageBean>) :
    BaseQuickAdapter<ImMessageBean, BaseViewHolder>(R.layout.rlv_live_message_item, data) {

    override fun convert(holder: BaseViewHolder, item: ImMessageBean) {
        holder.setText(R.id.tv_name, "${item.nickname ?: ""}:")
        holder.setText(R.id.tv_content, item.content)
    }
}
