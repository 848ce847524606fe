package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DetailNavHighlightAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.FragmentDetailNavHighlightsBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.utils.VerticalItemDecoration
import com.nornelix.daqiandy.widgets.player.HighlightPlayer
import com.nornelix.daqiandy.widgets.player.Utils

/**
 * Shows a movie's highlight clips in a vertical list and keeps the view model's isResumed flag in
 * step with whether the fragment is visible.
 */
class DetailNavHighlightsFragment : BaseMvvmFragment<FragmentDetailNavHighlightsBinding, DetailNavHighlightsViewModel>() {

    companion object {

        private const val TITBITS_PARAM = "titbits_param"
        private const val MOVIE_ID_PARAM = "movie_id_param"

        @JvmStatic
        fun newInstance(movieId: Long?, param: ArrayList<MovieResult.TitbitBean>?) =
            DetailNavHighlightsFragment().apply {
                // Inside this block, this is the Bundle, so arguments = this attaches the filled
                // Bundle to the new fragment.
                Bundle().apply {
                    // With a null movieId the key is left out, and initData's getLong then reads
                    // 0.
                    movieId?.let { putLong(MOVIE_ID_PARAM, it) }
                    putParcelableArrayList(TITBITS_PARAM, param)
                    arguments = this
                }
            }
    }

    override val viewModel: DetailNavHighlightsViewModel by viewModels()

    /**
     * Pauses the shared current player only when it is a HighlightPlayer, leaving other player
     * types playing.
     */
    private fun onInvisible() {
        viewModel.isResumed = false
        Jzvd.CURRENT_JZVD?.let {
            if (it is HighlightPlayer) {
                Jzvd.goOnPlayOnPause()
            }
        }
    }

    override fun initData() {
        val titbits = arguments?.getParcelableArrayList<MovieResult.TitbitBean>(TITBITS_PARAM)
        val movieId = arguments?.getLong(MOVIE_ID_PARAM)
        // With no clips the method returns before any layout manager or adapter is set.
        if (titbits.isNullOrEmpty()) return
        val adapter = DetailNavHighlightAdapter(titbits)
        binding.rvDetailHighlights.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        // The 8dp spacing is converted to pixels once and used for both decoration arguments.
        val space = Utils.dp2px(8f).toInt()
        binding.rvDetailHighlights.setItemDecoration(VerticalItemDecoration(space, space))
        binding.rvDetailHighlights.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty_view)
        // Each play tap logs an analytics event, then passes the player, movie id, clip and
        // current position to the view model.
        adapter.videoListener = object : DetailNavHighlightAdapter.VideoListener {
            override fun onPlayClick(player: HighlightPlayer, item: MovieResult.TitbitBean, currentPosition: Long) {
                UMEventUtil.FilmDetailActivityEvent(11)
                viewModel.getTrailerPlayUrl(player, movieId, item, currentPosition)
            }
        }
    }

    /**
     * Covers show and hide transactions, where the fragment is not paused or resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onInvisible()
        } else {
            viewModel.isResumed = true
        }
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onResume() {
        super.onResume()
        viewModel.isResumed = true
    }

}
