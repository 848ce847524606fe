/*
 * Lists a film's resolutions with name, size and download icons. The adapter works on a copy made
 * by toMutableList, so later changes to the caller's list do not reach it.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.mbToGB
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * One row per resolution of a film, with its size and download state.
 */
class BottomFilmDownloadAdapter(data: List<MovieResult.VideoBean>) :
    BaseQuickAdapter<MovieResult.VideoBean, BaseViewHolder>(
        R.layout.item_bottom_film_download, data.toMutableList()
    ) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.VideoBean) {
        holder.setText(R.id.tv_name, item.resolutionDescription)
        // mbToGB runs only for a non-null size; otherwise null is set.
        holder.setText(R.id.tv_size, item.size?.mbToGB())
        // State 2 shows the pending icon and 3 the finished one.
        holder.showDownloadState(item.state)
    }
}
