/*
 * An expandable group header that holds a title and its child nodes, with no footer.
 */
package com.nornelix.daqiandy.bean.provider

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp

class RootNode(
    var title: String,
    override var childNode: MutableList<BaseNode>?
) : BaseExpandNode(),
    NodeFooterImp {
    /**
     * Null means no footer row follows the children.
     */
    override val footerNode: BaseNode?
        get() = null
}
