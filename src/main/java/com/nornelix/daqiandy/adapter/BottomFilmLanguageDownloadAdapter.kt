/*
 * Reuses the film download row for language versions: the title comes from the episode bean, the
 * size column is hidden and the download icons follow its state.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * One row per language version of a film, with its download state.
 */
class BottomFilmLanguageDownloadAdapter(data: MutableList<MovieResult.EpisodeBean>) :
    BaseQuickAdapter<MovieResult.EpisodeBean, BaseViewHolder>(R.layout.item_bottom_film_download, data) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.EpisodeBean) {
        holder.setText(R.id.tv_name, item.title)
        // Gone rather than blank, so the shared row layout leaves no space for size.
        holder.setGone(R.id.tv_size, true)
        // Only states 2 and 3 show an icon.
        holder.showDownloadState(item.state)
    }
}
