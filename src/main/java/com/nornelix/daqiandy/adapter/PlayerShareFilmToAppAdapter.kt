/*
 * Binds each PlatformBean into an item_platform row: the icon resource goes into img_icon and the
 * name into tv_name.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.PlatformBean

/**
 * The share targets of the full-screen player, icon over name.
 */
class PlayerShareFilmToAppAdapter(data: MutableList<PlatformBean>) :
    BaseQuickAdapter<PlatformBean, BaseViewHolder>(R.layout.item_platform, data) {

    /**
     * Nothing here sets click listeners, so this adapter handles no taps.
     */
    override fun convert(holder: BaseViewHolder, item: PlatformBean) {
        holder.setImageResource(R.id.img_icon, item.icon)
        holder.setText(R.id.tv_name, item.name)
    }
}
