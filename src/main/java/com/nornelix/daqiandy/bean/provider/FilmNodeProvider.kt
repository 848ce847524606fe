/*
 * Shows one episode from an ItemNode as a titled row with view type 2, and passes clicks on it to
 * a listener. convert turns the episode's selection flag and state into the row's selected look
 * and the visibility of its two icons. onClick hands the clicked node to the
 * FilmDetailSelectAdapter listener.
 */
package com.nornelix.daqiandy.bean.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmDetailSelectAdapter

/**
 * The listener may be null; clicks are then only logged.
 */
class FilmNodeProvider(var listener: FilmDetailSelectAdapter.onClickNodeListener?) :
    BaseNodeProvider() {

    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.layout_select_film_item

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        val itemNode = data as ItemNode
        val entity = itemNode.data
        holder.setText(R.id.tv_name, entity.title)
        // A null isSelected counts as not selected.
        val isSelect = entity.isSelected ?: false
        holder.getView<View>(R.id.tv_name).isSelected = isSelect
        holder.setVisible(R.id.lavEpisodeSelected, isSelect)
        // State sets the two icons: 0 or 1 hides both, 2 shows only img_download_pre and 3 shows
        // only img_download_dinish. For example, state 2 with isSelect false leaves only
        // img_download_pre visible.
        when (entity.state) {
            0, 1 -> {
                holder.setVisible(R.id.img_download_dinish, false)
                holder.setVisible(R.id.img_download_pre, false)
            }
            2 -> {
                holder.setVisible(R.id.img_download_dinish, false)
                holder.setVisible(R.id.img_download_pre, true)
            }
            3 -> {
                holder.setVisible(R.id.img_download_dinish, true)
                holder.setVisible(R.id.img_download_pre, false)
            }
        }
        //被选中的时候 不需要显示下载的图标
        if (isSelect) {
            holder.setVisible(R.id.img_download_dinish, false)
            holder.setVisible(R.id.img_download_pre, false)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        LogUtils.log("FilmNodeProvider====$position")
        if (data is ItemNode) {
            listener?.onclickNode(data)
        }
    }
}
