package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.provider.FilmNodeProvider
import com.nornelix.daqiandy.bean.provider.ItemNode
import com.nornelix.daqiandy.bean.provider.RootFilmNodeProvider
import com.nornelix.daqiandy.bean.provider.RootNode

/**
 * The player's film list in groups of 100: RootNode headers (type 3) over ItemNode rows (type 2).
 */
class FilmDetailSelectAdapter(
    list: MutableList<BaseNode>,
    var listener: onClickNodeListener?
) : BaseNodeAdapter(list) {

    /**
     * For callers that only want the tapped episode.
     */
    constructor(list: MutableList<BaseNode>, onSelect: (MovieResult.EpisodeBean) -> Unit) :
        this(list, object : onClickNodeListener {
            override fun onclickNode(data: ItemNode) = onSelect(data.data)
        })

    init {
        addFullSpanNodeProvider(RootFilmNodeProvider())
        addNodeProvider(FilmNodeProvider(listener))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is RootNode -> 3
            is ItemNode -> 2
            else -> -1
        }
    }

    interface onClickNodeListener {
        fun onclickNode(data: ItemNode)
    }
}
