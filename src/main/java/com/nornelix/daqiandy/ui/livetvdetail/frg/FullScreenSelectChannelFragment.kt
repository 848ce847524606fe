/*
 * Shows a paged, pull-to-refresh list of live TV channels for full-screen channel selection and
 * opens a channel when a row is tapped. The language id comes in through the fragment arguments
 * and is read in onCreate, before initData passes it to the view model. Refresh and load-more
 * gestures call the view model. The view model reports back through LiveData observed here: whole
 * lists replace the adapter contents, page results are appended, and completion flags close the
 * spinners as success or failure.
 */
package com.nornelix.daqiandy.ui.livetvdetail.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.LiveTvSelectChannelAdapter
import com.nornelix.daqiandy.databinding.FragmentFullScreenSelectChannelBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider

class FullScreenSelectChannelFragment : BaseMvvmFragment<FragmentFullScreenSelectChannelBinding, FullScreenSelectChannelViewModel>() {

    /**
     * Stays 0 when no arguments were set; otherwise it is filled in onCreate from "param1".
     */
    private var languageId: Long = 0

    override val viewModel: FullScreenSelectChannelViewModel by viewModels()

    /**
     * Assigned in initData, and initListener and initObserver both use it, so they must run after
     * that assignment.
     */
    lateinit var liveTvAdapter: LiveTvSelectChannelAdapter

    private fun initListener() {

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh(requireContext())
        }

        //上拉加载更多
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore(requireContext())
        }

        // The position indexes the adapter's current data, so the channel opened is whatever sits
        // at that index when the row is clicked.
        liveTvAdapter.itemClick { adapter, view, position ->
            viewModel.openChannel(requireContext(), liveTvAdapter.data[position])
        }

    }

    private fun initObserver() {

        //监听刷新或加载更多完成状态
        viewModel.refreshAndMoreLiveData.observe(this) {
            // A result holds either the refresh key or the load-more key; anything without the
            // refresh key goes to the load-more branch.
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.log("STATE_REFRESH===${it[RefreshAndMore.STATE_REFRESH.name]}")
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.log("STATE_MORE===${it[RefreshAndMore.STATE_MORE.name]}")
                // A missing or null value fails the == true test, so it finishes load-more as a
                // failure.
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }
        //开启加载更多
        binding.refreshLayout.setEnableLoadMore(true)
        //监听没有更多数据标识
        viewModel.noMoreDataMutableLiveData.observe(this) {
            // True locks load-more in the no-more-data state; false re-enables it, for example
            // after a refresh.
            if (it) binding.refreshLayout.finishLoadMoreWithNoMoreData() else binding.refreshLayout.resetNoMoreData()
        }

        //监听频道列表数据
        viewModel.liveTvLiveData.observe(this) {
            // Replaces the whole list.
            liveTvAdapter.setList(it)
        }

        viewModel.loadDataLiveData.observe(this) {
            // Appends one page to the current list.
            liveTvAdapter.addData(it)
        }

    }

    override fun initData() {
        liveTvAdapter = LiveTvSelectChannelAdapter(arrayListOf())
        binding.rlvNews.adapter = liveTvAdapter
        //缺省页
        val layoutLoadingView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty, null, false)
        val tv_content = layoutLoadingView.findViewById<TextView>(R.id.tv_content)
        tv_content.text = getString(R.string.history_empty)
        // Shown while the adapter has no items.
        liveTvAdapter.setEmptyView(layoutLoadingView)
        binding.rlvNews.layoutManager = LinearLayoutManager(requireContext())
        // Observers are registered after this call, but LiveData gives a newly active observer its
        // latest value, so data posted early is still delivered.
        viewModel.initData(viewLifecycleOwner, requireContext(),languageId)
        binding.rlvNews.addItemDecoration(
            LinearDivider(
                requireContext().getCompatColor(R.color.color_2C2C2C),
                (1 * requireActivity().resources.displayMetrics.density).toInt(),
                true
            )
        )
        initListener()
        initObserver()
    }

    companion object {
        @JvmStatic
        fun newInstance(languageId: Long) =
            FullScreenSelectChannelFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreate.
                    putLong("param1", languageId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            languageId = it.getLong("param1")
        }
    }
}
