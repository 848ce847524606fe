/*
 * Main screen tab 1: the user picks a value on each condition level and browses the matching films
 * page by page. FilterViewModel holds the selected conditions and the pages. Its LiveData replace
 * the adapter's whole list, update the search hint and the summary line, and finish the refresh
 * layout's refresh and load-more states. The adapter asks the view model which value is selected
 * on each level, and sends taps on values and films back to it.
 */
package com.nornelix.daqiandy.ui.filter

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.databinding.FragmentFilterBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ui.search.SearchActivity

/**
 * Tab 1 of the main screen: pick a value per condition level and browse the matching films, page
 * by page.
 */
class FilterFragment : BaseMvvmFragment<FragmentFilterBinding, FilterViewModel>() {

    override val viewModel: FilterViewModel by viewModels()

    /**
     * A level past the end of conditionList has no selected value.
     */
    private val adapter = FilterAdapter(
        { level -> viewModel.conditionList.getOrNull(level)?.value },
        { level, item, data -> viewModel.selectCondition(level, item, data) },
        { viewModel.clickFilm(activity, it) }
    )

    override fun initData() {
        binding.rlvFilter.layoutManager = LinearLayoutManager(context)
        binding.rlvFilter.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.onLoadMore() }
        // The current hint goes to the search screen.
        binding.tvSearch.click { SearchActivity.open(requireContext(), binding.tvSearch.hint?.toString()) }
        initObserver()
        viewModel.initData(requireContext())
    }

    private fun initObserver() {
        // All three post the full list; toList hands the adapter its own copy.
        viewModel.multipleFilterLiveData.observe(this) { adapter.setList(it.toList()) }
        viewModel.multipleFilterFilmLiveData.observe(this) { adapter.setList(it.toList()) }
        viewModel.multipleMoreFilmLiveData.observe(this) { adapter.setList(it.toList()) }
        viewModel.searchTipLiveData.observe(this) { binding.tvSearch.hint = it }
        viewModel.selectConditionLiveData.observe(this) {
            binding.tvSelectCondition.text = it
            // A blank summary hides the line.
            binding.tvSelectCondition.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
        }
        viewModel.loading1LiveData.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map's keys are the enum names, and either state may be missing from one update.
            it[RefreshAndMore.STATE_REFRESH.name]?.let { ok -> binding.refreshLayout.finishRefresh(ok) }
            it[RefreshAndMore.STATE_MORE.name]?.let { ok -> binding.refreshLayout.finishLoadMore(ok) }
        }
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishRefresh()
                // With no more data, refresh also ends and load more stops until resetNoMoreData.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
    }
}
