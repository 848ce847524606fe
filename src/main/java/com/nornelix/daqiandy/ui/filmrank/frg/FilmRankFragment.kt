/*
 * Shows a film ranking in a pull-to-refresh list, loaded through FilmRankViewModel with a movie
 * type and rank id taken from the fragment arguments. onCreate reads those arguments, then
 * initData builds the adapter before the listeners and observer that use it and requests the first
 * load. A pull re-requests the same ranking: refreshLiveData ends the refresh animation and
 * ranksLiveData replaces the list.
 */
package com.nornelix.daqiandy.ui.filmrank.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.getCompatColor
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmRankAdapter
import com.nornelix.daqiandy.databinding.FragmentFilmRankBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.filmrank.FilmRankViewModel
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider

class FilmRankFragment : BaseMvvmFragment<FragmentFilmRankBinding, FilmRankViewModel>() {
    override val viewModel: FilmRankViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(movieType: Int, rankId: Long): FilmRankFragment {
            val args = Bundle()
            // These keys must match the ones read back in onCreate.
            args.putInt("param1", movieType)
            args.putLong("param2", rankId)
            val frage = FilmRankFragment()
            frage.arguments = args
            return frage
        }
    }
    private var movieType: Int = 0
    private var rankId: Long = 0
    lateinit var filmRankAdapter: FilmRankAdapter
    private fun initListener() {
        // The position indexes the adapter's current data, so a click goes to the item shown at
        // that row.
        filmRankAdapter.itemClick { _, _, position ->
            val item = filmRankAdapter.data[position]
            viewModel.clickItem(requireContext(), item)
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.getTagRank(viewLifecycleOwner,rankId, movieType) }
        // Only pull-to-refresh is used, so loading more pages is switched off.
        binding.refreshLayout.setEnableLoadMore(false)
        viewModel.refreshLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun initRlv() {
        filmRankAdapter = FilmRankAdapter(arrayListOf())
        binding.rlvRank.setAdapter(filmRankAdapter)

        binding.rlvRank.layoutManager = LinearLayoutManager(requireContext())
        val colorSpace = requireContext().getCompatColor(R.color.film_rank_divide)
        // 14dp divider height
        val divider = LinearDivider(colorSpace, (requireContext().resources.displayMetrics.density * 14).toInt(), false)
        binding.rlvRank.addItemDecoration(divider)

        // The adapter shows this view in place of rows whenever its list is empty.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty, null, false)
        emptyView.findViewById<TextView>(R.id.tv_content).text = getString(R.string.history_empty)
        filmRankAdapter.setEmptyView(emptyView)

    }

    override fun initData() {
        initRlv()
        viewModel.getTagRank(viewLifecycleOwner,rankId, movieType)

        initListener()
        initObserver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without these keys yields type 1 and id 0; with no arguments at all, both
            // fields stay 0.
            movieType = it.getInt("param1", 1)
            rankId = it.getLong("param2",0)
        }
    }

    private fun initObserver() {

        // setList replaces the whole list on each emission, so an empty ranking brings up the
        // empty view.
        viewModel.ranksLiveData.observe(this) { ranks ->
            filmRankAdapter.setList(ranks)
        }


    }

}
