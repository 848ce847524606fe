/*
 * Wraps one episode as a node; the null childNode makes it a leaf with no children.
 */
package com.nornelix.daqiandy.bean.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.nornelix.daqiandy.bean.MovieResult

class ItemNode(var data: MovieResult.EpisodeBean) :
    BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
}
