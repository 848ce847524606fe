/*
 * Binds each VideoFeatureBean to a cover-and-title cell, with a rounded cover loaded from
 * coverImage and the feature's name below it.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VideoFeatureBean

/**
 * The film-type row of the home page; a click opens the feature's own page.
 */
class HomeFilmTypeAdapter(data: MutableList<VideoFeatureBean>?) :
    BaseQuickAdapter<VideoFeatureBean, BaseViewHolder>(R.layout.item_home_cover_title, data) {

    override fun convert(holder: BaseViewHolder, item: VideoFeatureBean) {
        // A null coverImage becomes an empty URL; the drawable and 150 go to loadRoundImageNet1 as
        // given.
        holder.getView<ImageView>(R.id.sdvItemCover)
            .loadRoundImageNet1(context, item.coverImage ?: "", 6, R.drawable.ic_big_img_empty, 150)
        // Set on every bind, so a recycled cell shows the current name.
        holder.setText(R.id.tvItemTitle, item.name)
    }
}
