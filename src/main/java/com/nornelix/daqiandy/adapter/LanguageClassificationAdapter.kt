package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmLanguageBean

/**
 * The languages row of the home page; a click opens the language screen at that tab.
 */
class LanguageClassificationAdapter(data: MutableList<FilmLanguageBean>?) :
    BaseQuickAdapter<FilmLanguageBean, BaseViewHolder>(R.layout.item_home_cover_title, data) {

    override fun convert(holder: BaseViewHolder, item: FilmLanguageBean) {
        holder.getView<ImageView>(R.id.sdvItemCover)
            .loadRoundImageNet1(context, item.coverImage ?: "", 6, R.drawable.ic_big_img_empty, 150)
        holder.setText(R.id.tvItemTitle, item.name)
    }
}
