/*
 * Drives a two-level node list for the film detail episode picker. Root nodes are drawn full-span
 * by RootNodeProvider, and item nodes are drawn by SecondNodeProvider, which receives the click
 * listener. getItemType maps each node to the numeric type that the registered providers must
 * declare.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.nornelix.daqiandy.bean.provider.ItemNode
import com.nornelix.daqiandy.bean.provider.RootNode
import com.nornelix.daqiandy.bean.provider.RootNodeProvider
import com.nornelix.daqiandy.bean.provider.SecondNodeProvider

/**
 * 描述     : 电影详情-多级条目数据适配器。
 */
class FilmDetailSelectEpisodeAdapter(
    var list: MutableList<BaseNode>,
    var listener: onClickNodeListener?
) : BaseNodeAdapter(list) {

    init {
        addFullSpanNodeProvider(RootNodeProvider())
        addNodeProvider(SecondNodeProvider(listener))
    }

    /**
     * RootNode maps to 0 and ItemNode to 1; any other node class yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val type = data[position]
        return when {
            type is RootNode -> 0
            type is ItemNode -> 1
            else -> -1
        }
    }

    /**
     * The listener value is handed to SecondNodeProvider once, in init, so assigning a new value
     * to the listener property later does not reach that provider.
     */
    interface onClickNodeListener {
        /**
         * 选集点击
         */
        fun onclickNode(data: ItemNode)
    }

}
