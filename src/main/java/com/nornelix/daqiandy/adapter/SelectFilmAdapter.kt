package com.nornelix.daqiandy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * The player's flat film list, bound as FilmNodeProvider binds one grouped row.
 */
class SelectFilmAdapter(data: MutableList<MovieResult.EpisodeBean>) :
    BaseQuickAdapter<MovieResult.EpisodeBean, BaseViewHolder>(R.layout.layout_select_film_item, data) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.EpisodeBean) {
        holder.setText(R.id.tv_name, item.title)
        val isSelect = item.isSelected ?: false
        holder.getView<View>(R.id.tv_name).isSelected = isSelect
        holder.setVisible(R.id.lavEpisodeSelected, isSelect)
        // A selected row shows no download icon.
        holder.showDownloadState(if (isSelect) null else item.state)
    }
}
