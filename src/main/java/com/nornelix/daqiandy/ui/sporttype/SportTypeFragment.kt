package com.nornelix.daqiandy.ui.sporttype

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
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
        fun newInstance(type: Int): SportTypeFragment = SportTypeFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override val viewModel: SportTypeViewModel by viewModels()

    private lateinit var headerBinding: LayoutWweSportHeadBinding
    private lateinit var sportsAdapter: SportsAdapter
    private lateinit var scheduleAdapter: SportsHistoryAdapter

    private fun initHeader() {
        headerBinding = LayoutWweSportHeadBinding.inflate(LayoutInflater.from(context), null, false)
        scheduleAdapter = SportsHistoryAdapter(ArrayList())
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
        @Suppress("UNCHECKED_CAST")
        (headerBinding.banner as BannerViewPager<SportVideo>).apply {
            setAdapter(bannerAdapter)
            registerLifecycleObserver(viewLifecycleOwner.lifecycle)
        }.create()
    }

    private fun initRlv() {
        sportsAdapter = SportsAdapter(ArrayList())
        sportsAdapter.addHeaderView(headerBinding.root)
        viewModel.headView = sportsAdapter.headerLayoutCount
        binding.rlvSport.layoutManager = LinearLayoutManager(requireContext())
        binding.rlvSport.adapter = sportsAdapter
        sportsAdapter.setOnItemLoadMoreListener(object : SportsAdapter.OnItemLoadMoreListener {
            override fun loadMore(position: Int) {
                viewModel.loadItemMore(position)
            }
        })
        sportsAdapter.setOnItemClickListener(object : SportsAdapter.OnItemClickListener {
            override fun clickItemChild(position: Int, data: MutableList<SportVideo>) {
                viewModel.clickItemChild(requireActivity(), position, data)
            }
        })
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.headFlow.collect {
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
            scheduleAdapter.notifyItemChanged(it, SportsHistoryAdapter.PAYLOADS)
        }
        viewModel.videoLiveData.observe(viewLifecycleOwner) { sportsAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(viewLifecycleOwner) { sportsAdapter.addData(it) }
        viewModel.groupItemLiveData.observe(viewLifecycleOwner) { sportsAdapter.loadMoreItem(it) }
    }

    override fun initData() {
        viewModel.type = arguments?.getInt("type", 2) ?: 2
        initHeader()
        initRlv()
        initObserver()
        viewModel.onRefresh()
    }
}
