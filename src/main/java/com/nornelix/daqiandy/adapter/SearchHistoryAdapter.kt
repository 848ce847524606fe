package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity

/**
 * Past search words as chips; a click puts the word back into the search box.
 */
class SearchHistoryAdapter(data: MutableList<SearchHistoryEntity>) :
    BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_chip, data) {

    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.searchStr)
    }
}
