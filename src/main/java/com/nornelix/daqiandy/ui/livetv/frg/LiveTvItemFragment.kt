/*
 * Shows one language's live TV categories in a list with pull-to-refresh and load-more, backed by
 * LiveTvItemViewModel. The language id is read from the fragment arguments in onCreate and passed
 * to the view model in initData. initData also builds the adapter, then wires the listeners and
 * then the observers. The view model reports refresh and load-more results, the full list and each
 * appended page through LiveData, and the fragment applies them to the refresh layout and the
 * adapter. Scroll state is broadcast on an app-wide bus, and the adapter's ads are updated when
 * the user is a member after a login or payment event.
 */
package com.nornelix.daqiandy.ui.livetv.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.LiveTvAdapter
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.databinding.FragmentLiveTvItemBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.VipPaySuccessInfoEvent
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveTvItemFragment : BaseMvvmFragment<FragmentLiveTvItemBinding, LiveTvItemViewModel>() {

    /**
     * Stays 0 when the fragment has no arguments. newInstance stores it under "param1".
     */
    private var languageId: Long = 0

    /**
     * Assigned only in initData, so any earlier access, including the one in onDestroy, throws
     * because the property is lateinit.
     */
    lateinit var liveTvAdapter: LiveTvAdapter

    override val viewModel: LiveTvItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            languageId = it.getLong("param1")
        }
    }

    /**
     * The adapter must be created before initListener and initObserver run, because both use it.
     */
    override fun initData() {
        liveTvAdapter = LiveTvAdapter(arrayListOf())
        binding.rlvNews.adapter = liveTvAdapter
        LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false).run {
            this.findViewById<TextView>(R.id.tv_content).text = getString(R.string.history_empty)
            liveTvAdapter.setEmptyView(this)
        }
        binding.rlvNews.layoutManager = LinearLayoutManager(requireContext())
        // Loading starts here, before the observers below are attached. Values the view model
        // posts before that point are delivered once observation begins.
        viewModel.initData(viewLifecycleOwner, requireContext(), languageId)
        initListener()
        initObserver()
    }

    private fun initListener() {
        binding.rlvNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0, 1 and 2 are RecyclerView's idle, dragging and settling states.
                when(newState){
                    //静止
                    0->{
                        LogUtils.debug("=====停止的回调======")
                        // Idle posts true on "check_in_view" and dragging posts false. Settling
                        // posts nothing, so the last value stays false until the list comes to
                        // rest.
                        LiveDataBus.get().with("check_in_view",Boolean::class.java).postValue(true)
                    }

                    //滚动
                    1->{
                        LogUtils.debug("======滚动的回调======")
                        LiveDataBus.get().with("check_in_view",Boolean::class.java).postValue(false)
                    }

                    //惯性滚动
                    2->{
                        LogUtils.debug("======惯性滚动的回调======")
                    }
                }
            }
        })
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh(requireContext())
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore(requireContext())
        }
        // The item at the clicked position is cast to LiveTvCategory and passed to the view model.
        liveTvAdapter.setOnItemChildClickListener { _, _, position ->
            viewModel.openChannel(requireContext(), liveTvAdapter.data[position] as LiveTvCategory)
        }
        liveTvAdapter.listener = object :LiveTvAdapter.ClickChildListener{
            override fun itemChildClick(data: MutableList<Channel>, position: Int) {
                viewModel.openLiveTvDetail(requireContext(), data, position)
            }
        }
        // Ad impressions and ad clicks both go to showAdsType. The boolean is true for a show and
        // false for a click.
        liveTvAdapter.setOnAdsTypeListener(object :LiveTvAdapter.OnAdsListener{
            override fun show(ownerAds: BannerBean?) {
                viewModel.showAdsType(ownerAds,true)
            }

            override fun click(ownerAds: BannerBean?) {
                viewModel.showAdsType(ownerAds,false)
            }
        })
    }

    private fun initObserver() {
        viewModel.refreshAndMoreLiveData.observe(viewLifecycleOwner) {
            // A map without the STATE_REFRESH key is treated as a load-more result. For example,
            // {STATE_REFRESH=false} gives finishRefresh(false), and a map without STATE_MORE gives
            // finishLoadMore(false), because null is not true.
            if (it.contains(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.info("STATE_REFRESH===" + it[RefreshAndMore.STATE_REFRESH.name])
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.info("STATE_MORE===" + it[RefreshAndMore.STATE_MORE.name])
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }
        binding.refreshLayout.setEnableLoadMore(true)
        // True shows the no-more-data footer. False clears it so load-more can fire again.
        viewModel.noMoreDataMutableLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        viewModel.liveTvLiveData.observe(viewLifecycleOwner){
            // The list is replaced and scrolled to the top. Later pages arrive through
            // loadDataLiveData.
            liveTvAdapter.setList(it)
            binding.rlvNews.layoutManager?.scrollToPosition(0)
            // After 2s, refresh the first item if its ad has not been shown yet
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so the wait is cancelled once the
                // fragment is destroyed.
                delay(2000L)
                if (liveTvAdapter.data.isEmpty()) return@launch
                val category = liveTvAdapter.data[0] as LiveTvCategory
                // Item 0 is rebound only when isExitAds is true, adsPlacementID is non-empty and
                // adsShow is null or false.
                if(category.isExitAds == true && !category.adsPlacementID.isNullOrEmpty() && category.adsShow != true){
                    liveTvAdapter.notifyItemChanged(0)
                }
            }
        }
        viewModel.loadDataLiveData.observe(viewLifecycleOwner){
            liveTvAdapter.addData(it)
        }

        // A login result only changes the ads when VipHelper reports the user is a member.
        LiveDataBus.get().with("login_success", Int::class.java).observe(viewLifecycleOwner) {
            if (VipHelper.instance.isMember()) {
                liveTvAdapter.updateAdsView()
            }
        }
        //监听支付成功
        LiveEventBus.get<VipPaySuccessInfoEvent>("vip_pay_success_info").observe(viewLifecycleOwner) {
            if (VipHelper.instance.isMember()) {
                liveTvAdapter.updateAdsView()
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param languageId Parameter 1.
         * @return A new instance of LiveTvItemFragment.
         */
        @JvmStatic
        fun newInstance(languageId: Long) =
            LiveTvItemFragment().apply {
                // This key must match the one read in onCreate.
                arguments = Bundle().apply {
                    putLong("param1", languageId)
                }
            }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        // Releases the native ad held by the adapter, if there is one, before the fragment is
        // destroyed.
        liveTvAdapter.btAdInfoAd?.let {
            MaxAdsHelper.instance.destroyNativeAd(it)
        }
        super.onDestroy()
    }
}
