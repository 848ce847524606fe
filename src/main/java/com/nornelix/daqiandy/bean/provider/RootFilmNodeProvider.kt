/*
 * Shows RootNode group headers as view type 3 and opens or closes the group on click.
 */
package com.nornelix.daqiandy.bean.provider

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R

class RootFilmNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.layout_root_node_film

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as RootNode

        helper.setText(R.id.tv_name, entity.title)
        val imgArror = helper.getView<ImageView>(R.id.img_arrow)
        // The arrow's selected state follows isExpanded, so a selector drawable can tell open
        // groups from closed ones.
        imgArror.isSelected = entity.isExpanded
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        LogUtils.log("RootFilmNodeProvider====$position")
        // The !! throws if no adapter is attached. expandOrCollapse adds or removes this
        // RootNode's children below the header.
        getAdapter()!!.expandOrCollapse(position)
    }
}
