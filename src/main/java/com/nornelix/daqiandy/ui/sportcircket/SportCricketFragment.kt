/*
 * Builds a header by hand: hot matches in a horizontal list, standings, a banner pager, and
 * buttons for the schedule and the year. showGroups places that header above the video groups in
 * the shared list. initData fixes the order: the header must exist before initRlv uses its root
 * and before initObserver touches its adapters, and onRefresh asks for data last. The view model's
 * timer runs only between onResume and onPause.
 */
package com.nornelix.daqiandy.ui.sportcircket

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.adapter.BannerImageCricketAdapter
import com.nornelix.daqiandy.adapter.CricketHotAdapter
import com.nornelix.daqiandy.adapter.CricketStandAdapter
import com.nornelix.daqiandy.adapter.SportsAdapter
import com.nornelix.daqiandy.bean.CricketBannerBean
import com.nornelix.daqiandy.databinding.FragmentSportTypeBinding
import com.nornelix.daqiandy.databinding.LayoutSportCricketHeadBinding
import com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule.CricketScheduleActivity
import com.nornelix.daqiandy.ui.sporttype.showGroups
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.launch

/**
 * Cricket tab of the sports page: banners, hot matches and standings in the header, video groups
 * below. It reuses the shared sport-type layout.
 */
class SportCricketFragment : BaseMvvmFragment<FragmentSportTypeBinding, SportCricketViewModel>() {

    companion object {
        fun newInstance(): SportCricketFragment = SportCricketFragment().apply {
            arguments = Bundle()
        }
    }

    override val viewModel: SportCricketViewModel by viewModels()

    private lateinit var headerBinding: LayoutSportCricketHeadBinding
    private lateinit var sportsAdapter: SportsAdapter
    private lateinit var hotAdapter: CricketHotAdapter
    private lateinit var standAdapter: CricketStandAdapter

    private fun initHeader() {
        // Inflated with no parent; it reaches the screen only through showGroups in initRlv.
        headerBinding = LayoutSportCricketHeadBinding.inflate(LayoutInflater.from(context), null, false)
        hotAdapter = CricketHotAdapter(ArrayList())
        hotAdapter.setOnItemClickListener { _, _, position ->
            viewModel.clickHotMatchItem(hotAdapter.data, position, activity)
        }
        headerBinding.rlvHot.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        headerBinding.rlvHot.adapter = hotAdapter
        standAdapter = CricketStandAdapter(ArrayList())
        headerBinding.rlvStand.layoutManager = LinearLayoutManager(requireContext())
        headerBinding.rlvStand.adapter = standAdapter
        val bannerAdapter = BannerImageCricketAdapter(requireContext())
        bannerAdapter.setOnSubViewClickListener(object : BannerImageCricketAdapter.OnSubViewClickListener {
            override fun onViewClick(data: CricketBannerBean?, absoluteAdapterPosition: Int) {
                // The tapped banner's data is ignored; only its adapter position goes to the view
                // model.
                viewModel.clickBanner(requireContext(), absoluteAdapterPosition)
            }
        })
        @Suppress("UNCHECKED_CAST")
        (headerBinding.banner as BannerViewPager<CricketBannerBean>).apply {
            setAdapter(bannerAdapter)
            // Lets the banner follow the view lifecycle's pause and destroy events.
            registerLifecycleObserver(viewLifecycleOwner.lifecycle)
        }.create()
        headerBinding.llSchedule.click { CricketScheduleActivity.open(requireContext()) }
        headerBinding.llSelectYear.click {
            // The years are copied when the button is tapped, so the `which` index still matches
            // the list shown even if the view model's list changes while the dialog is open.
            val years = viewModel.yearList.toList()
            AlertDialog.Builder(requireContext())
                .setItems(years.map { it.value }.toTypedArray()) { _, which ->
                    headerBinding.tvYear.text = years[which].value
                    // A year with a null key updates the label but not the standings; a key that
                    // is not a number would make toInt throw.
                    years[which].key?.let { viewModel.updateStandList(it.toInt()) }
                }.show()
        }
    }

    private fun initRlv() {
        sportsAdapter = SportsAdapter(ArrayList())
        // Whatever showGroups returns is kept in viewModel.headView; viewModel::loadItemMore
        // handles a group's load-more, and taps inside groups go to clickItemChild.
        viewModel.headView = sportsAdapter.showGroups(binding.rlvSport, headerBinding.root, viewModel::loadItemMore) { position, data ->
            viewModel.clickItemChild(requireActivity(), position, data)
        }
    }

    private fun initObserver() {
        // Collects only while the view exists. On 2 the banner reloads from viewModel.banners, on
        // 3 the hot list reloads from viewModel.hotList, and other values do nothing here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.headFlow.collect {
                when (it) {
                    2 -> (headerBinding.banner as BannerViewPager<CricketBannerBean>).refreshData(viewModel.banners)
                    3 -> hotAdapter.setList(viewModel.hotList)
                }
            }
        }
        viewModel.hotUpdateLiveDate.observe(viewLifecycleOwner) { hotAdapter.setList(it) }
        viewModel.standListLiveDate.observe(viewLifecycleOwner) { standAdapter.setList(it) }
        viewModel.yearListLiveDate.observe(viewLifecycleOwner) {
            // The label shows the first year, or clears when the list is empty.
            headerBinding.tvYear.text = it.firstOrNull()?.value
        }
        viewModel.videoLiveData.observe(viewLifecycleOwner) { sportsAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(viewLifecycleOwner) { sportsAdapter.addData(it) }
        viewModel.groupItemLiveData.observe(viewLifecycleOwner) { sportsAdapter.loadMoreItem(it) }
    }

    override fun initData() {
        initHeader()
        initRlv()
        initObserver()
        viewModel.onRefresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTiming()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }
}
