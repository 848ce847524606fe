package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * Variety-show episodes as rows. An episode without a title is named after the show and its number
 * across all pages: position is the page index, 100 episodes a page.
 */
class BottomVarietyShowAdapter(val title: String, data: MutableList<MovieResult.EpisodeBean>) :
    BaseQuickAdapter<MovieResult.EpisodeBean, BaseViewHolder>(R.layout.layout_select_film_item, data) {

    var position = 0

    override fun convert(holder: BaseViewHolder, item: MovieResult.EpisodeBean) {
        val number = item.number ?: (position * 100 + holder.layoutPosition + 1)
        holder.setText(R.id.tv_name, item.title ?: "$title $number")
        holder.setVisible(R.id.lavEpisodeSelected, false)
        holder.showDownloadState(item.state)
    }
}
