package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmLanguageBean

/**
 * The languages row of the home page; a click opens the language screen at that tab.
 */
class LanguageClassificationAdapter(data: MutableList<FilmLanguageBean>?) :
    BaseQuickAdapter<FilmLanguageBean, BaseViewHolder>(R.layout.item_chip, data) {

    override fun convert(holder: BaseViewHolder, item: FilmLanguageBean) {
        holder.setText(R.id.tv_name, item.name)
    }
}
