/*
 * Binds each episode to a grid cell with its number, a selected state read from the bean's
 * isSelected and the download icons of its state. Selection lives in the beans, so moving it means
 * changing isSelected and refreshing this adapter.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * The player's flat episode grid, bound as SecondNodeProvider binds one grouped cell.
 */
class EpisodeFullAdapter(data: MutableList<MovieResult.EpisodeBean>) :
    BaseQuickAdapter<MovieResult.EpisodeBean, BaseViewHolder>(R.layout.item_full_episode, data) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.EpisodeBean) {
        holder.setText(R.id.tvEpisodeNum, item.number?.toString())
        // A null isSelected counts as not selected.
        val isSelect = item.isSelected ?: false
        holder.getView<View>(R.id.rlEpisodeItemBg).isSelected = isSelect
        holder.getView<View>(R.id.tvEpisodeNum).isSelected = isSelect
        // The background, the number and this indicator all follow one flag and are set on every
        // bind, so recycled cells carry no stale selection.
        holder.setVisible(R.id.lavEpisodeSelected, isSelect)
        holder.showDownloadState(item.state)
    }
}
