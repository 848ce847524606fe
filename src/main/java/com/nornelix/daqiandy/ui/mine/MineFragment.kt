/*
 * Drives the account screen: a login overlay, the profile header, a VIP panel and lists for
 * downloads, watch history, watch list, thematic collections and games. initData wires the
 * adapters and observers once. Every onResume then calls getData, which asks MineViewModel to
 * reload, and the view model's LiveData feeds the adapters and toggles section visibility.
 * App-wide bus events for login, logout, profile and download changes do the same. Download rows
 * start or stop tasks through DownloadService, and the VIP panel's clicks open VipWebViewActivity
 * through a result launcher whose success result refreshes the panel.
 */
package com.nornelix.daqiandy.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.bean.User
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.adapter.GamesAdapter
import com.nornelix.daqiandy.adapter.MineDownloadAdapter
import com.nornelix.daqiandy.adapter.MineHistoryAdapter
import com.nornelix.daqiandy.adapter.ThematicCollectionAdapter
import com.nornelix.daqiandy.adapter.WatchListAdapter
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.bean.ThematicCollectionBean
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.bean.WatchListBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.FragmentMineBinding
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.download.DownloadTaskRegistry
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.episode.EpisodeDownloadActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.history.HistoryActivity
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import com.nornelix.daqiandy.ui.setting.SettingActivity
import com.nornelix.daqiandy.ui.vip.MineVipLayoutLister
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.utils.diff.DiffDownloadCallback
import com.nornelix.daqiandy.widgets.BuildConfigDialogFragment
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider
import com.jeremyliao.liveeventbus.LiveEventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.util.ArrayList

@RuntimePermissions
class MineFragment : BaseMvvmFragment<FragmentMineBinding, MineViewModel>(), MineVipLayoutLister {
    /**
     * These adapters are created by the init methods that initData calls. The observers in
     * initObserve use them, so those observers rely on initData having finished before any value
     * is delivered.
     */
    private lateinit var mineDownloadAdapter: MineDownloadAdapter
    private lateinit var mineHistoryAdapter: MineHistoryAdapter
    private lateinit var watchListAdapter: WatchListAdapter
    private lateinit var thematicCollectionAdapter: ThematicCollectionAdapter
    private lateinit var gamesAdapter: GamesAdapter
    /**
     * Read by the watch list's layout manager. It is false while the empty-state placeholders
     * cycle, which blocks horizontal dragging, and watchListLiveData sets it back to true.
     */
    var isWatchScroll = true
    /**
     * Read by the collection layout manager. It is false while collectionEmptyLiveData's
     * placeholders are shown, and true again once collectionLiveData delivers real data.
     */
    var isCollectionScroll = true
    var loginSuccess:Boolean = false
    var pointWebView: WebView? = null
    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * AndroidX requires of registerForActivityResult. All three VIP entry points below return
     * here.
     */
    var registerVip: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // A missing extra becomes an empty string, which matches neither branch, so only
                // an explicit success value refreshes the panel. A failed purchase is accepted and
                // ignored.
                val resultValue = data?.getStringExtra("purchase_type") ?: ""
                LogUtils.info("VipWebViewActivity===$resultValue")
                when (resultValue) {
                    "purchase_type_success" -> {
                        binding.mineVipLayout.showView()
                    }

                    "purchase_type_failed" -> {}
                }
            }
        }
    /**
     * Runs the one-time setup: section titles, the first profile request, observers, adapters,
     * listeners and the VIP visibility config request. Section contents themselves are loaded by
     * getData from onResume.
     */
    override fun initData() {
        binding.itemHistoryTitle.tvLabelTitle.text = getString(R.string.mine_history)
        binding.itemWatchTitle.tvLabelTitle.text = getString(R.string.mine_lib)
        binding.itemCollectionTitle.tvLabelTitle.text = getString(R.string.mine_collection)
        // The login tip string carries a format placeholder, which is filled with the app name.
        binding.tvAppName.text = getString(R.string.mine_login_tip1).format(getString(R.string.app_name))
        binding.itemGameTitle.tvLabelTitle.text = getString(R.string.mine_game)

        viewModel.getUserMsg(activity)

        initObserve()
        initDownLoadCorrelation()
        initListener()
        initHistory()
        initWatchList()
        initThematicCollection()
        initGame()
        // The base-URL switch is hidden. Its click handler still opens the build config dialog if
        // the view is ever made visible.
        binding.tvChangeBaseUrl.visibility = View.GONE

        binding.tvChangeBaseUrl.click {
            val dialog = BuildConfigDialogFragment.newInstance()
            dialog.show(childFragmentManager, "BuildConfigDialogFragment")
        }
        // Lets the VIP layout call back into the three mineVipLayoutLister overrides at the end of
        // this class.
        binding.mineVipLayout.mMineVipLayoutLister = this
        viewModel.getVipIsShowConfig()
    }

    /**
     * Set true in onResume and false in onPause.
     */
    var resume: Boolean = true
    override val viewModel: MineViewModel by viewModels()
    /**
     * Each return to the screen refetches all sections, shows the login overlay for a guest and
     * closes the soft keyboard. It also refreshes the VIP panel if the config made it visible. The
     * overlay is hidden again only when userMsg delivers a profile.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.info("onResume")
        getData()
        val hasLogin = viewModel.isLogin()
        if (!hasLogin) {
            memberLogin(false)
        }
        activity?.let {
            SoftKeyBoardUtil.closeKeyboard(it)
        }
        resume = true
        if (binding.mineVipLayout.visibility == View.VISIBLE){
            binding.mineVipLayout.showView()
        }
    }

    override fun onPause() {
        super.onPause()
        resume = false
    }

    /**
     * Starts with the plain download icon and no badge. downloadStatusUnPeekLiveData then drives
     * both: first in the pair shows the badge, second swaps in the animation. Afterwards the first
     * load and the download list are set up.
     */
    private fun initDownLoadCorrelation() {
        showLoadingIconLayout()
        viewModel.downloadStatusUnPeekLiveData.observe(this) {
            showLoadingIconLayout(it.first,it.second)
        }
        // The bus event triggers a database reload only when its value is true; false is ignored.
        LiveDataBus.get().with("need_change_mine_down_status", Boolean::class.java)
            .observe(this) {
                LogUtils.log("我的页面下载逻辑=== MineFragment获取到事件 查询数据库修改状态=====")
                if (it) {
                    activity?.let { it1 ->
                        viewModel.getDownloadData(it1)
                    }
                }

            }
        // Loads once right away, so the list does not wait for a bus event.
        activity?.let {
            viewModel.getDownloadData(it)
        }
        initDownLoadLayout()
    }

    /**
     * Horizontal strip with 10dp transparent gaps. A tap hands only the position to the view
     * model's clickHistory.
     */
    private fun initHistory() {
        val list = ArrayList<WatchHistoryBean>()
        mineHistoryAdapter = MineHistoryAdapter(list)
        binding.rlvHistory.adapter = mineHistoryAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rlvHistory.layoutManager = layoutManager
        binding.rlvHistory.addItemDecoration(
            LinearDivider(
                android.R.color.transparent,
                DensityUtils.dp2px(context, 10f),
                0
            )
        )
        mineHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                viewModel.clickHistory(it, position)
            }
        }
    }

    private fun initWatchList() {
        val list = ArrayList<WatchListBean>()
        // Seeded with one type-0 entry, which the click handler treats as the add-more tile, so
        // the strip is not empty before data arrives.
        list.add(WatchListBean(type = 0, null))
        watchListAdapter = WatchListAdapter(list)
        binding.rlvWatch.adapter = watchListAdapter
        // Horizontal scrolling follows isWatchScroll, read anew on each query, so toggling the
        // field takes effect without replacing the layout manager.
        val layoutManager = object :
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return isWatchScroll
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rlvWatch.layoutManager = layoutManager
        binding.rlvWatch.addItemDecoration(
            LinearDivider(
                android.R.color.transparent,
                DensityUtils.dp2px(context, 11f),
                0
            )
        )
        // While the empty-state add layout is visible, every tap at any position goes to
        // addMoreWatchList. Otherwise a type-0 entry does the same, and any other entry opens its
        // film detail page by movieId.
        watchListAdapter.itemClick { adapter, view, position ->
            if (binding.llWatchAdd.visibility == View.VISIBLE) {
                viewModel.addMoreWatchList(activity)
                return@itemClick
            }
            val watchListBean = watchListAdapter.data[position]
            if (watchListBean.type == 0) {
                viewModel.addMoreWatchList(activity)
            } else {
                UMEventUtil.MineFragmentEvent(12, position)
                FilmDetailActivity.open(context, watchListBean.bean?.movieId, false, 0L, 0L, false, 0, true)
            }
        }
    }

    private fun initThematicCollection() {
        val list: MutableList<ThematicCollectionBean> = ArrayList()
        // Same seeding as the watch list: one type-0 add-more entry.
        list.add(ThematicCollectionBean(type = 0, null))
        thematicCollectionAdapter = ThematicCollectionAdapter(list)
        binding.rlvCollection.adapter = thematicCollectionAdapter
        val layoutManager = object :
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return isCollectionScroll
            }
        }
        binding.rlvCollection.layoutManager = layoutManager
        binding.rlvCollection.addItemDecoration(
            LinearDivider(
                android.R.color.transparent,
                DensityUtils.dp2px(context, 11f),
                0
            )
        )
        // Same rule as the watch list. The add layout or a type-0 entry leads to
        // addMoreCollection, and other entries open through openCollectionItem.
        thematicCollectionAdapter.itemClick { adapter, view, position ->
            if (binding.llCollectionAdd.visibility == View.VISIBLE) {
                viewModel.addMoreCollection(activity)
                return@itemClick
            }
            val collection = thematicCollectionAdapter.data[position]
            if (collection.type == 0) {
                viewModel.addMoreCollection(activity)
            } else {
                UMEventUtil.MineFragmentEvent(13, position)
                viewModel.openCollectionItem(context, collection)
            }
        }
    }

    /**
     * Vertical list with its own vertical scrolling disabled. It stays hidden until
     * gameVisibleLiveData reports true, and a tap on the section title goes to clickGameMore.
     */
    private fun initGame() {
        val gameList = ArrayList<GameBean>()
        gamesAdapter = GamesAdapter(gameList)
        binding.rlvGames.adapter = gamesAdapter
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rlvGames.layoutManager = linearLayoutManager
        binding.rlvGames.addItemDecoration(
            LinearDivider(
                android.R.color.transparent,
                DensityUtils.dp2px(context, 11f),
                0
            )
        )
        gamesAdapter.itemClick { adapter, view, position ->
            val gameBean = gamesAdapter.data[position]
            viewModel.clickGame(gameBean,context)
        }
        binding.itemGameTitle.root.click {
            activity?.let {
                viewModel.clickGameMore(it)
            }
        }
        setGameViewVisible(false)
    }

    /**
     * Shows or hides the game list and its title together, so neither appears alone.
     */
    fun setGameViewVisible(visible: Boolean) {
        if (visible) {
            binding.rlvGames.visibility = View.VISIBLE
            binding.itemGameTitle.root.visibility = View.VISIBLE
        } else {
            binding.rlvGames.visibility = View.GONE
            binding.itemGameTitle.root.visibility = View.GONE
        }
    }
    private fun initDownLoadLayout() {
        binding.itemDownloadTitle.tvLabelTitle.text = getString(R.string.mine_download)

        val data = ArrayList<MultipleDownloadItem>()
        mineDownloadAdapter = MineDownloadAdapter(data)
        // With no item animator, the repeated payload refreshes from downloadDiffLiveData run
        // without change animations.
        binding.rlvDownload.itemAnimator = null
        binding.rlvDownload.adapter = mineDownloadAdapter
        val mLinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rlvDownload.layoutManager = mLinearLayoutManager
        mineDownloadAdapter.setDiffCallback(DiffDownloadCallback())
        binding.rlvDownload.addItemDecoration(LinearDivider(android.R.color.transparent, DensityUtils.dp2px(context, 11f), 0))
        mineDownloadAdapter.setOnItemClickListener { _, _, position ->
            if (viewModel.downloadData.size - 1 < position) {
                return@setOnItemClickListener
            }
            // Type 0 toggles the task, type 4 opens the episode download page for the parent
            // movie, and type 1 plays the file locally. Any other type does nothing.
            val multipleItem = viewModel.downloadData[position] as MultipleDownloadItem
            when (multipleItem.itemType) {
                0 -> {
                    val downLoadBean = multipleItem.filmEntity
                    // State 2: downloading, 3: stopped
                    if (downLoadBean?.state == 2) {
                        LogUtils.d(TAG, "clickItem: 点击 DownloadService.stopTask")
                        // A downloading entry must carry a taskId, or the !! throws.
                        DownloadService.stopTask(requireActivity(),downLoadBean.taskId!!)
                        // If this entry's m3U8 task is in the merge set, the stop is still sent.
                        // The state stays 2 and no event is logged, so the row is not marked
                        // stopped while merging.
                        if (downLoadBean.m3U8TaskId!=null){
                            DownloadTaskRegistry.mergerTsTaskSet?.let {
                                if (it.contains(downLoadBean.m3U8TaskId)){
                                    LogUtils.info("stopDownloadTask===合并时不更新UI")
                                    return@setOnItemClickListener
                                }
                            }
                        }
                        // Only the in-memory entity's state changes here; no notify call follows.
                        downLoadBean.state = 3
                        UMEventUtil.mineDownEventItem(2)
                        return@setOnItemClickListener
                    }
                    LogUtils.d(TAG, "clickItem: 点击 DownloadService.startDownload")
                    // Any state other than 2 starts the download again. A null filmEntity throws
                    // at the !!.
                    viewModel.startDownload(requireActivity(), downLoadBean!!)
                    downLoadBean.state = 2
                    UMEventUtil.mineDownEventItem(1)
                }
                4 -> {
                    EpisodeDownloadActivity.open(
                        requireActivity(),
                        multipleItem.filmEntity?.movieParentId,
                        multipleItem.filmEntity?.title
                    )
                    UMEventUtil.mineDownEventItem(4)
                }
                1 -> {
                    LocalPlayActivity.open(requireActivity(), multipleItem.filmEntity)
                    UMEventUtil.mineDownEventItem(3)
                }
            }
        }

        // The list and its more link stay hidden until downloadLiveData delivers a non-empty list.
        binding.rlvDownload.visibility = View.GONE
        binding.itemDownloadTitle.llClassificationMore.visibility = View.GONE
        binding.itemDownloadTitle.llClassificationMore.setOnClickListener {
            UMEventUtil.mineDownEvent(1)
            DownloadCacheActivity.open(
                requireActivity(),
                DownloadCacheActivity.TYPE_INPUT_MINE
            )
        }
    }
    /**
     * The defaults (false, false) give the idle look used at start-up. While the animation plays,
     * the normal icon goes INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private fun showLoadingIconLayout(currentDownloaded:Boolean = false,isDownloading:Boolean = false) {
        if (currentDownloaded) {
            binding.tvDownloading.visibility = View.VISIBLE
        } else {
            binding.tvDownloading.visibility = View.GONE
        }

        if (isDownloading) {
            binding.imgMineDownloadNormal.visibility = View.INVISIBLE
            binding.imgLottieDownload.visibility = View.VISIBLE
        } else {
            binding.imgMineDownloadNormal.visibility = View.VISIBLE
            binding.imgLottieDownload.visibility = View.GONE
        }
    }
    /**
     * Shows or hides the history list and its more link together. historyViewLiveData drives it,
     * and logout forces it off.
     */
    private fun setHistoryView(boolean: Boolean) {
        if (boolean) {
            binding.itemHistoryTitle.llClassificationMore.visibility = View.VISIBLE
            binding.rlvHistory.visibility = View.VISIBLE
        } else {
            binding.rlvHistory.visibility = View.GONE
            binding.itemHistoryTitle.llClassificationMore.visibility = View.GONE
        }
    }

    private fun initObserve() {
        // Any positive unread count shows the red dot. Zero or below hides it but keeps its space.
        viewModel.unReadMessageLiveData.observe(this) {
            if (it > 0) {
                binding.tvRed.visibility = View.VISIBLE
            } else {
                binding.tvRed.visibility = View.INVISIBLE
            }
        }
        // A delivered profile is taken as a login: the header is filled, the login overlay is
        // hidden and the VIP layout event is logged.
        viewModel.userMsg.observe(this) {
            updatUserMsg(it)
            memberLogin(true)
            UMEventUtil.mineVipLayoutEvent(1)
        }

        // Only a positive value counts. It refetches the profile, every section and the VIP
        // visibility config.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            if (it>0) {
                loginSuccess = true
                viewModel.getUserMsg(activity)
                getData()
                viewModel.getVipIsShowConfig()
            }
        }

        LiveDataBus.get().with("update_user_msg", User::class.java).observe(this) {
            // The !! throws if a null User is posted on this channel.
            updateUserMsg(it!!)
        }
        LiveDataBus.get().with("logout", String::class.java).observe(this) {
            // On logout, pointWebView is cleared, the login overlay is shown again and the user's
            // sections, placeholders, badge and VIP tip are emptied, as a guest's are.
            pointWebView = null
            memberLogin(false)
            setHistoryView(false)
            // Clearing watchListEmpty and collectionEmpty also stops the tick observer from
            // inserting placeholders, since it checks their size first.
            viewModel.stopTimer()
            viewModel.watchListEmpty.clear()
            viewModel.collectionEmpty.clear()
            binding.tvRed.visibility = View.INVISIBLE
            binding.mineVipLayout.setUnVipStr(BuyVipTipContentBean(null, null))
            mineHistoryAdapter.setList(null)
            watchListAdapter.setList(null)
            thematicCollectionAdapter.setList(null)
        }
        viewModel.historyLiveData.observe(this) {
            mineHistoryAdapter.setList(it)
            mineHistoryAdapter.notifyDataSetChanged()
        }

        viewModel.loginUnVipStringLiveData.observe(this) {
            binding.mineVipLayout.setUnVipStr(it)
        }

        viewModel.historyViewLiveData.observe(this) {
            setHistoryView(it)
        }
        // The shared login model's loading flag drives this screen's loading dialog, so one-key
        // login shows its progress here.
        LoginModelModel.instance.loading1LiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        // Any value, true or false, refetches the user profile.
        LiveDataBus.get().with("update_push_message", Boolean::class.java).observe(this) {
            viewModel.getUserProfile()
        }

        // Real data ends the empty state. The add layout is hidden and dragging is re-enabled
        // before the list is replaced.
        viewModel.watchListLiveData.observe(this) {
            binding.llWatchAdd.visibility = View.GONE
            isWatchScroll = true
            watchListAdapter.setList(it)
        }

        viewModel.collectionLiveData.observe(this) {
            binding.llCollectionAdd.visibility = View.GONE
            isCollectionScroll = true
            thematicCollectionAdapter.setList(it)
        }
        // Empty state: shows the add layout, freezes dragging and loads the list that the timer
        // then grows and trims.
        viewModel.collectionEmptyLiveData.observe(this) {
            binding.llCollectionAdd.visibility = View.VISIBLE
            isCollectionScroll = false
            thematicCollectionAdapter.setList(it)
        }

        // Watch-list twin of the collection empty state above.
        viewModel.watchListEmptyLiveData.observe(this) {
            binding.llWatchAdd.visibility = View.VISIBLE
            isWatchScroll = false
            watchListAdapter.setList(it)
        }

        // While a list is empty, its placeholder items are cycled on each tick
        viewModel.timerData.observe(this) {
            // Each tick either drops the first item, when more than 3 are shown, or inserts the
            // whole placeholder set before the last item. Example with 2 items and 3 placeholders:
            // the insert at index 1 gives 5 items, ticks then remove down to 4 and 3, and at 3
            // another insert gives 6. The insert index is size - 1, so the adapter list must not
            // be empty.
            val watchListEmpty = viewModel.watchListEmpty
            if (watchListEmpty.size > 0 && binding.llWatchAdd.visibility == View.VISIBLE) {
                if (watchListAdapter.data.size > 3) {
                    watchListAdapter.removeAt(0)
                } else {
                    val watchList = watchListAdapter.data
                    val last = watchList.size - 1
                    watchList.addAll(watchList.size - 1,watchListEmpty)
                    watchListAdapter.setList(watchList)
                    watchListAdapter.notifyItemRangeChanged(last, viewModel.watchListEmpty.size)
                }
            }
            val collectionEmpty = viewModel.collectionEmpty
            // The same cycle for collections, gated on collectionEmpty and the collection add
            // layout.
            if (collectionEmpty.size > 0 && binding.llCollectionAdd.visibility == View.VISIBLE) {
                if (thematicCollectionAdapter.data.size > 3) {
                    thematicCollectionAdapter.removeAt(0)
                } else {
                    val collection = thematicCollectionAdapter.data
                    val last = collection.size - 1
                    collection.addAll(collection.size - 1,collectionEmpty)
                    thematicCollectionAdapter.setList(collection)
                    thematicCollectionAdapter.notifyItemRangeChanged(last, viewModel.collectionEmpty.size)
                }
            }

            // Passes both add layouts' current visibility to the view model once per tick, after
            // both lists have been updated.
            viewModel.stopLibAndCollection(binding.llCollectionAdd.visibility,binding.llWatchAdd.visibility)
        }
        viewModel.gamesLiveDate.observe(this) {
            gamesAdapter.setList(it)
        }
        viewModel.gameVisibleLiveData.observe(this) {
            // The title comes from viewModel.gameMore. A null gameMore sets null text.
            binding.itemGameTitle.tvLabelTitle.text = viewModel.gameMore?.title
            setGameViewVisible(it)
        }
        viewModel.mVipIsShowConfig.observe(this) {
            // Only status true shows the panel. False or null leaves the current visibility as it
            // is, so this observer never hides it.
            if (it.status == true){
                binding.mineVipLayout.visibility = View.VISIBLE
                binding.mineVipLayout.showView()
            }
        }

        viewModel.downloadLiveData.observe(this) {
            // Null or empty hides the section. Otherwise the new list replaces the adapter's data
            // wholesale.
            if (it.isNullOrEmpty()) {
                binding.rlvDownload.visibility = View.GONE
                binding.itemDownloadTitle.llClassificationMore.visibility = View.GONE
            } else {
                binding.rlvDownload.visibility = View.VISIBLE
                binding.itemDownloadTitle.llClassificationMore.visibility = View.VISIBLE
                mineDownloadAdapter.setNewInstance(it)
            }
        }
        viewModel.downloadDiffLiveData.observe(this) {
            // Rebinds every row with DownloadAdapter.ITEM_PAYLOAD, so the adapter can apply a
            // partial update instead of a full bind.
            mineDownloadAdapter.notifyItemRangeChanged(
                0,
                mineDownloadAdapter.itemCount,
                DownloadAdapter.ITEM_PAYLOAD
            )
        }
        // Hides the section without touching the adapter's data.
        viewModel.emptyStatLiveData.observe(this) {
            binding.rlvDownload.visibility = View.GONE
            binding.itemDownloadTitle.llClassificationMore.visibility = View.GONE
        }
        // Sticky observation also delivers the last event posted before this observer registered.
        // A download that finished while the screen was away is therefore still applied.
        LiveEventBus.get<FilmEntity>(
            "download_task"
        ).observeSticky(this) {
            LogUtils.log("=====下载相关====下载结束observe=DOWNLOAD_TASK=====${it.title}=${it.movieId}===")
            viewModel.downTaskCallBackUpdateView(it)
        }
        // Also sticky. A stop event hands the adapter's current rows to the view model's stopView.
        LiveEventBus.get<DownloadDestroyEvent>(
            "download_task_stop"
        ).observeSticky(this) {
            LogUtils.trace("LiveBusConstant.DOWNLOAD_TASK_STOP")
            viewModel.stopView(mineDownloadAdapter.data)
        }
    }

    private fun shareApp() {
        UMEventUtil.MineFragmentEvent(6)
        ShareFragment.newInstance().show(
            childFragmentManager,
            null,
            getString(R.string.app_name),
            getString(R.string.app_name) + getString(R.string.share_app_content),
            null,
            4
        )
    }

    @NeedsPermission(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    fun onKeyLogin() {
        activity?.let {
            viewModel.oneKeyLogin(it)
        }
    }


    @NeedsPermission(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    fun openPersonal() {
        activity?.let {
            viewModel.goPersonal(it)
        }
    }

    private fun initListener() {
        binding.ctDownload.setOnClickListener {
            activity?.let {
                UMEventUtil.mineDownEvent(2)
                DownloadCacheActivity.open(
                    it, DownloadCacheActivity.TYPE_INPUT_MINE
                )
            }

        }
        binding.ctPersonal.click {
            openPersonal()
        }

        binding.ctMessage.click {
            activity?.let {
                viewModel.openMessage(it)
            }
        }
        binding.ctMenu.click {
            UMEventUtil.MineFragmentEvent(5)
            context?.let {
                SettingActivity.open(it)
            }
        }
        binding.itemHistoryTitle.root.click {
            UMEventUtil.MineFragmentEvent(11)
            activity?.let {
                HistoryActivity.open(
                    it
                )
            }

        }

        binding.itemCollectionTitle.root.click {
            activity?.let {
                viewModel.openCollection(it)
            }
        }
        binding.itemWatchTitle.root.click {
            activity?.let {
                viewModel.openLibrary(it)
            }

        }
        binding.ctLogin.click {
            UMEventUtil.MineFragmentEvent(1)
            onKeyLogin()

        }
        binding.flLogin.click { }

        binding.llWatchAdd.click {
            viewModel.addMoreWatchList(requireActivity())
        }
        binding.llCollectionAdd.click {
            viewModel.addMoreCollection(requireActivity())
        }
    }

    /**
     * Toggles the flLogin overlay: shown for guests (false) and hidden once a profile arrives
     * (true).
     */
    private fun memberLogin(isLogin: Boolean) {
        LogUtils.info("memberLogin===$isLogin")
        if (isLogin) {
            binding.flLogin.visibility = View.GONE
        } else {
            binding.flLogin.visibility = View.VISIBLE
        }
    }

    /**
     * Refetches every section and the download list. It runs on each onResume and after
     * login_success, and requireActivity throws if the fragment is detached.
     */
    private fun getData() {
        viewModel.getUserProfile()
        viewModel.getUserWatchHistory()
        viewModel.getUserWatchList()
        viewModel.getUserCollection()
        viewModel.getGame()
        viewModel.initDownloadData(requireActivity())
    }

    @OnShowRationale(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Shown by the dispatcher when a rationale is due. The dialog's buttons settle the pending
     * request through the two listener classes below.
     */
    fun showRationalePermission(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip),
            RationaleCancelListener(request),
            RationaleConfirmListener(request),
            btnConfirmText = getString(R.string.permission_show)
        )
    }

    internal class RationaleCancelListener(val request: PermissionRequest) :
        CommonDialogFragment.CancelListener {
        override fun cancel() {
            request.cancel()
        }
    }

    /**
     * proceed() lets PermissionsDispatcher issue the system permission request.
     */
    internal class RationaleConfirmListener(val request: PermissionRequest) :
        CommonDialogFragment.ConfirmListener {
        override fun confirm() {
            request.proceed()
        }
    }

    @OnPermissionDenied(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * A guest is still sent to one-key login even though the permissions were refused. Only a
     * logged-in user sees the denial toast.
     */
    fun onPermissionDenied() {
        val isLogin = viewModel.isLogin()
        if (isLogin) {
            toast(getString(R.string.permission_denied))
        } else {
            activity?.let {
                viewModel.oneKeyLogin(it)
            }
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Cancel behaves like onPermissionDenied. Confirm opens this app's system settings page, built
     * from a package URI, where the permissions can be granted by hand.
     */
    fun onPermissionNeverAskAgain() {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip1), object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    val isLogin = viewModel.isLogin()
                    if (isLogin) {
                        toast(getString(R.string.permission_denied))
                    } else {
                        activity?.let {
                            viewModel.oneKeyLogin(it)
                        }
                    }
                }

            }, object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.fromParts("package", AppUtils.getPackageName(requireContext()), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, btnConfirmText = getString(R.string.permission_setting)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        private const val TAG = "MineFragment"
        @JvmStatic
        fun newInstance(): MineFragment =
            MineFragment()
    }

    /**
     * Handles profile edits from the update_user_msg bus. It sets the name, and a non-empty image
     * URL is loaded and updateHeadImg set, so the next updatUserMsg skips reloading it. A null or
     * empty image leaves the current avatar as it is.
     */
    private fun updateUserMsg(user: User) {
        binding.tvName.text = getString(R.string.mine_name).format(user.nickname)
        user.userImg?.let {
            if (it.isNotEmpty()) {
                context?.let {
                    binding.imgHead.loadCircleImageNet(it, user.userImg, R.mipmap.icon_user_head,40)
                }
                binding.imgHead.visibility = View.VISIBLE
                binding.tvDefaultHead.visibility = View.INVISIBLE
                viewModel.updateHeadImg = true
            }
        }
    }
    /**
     * Handles userMsg. Without an image the text avatar shows. With one, the image loads only if
     * updateHeadImg is false, and the flag is then reset. After update_user_msg loads a new
     * picture (flag true), the next profile delivery skips the load and clears the flag, and the
     * one after loads again.
     */
    private fun updatUserMsg(user: User) {
        binding.tvName.text = getString(R.string.mine_name).format(user.nickname)
        if (user.userImg.isNullOrEmpty()) {
            // The nickname's first character becomes the text avatar.
            binding.tvDefaultHead.text = user.nickname.take(1)
            binding.tvDefaultHead.visibility = View.VISIBLE
        } else {
            if (!viewModel.updateHeadImg) {
                activity?.let {
                    user.userImg?.let { img ->
                        binding.imgHead.loadCircleImageNet(it,img, R.mipmap.icon_user_head,40)
                        binding.imgHead.visibility = View.VISIBLE
                    }

                }
                binding.tvDefaultHead.visibility = View.INVISIBLE
            }
            viewModel.updateHeadImg = false
        }
    }

    /**
     * Opens the VIP page with inputActivity 22; its result comes back through registerVip.
     */
    override fun mineVipLayoutListerLayoutClick() {
        activity?.let {
            VipWebViewActivity.open(it, launcher = registerVip, inputActivity = 22)
        }
    }

    /**
     * isVip is checked before isVipPremium, so a user for whom both are true gets 12, a
     * premium-only user gets 13, and anyone else gets 0.
     */
    override fun mineVipLayoutListerRenewClick() {
        activity?.let {
            val purchaseType = if (VipHelper.instance.isVip()){
                12
            }else if (VipHelper.instance.isVipPremium()){
                13
            }else{
                0
            }
            VipWebViewActivity.open(it, launcher = registerVip, inputActivity = purchaseType)
        }
    }

    /**
     * Opens the VIP page with inputActivity 11, sharing the result handling in registerVip.
     */
    override fun mineVipLayoutListerSubscribeClick() {
        activity?.let {
            VipWebViewActivity.open(it, launcher = registerVip, inputActivity = 11)
        }
    }
}
