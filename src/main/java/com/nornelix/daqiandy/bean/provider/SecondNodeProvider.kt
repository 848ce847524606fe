/*
 * Shows one episode from an ItemNode as a numbered cell with view type 1, and passes clicks to a
 * FilmDetailSelectEpisodeAdapter listener. Selection is shown on both the background and the
 * number. The state icons are not hidden when the cell is selected.
 */
package com.nornelix.daqiandy.bean.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmDetailSelectEpisodeAdapter

class SecondNodeProvider(var listener: FilmDetailSelectEpisodeAdapter.onClickNodeListener?) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_episode

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        // This cast throws if a node that is not an ItemNode is bound to view type 1.
        val itemNode = data as ItemNode
        val entity = itemNode.data
        // toString is called only when number is not null.
        holder.setText(R.id.tvEpisodeNum, entity.number?.toString())
        val isSelect = entity.isSelected ?: false
        holder.getView<View>(R.id.rlEpisodeItemBg).isSelected = isSelect
        holder.getView<View>(R.id.tvEpisodeNum).isSelected = isSelect
        holder.setVisible(R.id.lavEpisodeSelected, isSelect)

        // The mapping matches the titled row: 0 or 1 hides both icons, while 2 and 3 each show one
        // icon.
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
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is ItemNode) {
            listener?.onclickNode(data)
        }
    }
}
