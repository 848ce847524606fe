/*
 * Plays short videos in a vertically scrolling list, moving one shared RecommendPlayer into
 * whichever row's video container is picked once scrolling stops. initData builds the player, the
 * adapter, the observers and the listeners, in that order. List data arrives through the view
 * model's LiveData and goes into RecommendAdapter. play(position) resets the previously playing
 * row, marks the new row playing, switches preloading, and attaches the player only if that row's
 * container is fully visible. Each bean's state field (0 not playing, 1 playing, 3 finished)
 * drives the adapter's partial rebinds through the "ITEM_PAYLOAD" payload. Mute state is kept in
 * step across AppConfig, the static RecommendAdapter.SOUND_MUTE and the player.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.nornelix.daqiandy.ui.recommend

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.RecommendAdapter
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ShortVideoCommendListBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentRecommendBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.event.VipPaySuccessInfoEvent
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.look.LookQuicklyFragment
import com.nornelix.daqiandy.utils.AutoPlayUtils
import com.nornelix.daqiandy.utils.diff.DiffRecommendCallback
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsHelper
import com.nornelix.daqiandy.widgets.player.JZMediaAliyun
import com.nornelix.daqiandy.widgets.player.RecommendPlayer
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yc.videocache.cache.PreloadManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 此类是用来播放短视频
 */
class RecommendFragment :
    BaseMvvmFragment<FragmentRecommendBinding, RecommendViewModel>() {
    /**
     * Queried for the first and last visible positions during scrolling and for finding a row's
     * view in play.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Set to true after the first onScrolled that sees data, so the initial autoplay happens only
     * once; the refresh observer also checks it before playing row 0.
     */
    var mRvInitFlag = false
    lateinit var recommendAdapter: RecommendAdapter
    /**
     * A single player instance that play() detaches from its old parent and re-adds to the chosen
     * row.
     */
    lateinit var jzvdStdRv: RecommendPlayer
    /**
     * -1 means no row is focused. The listener compares against this value to avoid restarting the
     * same row, and refresh resets it so that row 0 can be picked again.
     */
    var currentPlayerPosition = -1
    var tabTitle = ""

    override val viewModel: RecommendViewModel by viewModels()

    // 记录当前播放过的视频Id
    var playIds = HashSet<String>()

    // 是否是静音状态
    var muteStat = true


    /**
     * initRlv must run before initObserver and initListener, because both use recommendAdapter,
     * which initRlv assigns. initPlayer sets SOUND_MUTE before the adapter is created.
     */
    override fun initData() {
        tabTitle = arguments?.getString(TAB_TITLE) ?: ""
        // 初始化静音状态 ： 1 表示静音 ： 2 表示关闭静音
        muteStat = AppConfig.getMuteState() == 1 || AppConfig.getMuteState() == 0
        LogUtils.info("muteStat===" + muteStat + " " + AppConfig.getMuteState())
        initAds()
        initPlayer()
        initRlv()
        activity?.let {
            viewModel.getCommentList(it)
        }
        initObserver()
        initListener()
    }

    private fun initListener() {
        // Posts true on check_in_view when the list goes idle and false when a drag starts;
        // settling posts nothing, so the value from the drag stays until the list is idle.
        binding.rlvRecommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        LogUtils.debug("=====停止的回调======")
                        LiveDataBus.getInstance().with("check_in_view", Boolean::class.java).postValue(true)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        LogUtils.debug("======滚动的回调======")
                        LiveDataBus.getInstance().with("check_in_view", Boolean::class.java).postValue(false)
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        LogUtils.debug("======惯性滚动的回调======")
                    }
                }
            }
        })

        recommendAdapter.itemChildClick { adapter, view, position ->
            when (view.id) {
                // Both library buttons call selectLibState with the row position; they differ only
                // in the event code sent.
                R.id.ll_lib, R.id.ll_lib1 -> {
                    if (view.id == R.id.ll_lib) {
                        UMEventUtil.RecommendFragmentEvent(4)
                    } else {
                        UMEventUtil.RecommendFragmentEvent(6)
                    }
                    activity?.let {
                        viewModel.selectLibState(it, position)
                    }
                }

                R.id.ctl_replay -> {
                    viewModel.openFilmDetail(requireContext(), position, false)
                    UMEventUtil.RecommendFragmentEvent(9)
                }

                R.id.ll_play -> {
                    viewModel.openFilmDetail(requireContext(), position)
                    UMEventUtil.RecommendFragmentEvent(8)
                }

                R.id.ll_replay -> {
                    // Restarts the shared player and marks the focused row as playing so the
                    // adapter redraws it.
                    jzvdStdRv.startVideo()
                    // 当前列表正在播放的那一项播放状态设置为播放中
                    recommendAdapter.data[currentPlayerPosition].state = 1
                    recommendAdapter.notifyItemChanged(
                        currentPlayerPosition,
                        "ITEM_PAYLOAD"
                    )
                    UMEventUtil.RecommendFragmentEvent(7)
                }

                R.id.ll_sound -> {
                    // SOUND_MUTE still holds the state from before the tap. For example, if it is
                    // true, this stores 2, unmutes the player and then flips the flag to false.
                    AppConfig.setMuteState(if (RecommendAdapter.SOUND_MUTE) 2 else 1)
                    jzvdStdRv.setMute(!RecommendAdapter.SOUND_MUTE)
                    LogUtils.info("SOUND_MUTE:" + RecommendAdapter.SOUND_MUTE)
                    RecommendAdapter.SOUND_MUTE = !RecommendAdapter.SOUND_MUTE
                    adapter.notifyItemChanged(
                        currentPlayerPosition,
                        "ITEM_PAYLOAD"
                    )
                    // Read after the flip, so this passes the value the flag holds after the tap.
                    UMEventUtil.RecommendFragmentEvent(
                        3,
                        RecommendAdapter.SOUND_MUTE
                    )
                }
            }
        }
        // Tapping the row body opens the detail screen the same way ctl_replay does, with false as
        // the third argument.
        recommendAdapter.itemClick { _, _, position ->
            viewModel.openFilmDetail(requireContext(), position, false)
        }
        // Both ad callbacks go to showAdsType; the second argument is true when an ad is shown and
        // false when it is clicked.
        recommendAdapter.adsListener = object : RecommendAdapter.OnAdsListener {
            override fun click(ownerAds: BannerBean?) {
                viewModel.showAdsType(ownerAds, false)
            }

            override fun show(ownerAds: BannerBean?) {
                viewModel.showAdsType(ownerAds, true)
            }
        }
    }

    private fun initObserver() {
        // A refresh replaces the whole list. Row 0 is autoplayed here only if the initial scroll
        // pass already ran and viewModel.isFirst is set; otherwise the first onScrolled starts
        // playback.
        viewModel.commendRefreshLiveDate.observe(this) {
            recommendAdapter.setList(it)
            if (mRvInitFlag && viewModel.isFirst) {
                play(0)
            }
        }
        viewModel.commendListLiveDate.observe(this) {
            // This is the old size, read before setList, so it is the position of the first
            // appended row.
            val index = recommendAdapter.data.size
            recommendAdapter.setList(it)
            recommendAdapter.notifyItemChanged(index)
        }
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map carries either a refresh key or a load-more key, and refresh wins if both
            // are present. A missing or false value finishes the action as failed.
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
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
        // true shows the no-more-data footer; false re-enables loading more.
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }
        // Emits the position of one row whose library state changed; the adapter takes the view
        // model's list and only that row rebinds.
        viewModel.libraryLiveData.observe(this) {
            recommendAdapter.data = viewModel.commendList
            recommendAdapter.notifyItemChanged(it, "ITEM_PAYLOAD")
        }

        // 退出登录之后也需要同步刷新
        LiveDataBus.getInstance().with("logout", String::class.java)
            .observe(this) {
                viewModel.getCommentList(requireContext())
            }
        // 登录成功的时候刷新列表
        LiveDataBus.getInstance().with("login_success", Int::class.java)
            .observe(this) {
                viewModel.getCommentList(requireContext())
            }

        // Emits a start position. Rows from there are rebound with the payload, and the whole list
        // size is passed as the count.
        viewModel.adsLiveData.observe(this) {
            LogUtils.info("addAdsList===position===$it viewModel.commendList==" + viewModel.commendList.size)
            recommendAdapter.data = viewModel.commendList
            recommendAdapter.notifyItemRangeChanged(it, recommendAdapter.data.size, "ITEM_PAYLOAD")
        }

        // 监听会员支付事件
        LiveEventBus.get<VipPaySuccessInfoEvent>("vip_pay_success_info").observe(this) {
            // After a membership payment, the ad views are updated only while the fragment is
            // attached and the user is a member.
            if (activity != null && VipHelper.instance.isMember()) {
                recommendAdapter.updateAdsView()
            }
        }
    }

    private fun initPlayer() {
        jzvdStdRv = RecommendPlayer(requireContext())
        // Converts 15dp to pixels for the top corners; at density 3 this gives 45px.
        jzvdStdRv.setLeftTopRadius((15 * requireActivity().resources.displayMetrics.density).toInt())
        jzvdStdRv.setRightTopRadius((15 * requireActivity().resources.displayMetrics.density).toInt())
        jzvdStdRv.id = R.id.jzvdplayer
        // SOUND_MUTE is a static flag on the adapter, shared with this fragment and read when rows
        // bind.
        RecommendAdapter.SOUND_MUTE = muteStat
        jzvdStdRv.setMute(muteStat)
        jzvdStdRv.setOnProgressListener(object : RecommendPlayer.OnPlayerListener {
            override fun clickPlayer(currentPosition: Long) {
                viewModel.openFilmDetail(requireContext(), currentPlayerPosition, false)
                UMEventUtil.RecommendFragmentEvent(5, false, jzvdStdRv.currentPositionWhenPlaying/1000)
            }

            // Marks the network as unavailable so the next play() shows the Wi-Fi dialog instead
            // of starting; replayClick sets the flag back.
            override fun pause(currentPosition: Long) {
                viewModel.isNetworkAvailable = false
                Jzvd.goOnPlayOnPause()
            }

            override fun replayClick(currentPosition: Long) {
                viewModel.isNetworkAvailable = true
                // Bounds are checked before reading the row, and playback resumes only if that row
                // was in the playing state.
                if (currentPlayerPosition < 0) return
                if (recommendAdapter.data.size <= currentPlayerPosition) return
                if (recommendAdapter.data[currentPlayerPosition].state == 1)
                    jzvdStdRv.startResumePlay()
            }

            override fun seekTimePosition(progress: Int, position: Long, duration: Long) {
                LogUtils.info("jzvdStdRv progress===$progress")
                // Progress of 100 or more counts as the end: the focused row moves to state 3 and
                // its view rebinds.
                if (progress >= 100) {
                    // 到达结束位置 将播放状态设置为播放完毕状态
                    LogUtils.info("到达结束位置 currentPlayerPosition==$currentPlayerPosition")
                    recommendAdapter.data[currentPlayerPosition].state = 3 // 设置正在播放的状态为播放完毕
                    recommendAdapter.notifyItemChanged(
                        currentPlayerPosition,
                        "ITEM_PAYLOAD"
                    )
                    UMEventUtil.RecommendFragmentEvent(2)
                }
            }

            override fun setMuteListener(isMute: Boolean) {
                LogUtils.info("SOUND_MUTE:isMute=" + isMute)
                // Writes 1 for muted and 2 for unmuted, the same encoding initData reads back.
                AppConfig.setMuteState(if (isMute) 1 else 2)
                RecommendAdapter.SOUND_MUTE = isMute
                // 刷新控件位置
                if (currentPlayerPosition >= 0) {
                    recommendAdapter.notifyItemChanged(
                        currentPlayerPosition,
                        "ITEM_PAYLOAD"
                    )
                }
                LogUtils.info("SOUND_MUTE:" + RecommendAdapter.SOUND_MUTE)
                UMEventUtil.RecommendFragmentEvent(3, isMute)
            }
        })
        // 初始化的时候判断当前网络类型
        viewModel.isNetworkAvailable = JZUtils.isWifiConnected(context)
    }

    private fun initRlv() {
        val list = mutableListOf<ShortVideoCommendListBean>()
        // The adapter starts empty; rows arrive later through setList in the observers.
        recommendAdapter = RecommendAdapter(list)
        binding.rlvRecommend.adapter = recommendAdapter
        mLayoutManager = LinearLayoutManager(activity)
        binding.rlvRecommend.layoutManager = mLayoutManager
        binding.rlvRecommend.addItemDecoration(
            LinearDivider(
                requireActivity().getCompatColor(R.color.frg_recommend_recyclerview_divide),
                (16 * requireActivity().resources.displayMetrics.density).toInt(),
                true
            )
        )
        // setList in the observers diffs old and new rows with this callback.
        recommendAdapter.setDiffCallback(DiffRecommendCallback())
        binding.rlvRecommend.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // When a row leaves the window, its video container is emptied if its first child is a
            // RecommendPlayer. This frees the shared player so play() can add it to another row.
            override fun onChildViewDetachedFromWindow(view: View) {
                // 回收播放器
                val container = view.findViewById<View>(R.id.videoplayer) as FrameLayout
                val player = container.getChildAt(0) as RecommendPlayer?
                if (player != null) {
                    container.removeAllViews()
                }
            }
        })
        // 监听列表的滚动
        binding.rlvRecommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动停止时查找要播放的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recommendAdapter.data.isNullOrEmpty()) {
                    AutoPlayUtils.findPlayPosition(
                        recyclerView,
                        R.id.ct_recommend_root,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition(),
                        listener
                    )
                    LogUtils.verbose("获取移动到结束的时候展示的位置 开始位置" + mLayoutManager.findFirstVisibleItemPosition() + " 结束位置" + mLayoutManager.findLastVisibleItemPosition())
                } else {
                    LogUtils.verbose("没有移动距离---")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 当列表没有数据时不需要此回调
                if (recommendAdapter.data.isNullOrEmpty()) return

                // Only real vertical movement is reported, with the 0.2f threshold passed as
                // given.
                if (dy != 0) {
                    AutoPlayUtils.onScrollRange(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), 0.2f)
                }
                // 初始化第一次进入的时候播放第一条视频
                if (!mRvInitFlag) {
                    // RecyclerView also calls onScrolled after a layout changes the visible range,
                    // so this runs once the first data is laid out and starts the first video. The
                    // flag below stops it from repeating.
                    AutoPlayUtils.findPlayPosition(
                        recyclerView,
                        R.id.ct_recommend_root,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition(),
                        listener
                    )
                    mRvInitFlag = true
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener {
            activity?.let {
                // Cleared before reloading so play() does not reset a row index from the old list.
                currentPlayerPosition = -1
                viewModel.onRefresh(it)
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            activity?.let {
                viewModel.onLoadMore(it)
            }
        }
    }

    /**
     * Returns [first, last] visible positions from the layout manager.
     */
    private fun findRangeLinear(layoutManager: LinearLayoutManager): IntArray {
        return intArrayOf(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }


    /**
     * 获取移动到结束的时候展示的播放位置的回调
     */
    var listener: AutoPlayUtils.OnPlayListener =
        AutoPlayUtils.OnPlayListener { currentPlayerPosition ->
            LogUtils.info("AutoPlayUtils.onPlayListener====position===$currentPlayerPosition  binding.rlvRecommend.isComputingLayout=${binding.rlvRecommend.isComputingLayout} currentPlayerPosition==${this@RecommendFragment.currentPlayerPosition}")
            // Stopping on the row that is already focused does not restart it.
            if (this@RecommendFragment.currentPlayerPosition != currentPlayerPosition) {
                play(currentPlayerPosition)
            }
        }

    /**
     * 播放Item操作
     */
    private fun play(position: Int) {
        // Posting defers the work until after the current scroll or layout pass, since
        // RecyclerView rejects adapter notifications while it is computing layout.
        binding.rlvRecommend.post {
            val data = recommendAdapter.data
            // 当没有数据或者是超过没有聚焦的时候return
            if (data.size == 0 || data.size <= currentPlayerPosition) {
                return@post
            }

            // 记录之前播放的currentPlayerPosition
            var lastCurrentPlayerPosition = currentPlayerPosition

            // 重置之前播放项的状态
            if (lastCurrentPlayerPosition >= 0) {
                // The previously focused row goes back to state 0 so its view stops showing the
                // playing state.
                data[currentPlayerPosition].state = 0 // 设置重置的状态为未播放
                recommendAdapter.data = data
                recommendAdapter.notifyItemChanged(
                    currentPlayerPosition,
                    "ITEM_PAYLOAD"
                ) // 通知停止播放
            }

            viewModel.saveRecommendBehavior(requireContext(), position)
            data[position].state = 1 // 设置正在播放的状态为播放中

            recommendAdapter.data = data
            recommendAdapter.notifyItemChanged(
                position,
                "ITEM_PAYLOAD"
            ) // 通知刷新播放

            // 网络可用时才切换预加载
            if (viewModel.isNetworkAvailable) {
                // Preloading pauses at the old index and resumes at the new one. The second
                // argument is true when moving up, so going from 5 to 2 passes true and going from
                // 2 to 5 passes false. With no previous row, the pause gets -1.
                PreloadManager.getInstance(context)
                    .pausePreload(lastCurrentPlayerPosition, position < lastCurrentPlayerPosition)
                PreloadManager.getInstance(context)
                    .resumePreload(position, position < lastCurrentPlayerPosition)
            }

            // 播放前更新当前聚焦的position
            currentPlayerPosition = position

            // region 判断视频区域是否完整可见

            // view 在屏幕中的位置
            val bounds = Rect()

            var itemContainer = mLayoutManager.findViewByPosition(position)

            val ctContainer =
                itemContainer?.findViewById<FrameLayout>(R.id.videoplayer)

            ctContainer?.getLocalVisibleRect(bounds)

            var height = ctContainer?.height ?: 0

            // getLocalVisibleRect clips to what is on screen, so top 0 and bottom equal to the
            // height means the container is not cut off vertically; otherwise nothing is played.
            if (bounds.top != 0 || bounds.bottom != height) {
                return@post
            }
            //endregion

            // 记录正在播放的bean
            val recomBean = data[position]
            // A View can have only one parent, so the player is removed from its previous row
            // before addView.
            removeViewFormParent(jzvdStdRv)

            // An empty or null URL is passed straight through as an empty string; otherwise the
            // URL goes through PreloadManager.getPlayUrl.
            if (recomBean.videoUrl.isNullOrEmpty()) {
                jzvdStdRv.setUp(
                    recomBean.videoUrl ?: "", "", 0,
                    JZMediaAliyun::class.java
                )
            } else {
                jzvdStdRv.setUp(
                    PreloadManager.getInstance(context)
                        .getPlayUrl(recomBean.videoUrl), "", 0,
                    JZMediaAliyun::class.java
                )
            }

            recomBean.coverHorizontalImage?.let {
                jzvdStdRv.posterImageView.loadRoundImageNet(
                    requireContext(),
                    it,
                    15,
                    R.drawable.ic_big_img_empty,
                    351,
                    true,
                    true,
                    true,
                    false,
                    false
                )
            }

            // Index 0 places the player beneath the container's other children, which FrameLayout
            // draws on top.
            ctContainer?.addView(jzvdStdRv, 0)

            LogUtils.info("viewModel.isNetworkAvailable===" + viewModel.isNetworkAvailable)
            // When the network flag is off, this shows the Wi-Fi dialog instead of starting
            // playback.
            if (viewModel.isNetworkAvailable) {
                jzvdStdRv.startVideoAfterPreloading()
                UMEventUtil.RecommendFragmentEvent(1)
            } else {
                jzvdStdRv.showWifiDialog()
            }

            // Records the id of each row that reached this point; onResumeChild resets the set to
            // the resumed row.
            playIds.add(recomBean.id.toString())
        }
    }

    /**
     *  可见区域超过一半时恢复广告视图
     */
    private fun recordViewCount(view: View?) {
        // Resumes a row's ad view only when that row is roughly on screen.
        if (view == null || view.visibility != View.VISIBLE || !view.isShown) {
            // view 为空、不可见或处于隐藏状态
            return
        }

        // 首先判断视图是否可见
        if (view.getGlobalVisibleRect(Rect())) {
            // 视图在屏幕上有可见区域
        } else {
            // 不可见
            return
        }

        val top = view.top
        val halfOfView = view.height / 2 // 获取 view 的一半高度
        val screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0

        // 负数且绝对值大于 1/2 则不可见
        if ((top < 0 && abs(top) > halfOfView)) {
            return
        }

        // 超出屏幕底部一半则不可见
        if (view.top > screenHeight - halfOfView) {
            return
        }

        // Only rows whose layout contains adsView have anything to resume.
        val adsView = view.findViewById<NativeAdsView>(R.id.adsView)
        adsView?.apply {
            resume()
        }
    }

    /**
     * Detaches v from its parent if it has one; null input or a parent that is not a ViewGroup
     * does nothing.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) return
        val parent = v.parent
        if (parent is ViewGroup) {
            parent.removeView(v)
        }
    }

    /**
     * 进入界面的时候查看可见区域的广告
     */
    fun getRlvViewVisible() {
        // Walks every visible position and checks whether that row's ad should resume.
        val layoutManager = binding.rlvRecommend.layoutManager as LinearLayoutManager
        findRangeLinear(layoutManager).let {
            for (i in it[0]..it[1]) {
                recordViewCount(layoutManager.findViewByPosition(i))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending preload tasks, then destroys each cached native ad; null entries are
        // skipped.
        PreloadManager.getInstance(context).removeAllPreloadTask()
        recommendAdapter.btAdInfoAdMap.values.forEach {
            it?.let { it1 -> MaxAdsHelper.instance.destroyNativeAd(it1) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses whatever Jzvd is currently playing through the library's static call.
        Jzvd.goOnPlayOnPause()
        LogUtils.info("RecommendFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        // 父界面可见时才恢复播放
        val parentFragment = parentFragment
        // Playback resumes here only when the parent LookQuicklyFragment reports itself visible.
        if (parentFragment is LookQuicklyFragment && parentFragment.isVisibleToUser()) {
            onResumeChild()
        }
    }

    /**
     * Reapplies the shared mute flag, then resumes only a focused row that was playing, and only
     * while the network flag is set. It resets playIds to that row's id.
     */
    fun onResumeChild() {
        jzvdStdRv.setMute(RecommendAdapter.SOUND_MUTE)
        if (currentPlayerPosition >= 0 && recommendAdapter.data.size > currentPlayerPosition) {
            val dataDTO = recommendAdapter.data[currentPlayerPosition]
            // 仅恢复播放中的视频
            if (dataDTO.state == 1 && viewModel.isNetworkAvailable) {
                jzvdStdRv.setMediaInterface(JZMediaAliyun::class.java)
                jzvdStdRv.startResumePlay()
                playIds.clear()
                playIds.add(dataDTO.id.toString())
                UMEventUtil.RecommendFragmentEvent(1)
            }
        }
        LogUtils.info("RecommendFragment onResume")
        // After 2 seconds, checks the visible rows so their ad views can resume.
        lifecycleScope.launch {
            delay(2000)
            getRlvViewVisible()
        }
    }

    private fun initAds() {
    }

    companion object {
        private const val TAB_TITLE = "tab_title"

        /**
         * The title is stored under TAB_TITLE; initData reads it back, and a missing value becomes
         * an empty string.
         */
        @JvmStatic
        fun newInstance(title: String) =
            RecommendFragment().apply {
                arguments = Bundle().apply {
                    putString(TAB_TITLE, title)
                }
            }
    }
}
