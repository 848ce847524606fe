/*
 * Shows a cricket match's two squads side by side, starting players and bench players, with a
 * native ad beneath them. initData sets up both lists, registers the observers, requests the
 * squads for the id read in onCreate, then asks whether an ad should show. Each squad update pairs
 * home and away players by index into rows, filling the shorter side with null. An ad impression
 * is reported only when the bottom-ads event arrives while isShow (set in onResume, cleared in
 * onPause) and maxNativeViewShow (set once an ad is displayed) are both true.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.squads

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.PlayersBean
import com.nornelix.daqiandy.databinding.FragmentCricketSquadsBinding
import com.nornelix.daqiandy.event.CricketDetailBottomAdsEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.utils.VerticalItemDecoration
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.jeremyliao.liveeventbus.LiveEventBus

class CricketSquadsFragment : BaseMvvmFragment<FragmentCricketSquadsBinding, CricketSquadsViewModel>() {
    /**
     * Match id read from the "id" argument in onCreate; stays 0 when no argument was given.
     */
    var id: Long = 0
    lateinit var mCricketSquadsAdapter1: CricketSquadsAdapter
    lateinit var mCricketSquadsAdapter2: CricketSquadsAdapter
    var maxNativeView: MaxNativeManualView? = null
    var isShow: Boolean = false // 是否在此素材页面
    /**
     * Becomes true when a network ad reports show or an own ad is bound; nothing in this class
     * sets it back to false.
     */
    var maxNativeViewShow = false
    override val viewModel: CricketSquadsViewModel by viewModels()
    companion object {
        @JvmStatic
        fun newInstance(id: Long) = CricketSquadsFragment().apply {
            arguments = Bundle().apply {
                putLong("id", id)
            }
        }
    }

    private fun initAds() {
        activity?.let {
            // showAds changes views, so it is posted to the UI thread instead of running on
            // whichever thread delivers adState.
            viewModel.getAdState(it) { adState ->
                if (adState) {
                    it.runOnUiThread {
                        showAds()
                    }
                }
            }
        }
    }

    private fun initObserver() {
        viewModel.squadsViewMode.observe(this) { detailBean ->
            binding.apply {
                // The root only becomes visible once squad data arrives.
                root.visibility = View.VISIBLE
                team1Image.loadCircleImageNet(
                    requireContext(),
                    detailBean.home?.logo ?: "",
                    R.drawable.ic_sport_default,
                    24
                )
                team2Image.loadCircleImageNet(
                    requireContext(),
                    detailBean.away?.logo ?: "",
                    R.drawable.ic_sport_default,
                    24
                )
                team1Name.text = detailBean.home?.name
                team2Name.text = detailBean.away?.name
                // 获取正赛球员
                val normalPlayers = mutableListOf<Pair<PlayersBean?, PlayersBean?>>()
                val teamA = detailBean.home?.matchPlayers?.takeIf { it.isNotEmpty() }
                val teamB = detailBean.away?.matchPlayers?.takeIf { it.isNotEmpty() }
                if (teamA != null || teamB != null) {
                    // 计算最大长度（考虑 teamA 和 teamB 的最大索引）
                    val maxLength = maxOf(teamA?.size?.minus(1) ?: 0, teamB?.size?.minus(1) ?: 0)

                    for (i in 0..maxLength) {
                        // 安全获取 i 位置的元素，越界时返回 null
                        val aPlayer = if (i <= (teamA?.size?.minus(1) ?: 0)) teamA?.get(i) else null
                        val bPlayer = if (i <= (teamB?.size?.minus(1) ?: 0)) teamB?.get(i) else null
                        normalPlayers.add(Pair(aPlayer, bPlayer))
                    }
                }
                // Called even with an empty list, which clears rows from an earlier update.
                mCricketSquadsAdapter1.setList(normalPlayers)

                // 获取替补球员
                val substitutePlayer = mutableListOf<Pair<PlayersBean?, PlayersBean?>>()
                val subPlayerA = detailBean.home?.benchPlayers?.takeIf { it.isNotEmpty() }
                val subPlayerB = detailBean.away?.benchPlayers?.takeIf { it.isNotEmpty() }
                // The bench header and list are hidden only when both bench lists are null or
                // empty.
                if (subPlayerA != null || subPlayerB != null) {
                    substitution.visibility = View.VISIBLE
                    substitutionRecycler.visibility = View.VISIBLE
                    // 计算最大长度（考虑 teamA 和 teamB 的最大索引）
                    val maxLength = maxOf(subPlayerA?.size?.minus(1) ?: 0, subPlayerB?.size?.minus(1) ?: 0)

                    for (i in 0..maxLength) {
                        // 安全获取 i 位置的元素，越界时返回 null
                        val aPlayer = if (i <= (subPlayerA?.size?.minus(1) ?: 0)) subPlayerA?.get(i) else null
                        val bPlayer = if (i <= (subPlayerB?.size?.minus(1) ?: 0)) subPlayerB?.get(i) else null
                        substitutePlayer.add(Pair(aPlayer, bPlayer))
                    }
                }else {
                    substitution.visibility = View.GONE
                    substitutionRecycler.visibility = View.GONE
                }
                mCricketSquadsAdapter2.setList(substitutePlayer)
            }
        }

        // Deferred by 500 ms so the window decor view has a measured height; the root is sized to
        // that height minus 134dp, e.g. 2400px at density 3 gives 2400 - 402 = 1998px.
        binding.root.postDelayed( {
            activity?.let {
                val contentHeight = it.window.decorView.height
                val root = binding.root
                val listParams = root.layoutParams
                listParams.height = contentHeight - (it.resources.displayMetrics.density * 134).toInt()
                root.layoutParams = listParams
            }
        }, 500)
        // Reports type 2 for the ad only when this page is visible and an ad has already been
        // shown.
        LiveEventBus.get<CricketDetailBottomAdsEvent>("cricket_detail_bottom_ads").observe(this) { _ ->
            LogUtils.d("isShow===$isShow===maxNativeViewShow===$maxNativeViewShow")
            if (isShow && maxNativeViewShow) {
                activity?.let {
                    viewModel.reportUser(2, it)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.apply {
            teamRecycler.apply {
                layoutManager = LinearLayoutManager(activity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                // Adds 1dp spacing between rows, or 0 when the fragment has no context.
                addItemDecoration(VerticalItemDecoration(0, this@CricketSquadsFragment.context?.run { (resources.displayMetrics.density * 1).toInt() } ?: 0))
                mCricketSquadsAdapter1 = CricketSquadsAdapter(data = arrayListOf())
                adapter = mCricketSquadsAdapter1
            }

            substitutionRecycler.apply {
                layoutManager = LinearLayoutManager(activity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                addItemDecoration(VerticalItemDecoration(0, this@CricketSquadsFragment.context?.run { (resources.displayMetrics.density * 1).toInt() } ?: 0))
                mCricketSquadsAdapter2 = CricketSquadsAdapter(data = arrayListOf())
                adapter = mCricketSquadsAdapter2
            }
        }
    }

    internal fun showAds() {
        LogUtils.d("showAds=====$maxNativeView")
        binding.ctAds.visibility = View.VISIBLE
        // With no ownerAds, a network native ad is loaded from adsPlacementID; otherwise the own
        // ad is bound directly.
        if (viewModel.adsBean?.ownerAds == null) {
            activity?.let { activity ->
                viewModel.adsBean?.adsPlacementID?.let {
                    binding.adsView.addAdsView(activity, it, 0f)
                }
            }
            // The network ad's show callback sets maxNativeViewShow, enabling the impression
            // report.
            binding.adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                override fun click() {
                    activity?.let {
                        // A click is reported as type 1.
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
            // The video URL is preferred; the image URL is used when there is no video and is also
            // passed on its own.
            binding.adsView.setOwnAdsContent(
                viewModel.adsBean?.ownerAds?.videoUrl ?: viewModel.adsBean?.ownerAds?.imageUrl,
                viewModel.adsBean?.width,
                viewModel.adsBean?.height,
                viewModel.adsBean?.ownerAds?.imageUrl
            )
            binding.adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                override fun click() {
                    activity?.let {
                        viewModel.reportUser(1, it)
                        // Along with reporting the click, the own ad is handed to clickAds.
                        viewModel.clickAds(viewModel.adsBean?.ownerAds, it)
                    }
                }

            })
            // An own ad counts as shown as soon as its content is bound.
            maxNativeViewShow = true
        }
    }

    override fun initData() {
        // Must run before initObserver, because the observer calls setList on the lateinit
        // adapters created here.
        initRecyclerView()
        initObserver()
        // Requests squads for the id set in onCreate; the result arrives through squadsViewMode.
        viewModel.getCricketSquads(id)
        initAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.getLong("id", 0) ?: 0
    }

    override fun onDestroyView() {
        // Frees the ad view before the fragment's view is torn down.
        maxNativeView?.destroyView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Blocks impression reports while the page is not in the foreground.
        isShow = false
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // Logs event code 8 on every resume, not just the first.
        UMEventUtil.sportCricketDetailEvent(8)
    }
}
