package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CastScreenDeviceBean

/**
 * The renderers found on the network; the cast window adds and removes them as they come and go.
 */
class CastScreenDeviceAdapter :
    BaseQuickAdapter<CastScreenDeviceBean, BaseViewHolder>(R.layout.item_cast_screen_device) {

    override fun convert(holder: BaseViewHolder, item: CastScreenDeviceBean) {
        holder.setText(R.id.tvDeviceName, item.name)
    }
}
