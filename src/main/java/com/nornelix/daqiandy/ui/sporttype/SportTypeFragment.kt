/*
 * Builds a sports tab as one RecyclerView. Its header, a banner and a horizontal schedule row, is
 * inflated separately and attached to SportsAdapter as a header view. initData keeps a fixed
 * order: initHeader must run before initRlv, because showGroups adds headerBinding.root, and
 * initObserver comes after both, because its observers use the lateinit adapters. headFlow decides
 * which part of the header reloads, while the other LiveData replace, append or extend the video
 * groups. The header count returned by showGroups is stored in viewModel.headView.
 */
package com.nornelix.daqiandy.ui.sporttype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.daqiandy.adapter.BannerImageAdapter
import com.nornelix.daqiandy.adapter.SportsAdapter
import com.nornelix.daqiandy.adapter.SportsHistoryAdapter
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.databinding.FragmentSportTypeBinding
import com.nornelix.daqiandy.databinding.LayoutWweSportHeadBinding
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.launch

/**
 * Football / basketball tab: banners and today's schedule in the header, video groups below.
 */
class SportTypeFragment : BaseMvvmFragment<FragmentSportTypeBinding, SportTypeViewModel>() {

    companion object {
        /**
         * The tab type is stored under "type". initData reads it back with 2 as the default.
         */
        fun newInstance(type: Int): SportTypeFragment = SportTypeFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override val viewModel: SportTypeViewModel by viewModels()

    private lateinit var headerBinding: LayoutWweSportHeadBinding
    private lateinit var sportsAdapter: SportsAdapter
    private lateinit var scheduleAdapter: SportsHistoryAdapter

    private fun initHeader() {
        // Inflated without a parent, because the view is attached as an adapter header rather than
        // placed in the fragment layout.
        headerBinding = LayoutWweSportHeadBinding.inflate(LayoutInflater.from(context), null, false)
        scheduleAdapter = SportsHistoryAdapter(ArrayList())
        // A plain item click passes only the position. A child click also passes the adapter's
        // current data list.
        scheduleAdapter.setOnItemClickListener { _, _, position ->
            viewModel.itemClickLive(requireContext(), position)
        }
        scheduleAdapter.setOnItemChildClickListener { _, _, position ->
            viewModel.itemChildClick(requireActivity(), scheduleAdapter.data, position)
        }
        headerBinding.rlvLiveItem.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        headerBinding.rlvLiveItem.adapter = scheduleAdapter
        val bannerAdapter = BannerImageAdapter(requireContext())
        bannerAdapter.setOnSubViewClickListener(object : BannerImageAdapter.OnSubViewClickListener {
            override fun onViewClick(data: SportVideo?, absoluteAdapterPosition: Int) {
                viewModel.clickBanner(requireContext(), absoluteAdapterPosition)
            }
        })
        // The binding exposes the banner without its item type, so it is cast to
        // BannerViewPager<SportVideo> to take the adapter. refreshData later repeats the same
        // cast.
        @Suppress("UNCHECKED_CAST")
        (headerBinding.banner as BannerViewPager<SportVideo>).apply {
            setAdapter(bannerAdapter)
            // Registered on the view's lifecycle rather than the fragment's, so the banner follows
            // the header view created here.
            registerLifecycleObserver(viewLifecycleOwner.lifecycle)
        }.create()
    }

    private fun initRlv() {
        sportsAdapter = SportsAdapter(ArrayList())
        // headerBinding must already be set by initHeader, because it is lateinit and its root
        // becomes the list header.
        viewModel.headView = sportsAdapter.showGroups(binding.rlvSport, headerBinding.root, viewModel::loadItemMore) { position, data ->
            viewModel.clickItemChild(requireActivity(), position, data)
        }
    }

    private fun initObserver() {
        // Collected in the view lifecycle's scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.headFlow.collect {
                // Value 3 copies the view model's schedules into the row and then asks for the
                // selected position, which comes back through liveSchedulesLiveData as a scroll
                // target. Value 2 reloads the banners. Any other value is ignored.
                if (it == 3) {
                    scheduleAdapter.setList(viewModel.schedules.toMutableList())
                    viewModel.getSchedulesSelectPosition()
                } else if (it == 2) {
                    @Suppress("UNCHECKED_CAST")
                    (headerBinding.banner as BannerViewPager<SportVideo>).refreshData(viewModel.banners)
                }
            }
        }
        viewModel.liveSchedulesLiveData.observe(viewLifecycleOwner) {
            headerBinding.rlvLiveItem.scrollToPosition(it)
        }
        viewModel.updateSubsLiveData.observe(viewLifecycleOwner) {
            // Rebinds one schedule item with the PAYLOADS payload, so only that item's changed
            // part is updated.
            scheduleAdapter.notifyItemChanged(it, SportsHistoryAdapter.PAYLOADS)
        }
        // Three update paths for the groups: a full list replacement, an append of more groups,
        // and loadMoreItem for a single group's "more".
        viewModel.videoLiveData.observe(viewLifecycleOwner) { sportsAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(viewLifecycleOwner) { sportsAdapter.addData(it) }
        viewModel.groupItemLiveData.observe(viewLifecycleOwner) { sportsAdapter.loadMoreItem(it) }
    }

    override fun initData() {
        // Missing arguments or a missing key give type 2, the same default newInstance does not
        // need.
        viewModel.type = arguments?.getInt("type", 2) ?: 2
        initHeader()
        initRlv()
        initObserver()
        // The first load is requested only after the header, the list and the observers exist.
        viewModel.onRefresh()
    }
}

/**
 * Shows the video groups of a sports tab in [list] below [header]. A group's "more" loads through
 * [loadGroupMore] and a video opens through [openVideo]. Returns the header count, which the view
 * model offsets group positions by.
 */
internal fun SportsAdapter.showGroups(
    list: RecyclerView,
    header: View,
    loadGroupMore: (Int) -> Unit,
    openVideo: (Int, MutableList<SportVideo>) -> Unit
): Int {
    // The header is added before the adapter is attached to the list.
    addHeaderView(header)
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = this
    // Both listeners only forward SportsAdapter's callbacks to the lambdas passed in.
    setOnItemLoadMoreListener(object : SportsAdapter.OnItemLoadMoreListener {
        override fun loadMore(position: Int) = loadGroupMore(position)
    })
    setOnItemClickListener(object : SportsAdapter.OnItemClickListener {
        override fun clickItemChild(position: Int, data: MutableList<SportVideo>) = openVideo(position, data)
    })
    // Read after addHeaderView, so the count includes the header added here.
    return headerLayoutCount
}
