package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BottomSelectItemBean

/**
 * An ArrayList passed in stays the adapter's own list, so setList refills the caller's list too.
 */
class BottomSelectListAdapter(data: List<BottomSelectItemBean>) :
    BaseQuickAdapter<BottomSelectItemBean, BaseViewHolder>(
        R.layout.item_bottom_select_list,
        data as? ArrayList<BottomSelectItemBean> ?: data.toMutableList()
    ) {

    override fun convert(holder: BaseViewHolder, item: BottomSelectItemBean) {
        holder.setText(R.id.tv_name, item.name)
    }
}
