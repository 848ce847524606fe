/*
 * Binds group header rows in a node-based adapter: convert shows the title and expansion state,
 * and a click toggles the group at that position.
 */
package com.nornelix.daqiandy.bean.provider

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R

/**
 * 选集分组的标题行（view type 0），点击展开或收起该组剧集
 */
class RootNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.layout_root_node_film

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // The cast assumes only RootNode data reaches view type 0; any other node throws
        // ClassCastException.
        val entity = data as RootNode
        helper.setText(R.id.tv_name, entity.title)
        helper.getView<ImageView>(R.id.img_arrow).isSelected = entity.isExpanded
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Does nothing when the provider has no adapter attached.
        getAdapter()?.expandOrCollapse(position)
    }
}
