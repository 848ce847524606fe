/*
 * A bottom sheet that lists a film's episodes. show() stores the episodes, layout mode, texts and
 * listener, then shows the sheet. initView builds the list from those fields, and a tap passes the
 * episode's first video to the listener before closing the sheet. The sheet has to be opened
 * through this show(); a sheet shown any other way has no listener, so initView closes it.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.adapter.BottomVarietyShowAdapter
import com.nornelix.daqiandy.adapter.EpisodeAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.FragmentBottomSelectEpisodesBinding
import com.nornelix.daqiandy.ext.itemClick

/**
 * Bottom sheet listing every episode of the film; a tap plays that episode and closes the sheet.
 */
class BottomSelectEpisodesFragment : BaseBootSheetDialogFragment<FragmentBottomSelectEpisodesBinding>() {
    /**
     * These fields are set only by show(), before the sheet is added.
     */
    private var episodes: MutableList<MovieResult.EpisodeBean> = mutableListOf()
    private var isTv = false
    private var title: String? = null
    private var updateDescription: String? = null
    private var listener: BottomEpisodesDownloadListener? = null

    companion object {
        @JvmStatic
        fun newInstance() = BottomSelectEpisodesFragment()
    }

    override fun initView() {
        // A sheet Android restores without show() (its process restarted) has nothing to show: it closes.
        if (listener == null) return dismissAllowingStateLoss()
        binding.tvTitle.text = title
        binding.tvUpdateDescription.text = updateDescription
        // Variety shows list titled rows; series show a grid of episode numbers.
        val adapter: BaseQuickAdapter<MovieResult.EpisodeBean, *>
        if (isTv) {
            adapter = BottomVarietyShowAdapter(title.toString(), episodes)
            binding.rlvEpisodes.layoutManager = LinearLayoutManager(activity)
        } else {
            adapter = EpisodeAdapter(episodes)
            // Six episode numbers per row.
            binding.rlvEpisodes.layoutManager = GridLayoutManager(activity, 6)
        }
        binding.rlvEpisodes.adapter = adapter
        adapter.itemClick { _, _, position ->
            val episode = episodes[position]
            // An episode with no videos tells the listener nothing, but the sheet still closes.
            episode.videos?.firstOrNull()?.let { listener?.select(it, episode, position) }
            dismiss()
        }
    }

    fun show(
        manager: FragmentManager,
        episodes: MutableList<MovieResult.EpisodeBean>,
        isTv: Boolean,
        title: String?,
        updateDescription: String?,
        listener: BottomEpisodesDownloadListener
    ) {
        this.episodes = episodes
        this.isTv = isTv
        this.title = title
        this.updateDescription = updateDescription
        this.listener = listener
        // A fixed tag, so every instance is added under the same name.
        super.show(manager, "BottomSelectEpisodesFragment")
    }

    interface BottomEpisodesDownloadListener {
        fun select(videoBean: MovieResult.VideoBean, episodeBean: MovieResult.EpisodeBean, position: Int)
    }
}
