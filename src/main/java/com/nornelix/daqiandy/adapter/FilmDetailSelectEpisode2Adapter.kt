package com.nornelix.daqiandy.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.provider.EpisodeExpBean

/**
 * The player's episode grid in groups of 100, each a header over its own grid. Only the group
 * holding the selected episode starts open; a tap on a header opens or closes it.
 */
class FilmDetailSelectEpisode2Adapter(
    data: MutableList<EpisodeExpBean>,
    var listener: onSelectDataListener?
) : BaseQuickAdapter<EpisodeExpBean, BaseViewHolder>(R.layout.item_episode_group, data) {

    private val expanded = data.filter { group -> group.list.any { it.isSelected == true } }.toMutableSet()

    init {
        addChildClickViewIds(R.id.rl_header)
        setOnItemChildClickListener { _, _, position ->
            val group = getItem(position)
            if (!expanded.remove(group)) expanded.add(group)
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: EpisodeExpBean) {
        val open = item in expanded
        holder.setText(R.id.tv_name, item.title)
        holder.getView<View>(R.id.img_arrow).isSelected = open
        val rv = holder.getView<RecyclerView>(R.id.rv_episodes)
        rv.visibility = if (open) View.VISIBLE else View.GONE
        if (!open) return
        if (rv.layoutManager == null) rv.layoutManager = GridLayoutManager(context, 5)
        val episodes = EpisodeFullAdapter(item.list.toMutableList())
        episodes.setOnItemClickListener { _, _, position ->
            listener?.select(episodes.getItem(position))
        }
        rv.adapter = episodes
    }

    fun interface onSelectDataListener {
        fun select(data: MovieResult.EpisodeBean)
    }
}
