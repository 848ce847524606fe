/*
 * Shows a cricket live-TV page with three parts: a horizontal strip of stream lines, a two-column
 * channel grid and one native ad slot. The stream lines come from the activity-wide
 * CricketDetailViewModel, and the channels come from this fragment's own view model. initData sets
 * these up in order: adapters, then observers, then click listeners, then data loading, then the
 * ad-state request. isShow and maxNativeViewShow are both set by this fragment's own lifecycle and
 * ad callbacks, and both must be true before a bottom-ads bus event leads to a report.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.frg

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ChannelAdapter
import com.nornelix.daqiandy.adapter.CricketDetailLineAdapter
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.databinding.FragmentCricketLiveTvBinding
import com.nornelix.daqiandy.event.CricketDetailBottomAdsEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailViewModel
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpaceItem1Decoration
import com.jeremyliao.liveeventbus.LiveEventBus

class CricketLiveTvFragment : BaseMvvmFragment<FragmentCricketLiveTvBinding, CricketLiveTvViewModel>() {

    override val viewModel: CricketLiveTvViewModel by viewModels()

    /**
     * Created in initRlv, so initObserver and initListener must run after it, or accessing this
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var channelAdapter: ChannelAdapter

    /**
     * Scoped to the activity, so the line list and the live-URL loading are shared with the
     * activity rather than owned by this fragment.
     */
    private val detailViewModel: CricketDetailViewModel by activityViewModels()
    private val lineAdapter = CricketDetailLineAdapter(ArrayList())

    /**
     * True from onResume until onPause; it gates the report made on the bottom-ads bus event.
     */
    var isShow: Boolean = false
    var maxNativeView: MaxNativeManualView? = null
    /**
     * Set when the network ad calls show(), or right after owner-ad content is set; nothing in
     * this class sets it back to false.
     */
    var maxNativeViewShow = false

    private fun initAds() {
        activity?.let {
            // Views are changed only when the state is true, and showAds is posted through
            // runOnUiThread because it touches views. If the activity is null, no ad state is
            // requested at all.
            viewModel.getAdState(it) { state ->
                if (state) {
                    it.runOnUiThread {
                        showAds()
                    }
                }
            }
        }
    }


    private fun initObserver() {
        // Each emission replaces the whole line list.
        detailViewModel.liveListLiveData.observe(this) { lineAdapter.setList(it) }

        viewModel.liveTvLiveData.observe(this) {
            // A null value or null channels leave the grid as it is; an empty list shows the empty
            // view.
            it?.let { it1 ->
                it1.channels?.let { it2 ->
                    channelAdapter.setList(it2)
                }
            }
        }

        // Size the root view to the window height minus 134dp
        binding.rootView.postDelayed({
            activity?.let {
                // The height is read after a 500 ms delay. For example, a decor height of 2400 px
                // at density 3 gives 2400 - 402 = 1998 px.
                val height = it.window.decorView.height
                val layoutParams = binding.rootView.layoutParams
                layoutParams.height = height - (it.resources.displayMetrics.density * 134).toInt()
                binding.rootView.layoutParams = layoutParams
            }
        }, 500)

        LiveEventBus
            .get<CricketDetailBottomAdsEvent>("cricket_detail_bottom_ads")
            .observe(this) {
                // Reports with type 2 only while resumed and after an ad was shown; otherwise the
                // event is only logged.
                LogUtils.log("isShow===${isShow}===maxNativeViewShow===${maxNativeViewShow}")
                if (isShow) {
                    if (maxNativeViewShow) {
                        activity?.let {
                            viewModel.reportUser(2, it)
                        }
                    }
                }
            }

    }


    private fun initRlv() {
        binding.rlvLine.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.rlvLine.adapter = lineAdapter

        binding.rlvChannel.layoutManager = GridLayoutManager(requireActivity(), 2)

        // The span count of 2 matches the grid. The two spacings are 10dp and 11dp converted to
        // pixels, for example 30 and 33 px at density 3.
        val gridSpaceItemDecoration = GridSpaceItem1Decoration(
            2,
            (requireActivity().resources.displayMetrics.density * 10f).toInt(),
            (requireActivity().resources.displayMetrics.density * 11f).toInt()
        )

        binding.rlvChannel.addItemDecoration(gridSpaceItemDecoration)

        val mData: ArrayList<Channel> = arrayListOf()
        // Starts empty; channels arrive through the liveTvLiveData observer.
        channelAdapter = ChannelAdapter(mData)
        binding.rlvChannel.adapter = channelAdapter

        val inflate: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
        inflate.findViewById<TextView>(R.id.tv_content).setText(this.getString(R.string.history_empty))
        // Shown with the history_empty text whenever the channel list is empty.
        channelAdapter.setEmptyView(inflate)

    }


    companion object {
        @JvmStatic
        fun newInstance(): CricketLiveTvFragment {
            val fragment = CricketLiveTvFragment()
            return fragment
        }
    }

    override fun initData() {
        initRlv()
        initObserver()
        initListener()
        viewModel.initData()
        initAds()
    }


    fun showAds() {
        LogUtils.log("showAds=====${maxNativeView}")
        binding.ctAds.visibility = View.VISIBLE
        // With no owner ad, a network placement is added by ID. If adsBean or the ID is null, no
        // view is added, but the listener is still set.
        if (viewModel.adsBean?.ownerAds == null) {
            activity?.let { fragmentActivity ->
                viewModel.adsBean?.adsPlacementID?.let {
                    binding.adsView.addAdsView(fragmentActivity, it, 0f)
                }
            }


            binding.adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                override fun click() {
                    activity?.let {
                        viewModel.reportUser(1, it)
                    }
                }

                override fun close() {

                }

                override fun show() {
                    maxNativeViewShow = true
                }

            })
        } else {
            // The video URL is preferred over the image URL as the main content, and the image URL
            // is also passed as the fourth argument.
            binding.adsView.setOwnAdsContent(
                viewModel.adsBean?.ownerAds?.videoUrl ?: viewModel.adsBean?.ownerAds?.imageUrl,
                viewModel.adsBean?.width,
                viewModel.adsBean?.height,
                viewModel.adsBean?.ownerAds?.imageUrl
            )
            binding.adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                override fun click() {
                    activity?.let {
                        // A click is reported with type 1 before the owner ad's click is handled.
                        viewModel.reportUser(1, it)
                        viewModel.clickAds(viewModel.adsBean?.ownerAds, it)
                    }
                }
            })
            // An owner ad counts as shown as soon as its content is set, with no show callback.
            maxNativeViewShow = true
        }

    }

    override fun onDestroyView() {
        // Skipped by the safe call when no manual view was set.
        maxNativeView?.destroyView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // Sends event code 10 on every resume, not just the first.
        UMEventUtil.sportCricketDetailEvent(10)
    }

    private fun initListener() {
        lineAdapter.itemClick { _, _, position ->
            lineAdapter.selectPosition(position)
            // Marks the tapped line, then runs the detail view model's ad step, and only in its
            // callback fetches the live URL for that line.
            detailViewModel.showAds(requireActivity()) { detailViewModel.getLiveUrl(lineAdapter.data[position]) }
        }
        channelAdapter.itemClick { adapter, view, position ->
            activity?.let {
                // Skipped if the fragment is no longer attached to an activity.
                viewModel.openChannelDetail(it, channelAdapter.data[position])
            }

        }

    }


}
