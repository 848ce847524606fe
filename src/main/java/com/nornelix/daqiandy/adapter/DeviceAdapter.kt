package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.DeviceBean

/**
 * The devices signed in to the account; ll_delete goes to the child click listener. Only isSelf 1
 * marks the device in hand.
 */
class DeviceAdapter(data: MutableList<DeviceBean>) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.rlv_device_item, data) {

    init {
        addChildClickViewIds(R.id.ll_delete)
    }

    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.tv_name, item.deviceName ?: item.deviceModel)
        holder.setGone(R.id.tv_self, item.isSelf != 1)
    }
}
