package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * Episode numbers in the download sheet's grid, with the download icons of each episode's state.
 */
class EpisodeAdapter(data: MutableList<MovieResult.EpisodeBean>) :
    BaseQuickAdapter<MovieResult.EpisodeBean, BaseViewHolder>(R.layout.item_episode, data) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.EpisodeBean) {
        holder.setText(R.id.tvEpisodeNum, item.number?.toString())
        holder.setVisible(R.id.lavEpisodeSelected, false)
        holder.showDownloadState(item.state)
    }
}

/**
 * State 2 shows the pending icon and 3 the finished one; any other state shows neither.
 */
internal fun BaseViewHolder.showDownloadState(state: Int?) {
    setVisible(R.id.img_download_pre, state == 2)
    setVisible(R.id.img_download_dinish, state == 3)
}
