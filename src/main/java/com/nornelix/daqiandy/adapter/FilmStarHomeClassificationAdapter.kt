/*
 * Binds home-page star entries to a rounded cover image and a title taken from each
 * CategoryHomeContent.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CategoryHomeContent

class FilmStarHomeClassificationAdapter(filmList: MutableList<CategoryHomeContent>?) :
    com.chad.library.adapter.base.BaseQuickAdapter<CategoryHomeContent, BaseViewHolder>(R.layout.item_home_film_star_classification, filmList) {
    override fun convert(
        helper: BaseViewHolder,
        item: CategoryHomeContent
    ) {
        // A null cover still goes to the loader, as an empty string, with ic_default_director as
        // resourceId. No scaleWithImage argument is passed, unlike the detail adapter.
        helper.getView<ImageView>(R.id.sdvItemFilmStarAvatar).loadRoundImageNet1(
            context = context,
            url = item.coverImage?:"",
            radius = 5,
            resourceId = R.drawable.ic_default_director,
        )
        helper.setText(R.id.tvItemFilmStarName,item.title)
    }
}
