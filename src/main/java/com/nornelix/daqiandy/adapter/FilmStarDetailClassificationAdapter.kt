/*
 * Binds cast entries on the film detail screen, each with a rounded avatar, a name and a director
 * tag.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

class FilmStarDetailClassificationAdapter(filmList: MutableList<MovieResult.ActorBean>?) :
    BaseQuickAdapter<MovieResult.ActorBean, BaseViewHolder>(
        R.layout.item_detail_film_star_classification,
        filmList
    ) {
    override fun convert(helper: BaseViewHolder, item: MovieResult.ActorBean) {
        val roundImg = helper.getView<ImageView>(R.id.sdvItemFilmStarAvatar)
        // A null or blank avatar sets the default director drawable directly with no network load.
        // Otherwise the same drawable is passed to the loader as its resourceId.
        if (item.avatar.isNullOrBlank()) {
            roundImg.setImageResource(R.drawable.ic_default_director)
        } else {
            roundImg.loadRoundImageNet1(
                context = context,
                url = item.avatar.orEmpty(),
                radius = 5,
                resourceId = R.drawable.ic_default_director,
                scaleWithImage = 80
            )
        }

        helper.setText(R.id.tvItemFilmStarName, item.name)

        val tvFilter = helper.getView<TextView>(R.id.tv_director)
        // Non-directors get INVISIBLE rather than GONE, so the tag's space stays reserved in every
        // row.
        if (item.isDirector) {
            tvFilter.visibility = View.VISIBLE
        } else {
            tvFilter.visibility = View.INVISIBLE
        }

    }
}
