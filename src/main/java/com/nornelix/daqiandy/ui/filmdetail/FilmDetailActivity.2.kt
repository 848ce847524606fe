package com.nornelix.daqiandy.ui.filmdetail

import android.view.Gravity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.jzvd.JZUtils

import com.aliyun.svideo.common.utils.FastClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.EpisodeFullAdapter
import com.nornelix.daqiandy.adapter.FilmDetailSelectAdapter
import com.nornelix.daqiandy.adapter.FilmDetailSelectEpisode2Adapter
import com.nornelix.daqiandy.adapter.SelectFilmAdapter
import com.nornelix.daqiandy.adapter.SpeedAdapter
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.bean.TrackBean
import com.nornelix.daqiandy.bean.TracksTree
import com.nornelix.daqiandy.bean.provider.EpisodeExpBean
import com.nornelix.daqiandy.bean.provider.ItemNode
import com.nornelix.daqiandy.bean.provider.RootNode
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerEpisodeSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerFilmSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerRightSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.charactertopic.share.ShareUnlockFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSelectDefinitionFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSendDanmakuFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.filmdetail.helper.ScreenHelperActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.ListUtil
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.YowinNativeManualDialogManager
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.NormalPlayer

import ig.b
import java.util.ArrayList

import kotlinx.coroutines.launch

import lq.h_2

@h_2
class FilmDetailActivity :
    BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge,
    ReportVideoFragmentDialogListener {

    private val TAG = "VideoDetailTag"

    /**
     * 选集弹框
     */
    var mPlayerEpisodeSelectPopWindow: PlayerEpisodeSelectPopWindow? = null

    /**
     * 选集弹框
     */
    var mPlayerFilmSelectPopWindow: PlayerFilmSelectPopWindow? = null

    /**
     * 分享弹框
     */
    var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null

    /**
     * 音轨字幕弹框
     */
    var trackPopWindow: PlayerTrackSelectPopWindow? = null

    /**
     * 播放暂停广告
     */
    var maxAdsDialogFragment: MaxAdsDialogFragment? = null

    /**
     * 试看结束会员弹框
     */
    var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null
    private var shareUnlockFragment: ShareUnlockFragment? = null

    override val viewModel by viewModels<FilmDetailViewModel>()

    internal val mFragmentContainerHelper = b()
    private val tabFragments = mutableListOf<Fragment>()
    private val tabTags = mutableListOf<String>()
    private var isInitTabs = true
    private val PRE_CLICK_POSITION: String = "pre_click_position"
    private val IS_FIRST_OPEN: String = "is_first_open"
    private var isFirstOpen = true

    private val OFF_LANGUAGE_ID: Long = -1L
    private var isNoWifi = -1

    /**
     * Exactly one entry should be selected, starting at 1.0x. The list is an activity field, so
     * the choice carries over to later popups.
     */
    private val speedList = mutableListOf( // 倍速列表
        SpeedBean(2.0f, "2.0x", false),
        SpeedBean(1.5f, "1.5x", false),
        SpeedBean(1.25f, "1.25x", false),
        SpeedBean(1.0f, "1.0x", true),
        SpeedBean(0.75f, "0.75x", false)
    )

    private val jzVideoListener = object : NormalPlayer.JzVideoListener {

        override fun backClick() {
            val message = "backClick ${dpPlayer.screen}"
            dpPlayer.clickBack()
            hideToast()
        }

        override fun clickFullScreen() {
            super.clickFullScreen()
        }

        override fun quickRetreat() {

            UMEventUtil.PlayerWindowEvent(9)
        }

        override fun fastForward() {

            UMEventUtil.PlayerWindowEvent(8)
        }

        override fun updateLightBegin() {
            super.updateLightBegin()

        }

        override fun updateLightEnd() {

            UMEventUtil.PlayerWindowEvent(14)
        }

        override fun onStopTrackingTouch(position: Int) {
            checkBulletComments(position)
        }

        override fun onPosterClick() {

        }

        override fun onResumeClick() {
            UMEventUtil.PlayerWindowEvent(15, isPlay = true)
            // VIP用户不显示广告
            if (VipHelper.getInstance().isMember()) return
            // 播放暂停广告为空，去请求
            if (viewModel.playPauseAds == null) {
                // The first resume with no pause-ad config only requests it. No ad is shown on
                // this tap.
                viewModel.getPlayPauseAdState(this@FilmDetailActivity)
            } else {
                // 播放暂停广告 默认关闭, true 开启
                val enable = viewModel.playPauseAds!!.status == true
                // If enabled and the native manager is loaded, the dialog fragment is shown. If
                // the manager is not loaded, its own show() runs in a coroutine regardless of
                // status. If status is not true and the manager is loaded, nothing is shown.
                if (enable && YowinNativeManualDialogManager.getInstance().isLoadSuccess()) {
                    if (maxAdsDialogFragment == null) {
                        maxAdsDialogFragment = MaxAdsDialogFragment.newInstance(1)
                    }
                    // This avoids stacking the dialog. The !! is reached only when dialog is
                    // non-null. The callback given to show() resumes playback.
                    if (maxAdsDialogFragment?.dialog == null || !maxAdsDialogFragment?.dialog?.isShowing!!) {
                        maxAdsDialogFragment?.show(supportFragmentManager) {
                            resumePlayer()
                        }
                        UMEventUtil.filmPauseDialogEvent(1)
                        viewModel.reportAdEvent(9, 2, this@FilmDetailActivity)
                    }
                } else if (!YowinNativeManualDialogManager.getInstance().isLoadSuccess()) {
                    lifecycleScope.launch {
                        YowinNativeManualDialogManager.getInstance()
                            .show(this@FilmDetailActivity) {
                                resumePlayer()
                            }
                    }
                }
            }
        }

        override fun onPauseClick() {

            UMEventUtil.PlayerWindowEvent(15, isPlay = false)
        }

        override fun isLock(lock: Boolean) {

            UMEventUtil.PlayerWindowEvent(4, result = lock)
        }

        override fun hasClarity(): Boolean {
            val data = viewModel.episode?.videos
            // Clarity switching is offered only when there are at least two videos.
            if (data.isNullOrEmpty()) return false
            return data.size > 1
        }

        override fun clarity(byNoWifi: Boolean) {
            val data: List<MovieResult.VideoBean>? = viewModel.episode?.videos
            if (data != null) {
                var isSelected = false
                data.forEach {
                    if (it.isSelected == true) {
                        isSelected = true
                    }
                }

                // With no selected video, the flags are cleared and the one at resolutionIndex is
                // selected. A null resolutionIndex throws here.
                if (!isSelected) {
                    // 没有选中的清晰度时，按清晰度下标选中
                    val getMap: MutableMap<String, String> = mutableMapOf()
                    data.forEach { item ->
                        item.resolutionDescription?.let { getMap[it] = "" }
                        item.isSelected = false
                    }
                    data[viewModel.resolutionIndex!!].isSelected = true
                }
                // 点击清晰度回调
                val onItemClick: (Int) -> Unit = { position ->
                    viewModel.changeResolution(this@FilmDetailActivity, data[position], byNoWifi)
                }
                // Landscape shows the player's own popup once the resolution ad state callback
                // runs. Portrait shows a bottom sheet, where state 1/0 mirrors isSelected.
                if (DeviceUtils.isLand(this@FilmDetailActivity)) {
                    // This reports Wi-Fi connectivity specifically, not general network
                    // availability.
                    val networkAvailable = JZUtils.isWifiConnected(this@FilmDetailActivity)
                    viewModel.getResolutionAdState(this@FilmDetailActivity) {
                        (dpPlayer as DetailPlayer).showClarityPop(data, networkAvailable, onItemClick)
                    }
                } else {
                    // 转换下标记
                    data.forEach { videoBean ->
                        videoBean.state = if (videoBean.isSelected == true) {
                            1
                        } else {
                            0
                        }
                    }
                    val bottomSelectDefinitionFragment = BottomSelectDefinitionFragment.newInstance()
                    bottomSelectDefinitionFragment.show(
                        supportFragmentManager,
                        data.toMutableList()
                    ) { adapter, view, position ->
                        onItemClick.invoke(position)
                        bottomSelectDefinitionFragment.dismiss()
                    }
                }
            }
        }

        override fun onPortraitResumeClick() {
            super.onPortraitResumeClick()
        }

        override fun onPortraitPauseClick() {
            super.onPortraitPauseClick()
        }

        override fun onKeyBoardOpen() {

            pausePlayer()
        }

        override fun onKeyBoardClose() {

            // A null isResumed() counts as not resumed, so playback stays paused.
            if (viewModel.isResumed() == true) {
                resumePlayer()
            }
        }

        override fun onNoWifiView(isShow: Boolean) {

            if (isShow) {
                isNoWifi = 1
                UMEventUtil.playerNoWifiEvent(1)
            } else {
                // isNoWifi is -1 when hidden and 1 when shown, so the "hidden" event is sent only
                // once after each show.
                if (isNoWifi > 0) {
                    isNoWifi = -1
                    UMEventUtil.playerNoWifiEvent(5)
                }
            }
        }

        override fun onNoWifiContinue() {UMEventUtil.playerNoWifiEvent(4)
        }

        override fun onNoWifiCancel() {
            UMEventUtil.playerNoWifiEvent(2)
        }

        override fun onProgressChanged(progress: Int, position: Int, duration: Int) {
            viewModel.progress(progress, this@FilmDetailActivity)
            val movie = viewModel.movie
            // The skip-ending logic runs for every movieType except 2, including when movie is
            // null.
            if (movie?.movieType != 2) {
                val episode = viewModel.episode ?: return
                val episodeEndingTime = episode.episodeEndingTime
                if (episodeEndingTime != null && episodeEndingTime > 0) {
                    // 片尾前5秒提示跳过片尾
                    if (position == episodeEndingTime - 5) {
                        if (viewModel.isSkipEnd()) {
                            playerToast(viewModel.createCancelSkipToast(this@FilmDetailActivity, false), 6000L)
                        } else {
                            playerToast(viewModel.createSkipToast(this@FilmDetailActivity, false, episode), 6000L)
                        }
                    }
                    // This is also an exact-equality check. Auto-advance happens only if skip-end
                    // is on and a callback reports position == episodeEndingTime.
                    if (viewModel.isSkipEnd() && position == episodeEndingTime) {
                        viewModel.playNextEpisode()
                    }
                }
            }
            // Trailers get neither bullet-comment queries nor reward-ad checks. Progress is still
            // reported to the view model first.
            if (!viewModel.isTrailer()) {
                queryBulletComments(position)
                viewModel.showRewardAds(progress, position, duration)
            }
        }

        override fun onUnlock() {

            // 全屏时先退出全屏
            if (dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
            }
            // 弹框未显示时才弹出
            if (shareUnlockFragment?.dialog == null || shareUnlockFragment?.dialog?.isShowing != true) {
                // Checked before creating the fragment so a finishing or destroyed activity never
                // reaches show(). A new fragment is built for each unlock.
                if (isFinishing || isDestroyed) return
                shareUnlockFragment = ShareUnlockFragment.newInstance(
                    viewModel.movie?.coverVerticalImage,
                    viewModel.movie?.title,
                    viewModel.movieId,
                    1
                )
                shareUnlockFragment?.show(supportFragmentManager, "shareUnlockFragment")
            }
        }

        override fun reportFilm() {

            showReportVideoFragmentDialog(1)
        }

        override fun onStateComplete() {

            val movie = viewModel.movie
            if (!viewModel.isTrailer()) {
                if (viewModel.currentMovie?.isPreview == true) {
                    // 试看
                    val vipLevel = if (viewModel.movie?.memberLevel == 1) 6 else 7
                    // Integer division truncates: a previewTime of 150 gives "2", and a null
                    // previewTime gives "0".
                    val showTime = "${(viewModel.movie?.previewTime ?: 0) / 60}"

                    if (vipVideoEndDialogFragment == null) {
                        vipVideoEndDialogFragment = LimitShowVipDialogFragment.newInstance(vipLevel, showTime)
                    } else {
                        vipVideoEndDialogFragment?.updateData(vipLevel, showTime)
                    }
                    // 如果已经弹出过，就不弹了
                    if (vipVideoEndDialogFragment?.dialog != null
                        && vipVideoEndDialogFragment?.dialog?.isShowing != false
                    ) {
                        // Deletes here as well because the early return skips the call at the end.
                        viewModel.deleteLocalHistory()
                        return
                    }
                    vipVideoEndDialogFragment?.setOnLimitShowVipDialogFragmentListener {
                        viewModel.playEpisode()
                    }
                    // Returning here skips deleteLocalHistory below.
                    if (isDestroyed || isFinishing) {
                        // 界面已销毁
                        return
                    }
                    vipVideoEndDialogFragment?.show(supportFragmentManager, "limitShowVipDialogFragment")
                } else if (movie?.movieType != 2 && viewModel.playNextEpisode()) {
                    // 播放下一集
                    (dpPlayer as DetailPlayer).showRecommend(false)
                }
            } else {
                UMEventUtil.FilmDetailActivityEvent(22)
            }

            viewModel.deleteLocalHistory()
        }

        override fun onTrackClick() {
            val episode = viewModel.episode ?: return

            UMEventUtil.PlayerWindowEvent(11)
            val tree = TracksTree(episode)
            val tracks: MutableList<TrackBean> = ArrayList()
            if (!tree.subtitles.isNullOrEmpty()) {
                val hasSubtitle = tree.subtitles?.any { it.isSelected == true } == true
                // The "off" row is always first, so position 0 in the subtitle list means off. It
                // is marked selected when no subtitle is. With no subtitles, the list stays empty
                // and has no off row.
                tracks.add(TrackBean(OFF_LANGUAGE_ID, getString(R.string.player_subtitle_off), false, !hasSubtitle, "", ""))
                tracks.addAll(tree.subtitles!!)
            }
            // 没有选中的音轨时，选中默认音轨
            if (!tree.tracks.isNullOrEmpty() && tree.tracks?.any { it.isSelected } == false) {
                tree.tracks?.forEach {
                    if (it.isDefault) {
                        it.isSelected = true
                    }
                }
            }
            trackPopWindow = PlayerTrackSelectPopWindow(this@FilmDetailActivity, tracks, tree.tracks)
            trackPopWindow?.showAtLocation(dpPlayer, Gravity.END or Gravity.TOP, 0, 0)
            trackPopWindow?.setOnAudioItemClick { adapter, view, position ->
                trackPopWindow?.dismiss()
                val item = adapter.getItem(position) as? TrackBean
                if (item != null) {
                    selectAudio(item)
                }
            }
            trackPopWindow?.setOnSubtitleItemClick { adapter, view, position ->
                trackPopWindow?.dismiss()
                // Position 0 is the "off" row added above. Every other row should carry a
                // MovieResult.Subtitle in obj.
                if (position == 0) {
                    // 字幕关闭
                    setSubtitleOff()
                } else {
                    (dpPlayer as DetailPlayer).setSubtitleViewVisible(true)
                    val item = adapter.getItem(position) as? TrackBean
                    val subtitle = item?.obj
                    if (subtitle is MovieResult.Subtitle) {
                        selectSubtitle(subtitle.languageId)
                    }
                }
            }
        }

        private fun setSubtitleOff() {
            (dpPlayer as DetailPlayer).setSubtitleViewVisible(false)
            viewModel.subtitleSelectedId = OFF_LANGUAGE_ID
            // OFF_LANGUAGE_ID is -1, so only a subtitle whose languageId is -1 stays selected.
            viewModel.episode?.subtitles?.forEach { item ->
                item.isSelected = item.languageId == OFF_LANGUAGE_ID
            }
        }

        override fun speedClick() {

            val speedAdapter = SpeedAdapter(speedList)
            val speedPop = PlayerRightSelectPopWindow(this@FilmDetailActivity, speedAdapter)
            speedPop.showAtLocation(dpPlayer, Gravity.END or Gravity.TOP, 0, 0)

            speedAdapter.itemClick { adapter, view, position ->
                val item = speedList[position]

                // The previous speed is captured before the flags are cleared. That way the
                // analytics event is sent only when the speed actually changes, while the toast is
                // shown on every tap.
                var preSpeed: SpeedBean? = null
                speedList.forEach {
                    if (it.isSelected) preSpeed = it
                }
                speedList.forEach { it.isSelected = false }
                item.isSelected = true
                dpPlayer.setSpeed(item.speed, item.text)

                if (preSpeed?.speed != item.speed) {
                    UMEventUtil.PlayerWindowEvent(3, item.speed.toString())
                }
                playerToast(viewModel.createSpeedToast(this@FilmDetailActivity, item))
                speedPop.dismiss()
            }
        }

        override fun playMainFilm() {
            if (canPlayMain()) {
                viewModel.playEpisode()
                // Start-of-play is saved only when canPlayMain() allows playback.
                viewModel.saveFilmStartPlay(this@FilmDetailActivity, viewModel.movieId.toString())
            }

        }

        override fun replayClick(currentPosition: Long, isReplay: Boolean) {
            // Trailers replay through playTrailer. Episodes replay the current episode from
            // currentPosition.
            if (viewModel.isTrailer()) {
                viewModel.playTrailer(currentPosition, true)
            } else {
                viewModel.playEpisode(null, currentPosition, isReplay)
            }
        }

        override fun selectPartsClick() {
            // Debounces repeated taps so only one popup is built.
            if (FastClickUtil.isFastClickLong()) {
                return
            }

            val isLogin = viewModel.isLogin()
            // A logged-out user in screen 1 first leaves full screen, then gets the login flow
            // after 1000 ms. A logged-out user in any other screen falls through to the download
            // selection.
            if (!isLogin && dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
                dpPlayer.postDelayed({
                    LoginModelModel.getInstance().oneKeyLogin(this@FilmDetailActivity)
                }, 1000)
                return
            }
            // Runs before the null checks on movie and episodes, so it happens even when there is
            // nothing to list.
            viewModel.selectDownload(this@FilmDetailActivity, true)
            val movie = viewModel.movie ?: return
            val episodes = movie.episodes ?: return
            for (index in episodes.indices) {
                // Exactly the episode at episodeIndex is marked selected. In the grouped case this
                // also decides which group starts expanded.
                episodes[index].isSelected = index == viewModel.episodeIndex
            }
            // movieType 1 uses the episode popup with the movie title. Every other type, including
            // null, uses the film popup.
            if (movie.movieType != 1) {
                val dataList = episodes.toMutableList()
                // If the popup is already showing, this returns, but only after the selection
                // flags above have been reset.
                if (mPlayerFilmSelectPopWindow?.isShowing == true) {
                    return
                }
                mPlayerFilmSelectPopWindow = PlayerFilmSelectPopWindow(this@FilmDetailActivity)
                val adapter: BaseQuickAdapter<*, *>
                // Lists longer than 100 are shown as collapsible groups of 100. Shorter lists use
                // a flat adapter whose positions are episode indices.
                if (dataList.size > 100) {
                    // 需要分组
                    val averageAssign = ListUtil.averageAssignFixLength(dataList, 100)
                    val groupList = mutableListOf<BaseNode>()
                    for (index in averageAssign.indices) {
                        val item = averageAssign[index]
                        // Builds the group label from the chunk index and size. Index 2 with 37
                        // items gives "201-237". This assumes every chunk before the last holds
                        // exactly 100 episodes.
                        val start = "${index * 100 + 1}-${index * 100 + item.size}"
                        var expanded = false
                        val ep = mutableListOf<BaseNode>()
                        item.forEach {
                            val node = ItemNode(it)
                            if (it.isSelected == true) {
                                expanded = true
                            }
                            ep.add(node)
                        }
                        val rootNode = RootNode(start, ep)
                        LogUtils.info("expanded==$expanded postion=$index")
                        rootNode.isExpanded = expanded
                        groupList.add(rootNode)
                    }
                    adapter =
                        FilmDetailSelectAdapter(groupList) { episode: MovieResult.EpisodeBean ->
                            UMEventUtil.PlayerWindowEvent(7)
                            // The grouped adapter passes back an episode, not a position. indexOf
                            // maps it to its index in the flat list, and returns the first equal
                            // element if two episodes compare equal.
                            viewModel.playEpisode(dataList.indexOf(episode))
                            mPlayerFilmSelectPopWindow?.dismiss()
                        }
                } else {
                    adapter = SelectFilmAdapter(dataList)
                }
                mPlayerFilmSelectPopWindow?.show(adapter, dpPlayer as DetailPlayer)
                // The click listener is attached after show(). Only the flat adapter needs it,
                // because the grouped one takes its callback in the constructor.
                if (adapter is SelectFilmAdapter) {
                    adapter.itemClick { _, _, position ->
                        UMEventUtil.PlayerWindowEvent(7)
                        viewModel.playEpisode(position)
                        mPlayerFilmSelectPopWindow?.dismiss()
                    }
                }
            } else {
                val dataList = episodes.toMutableList()
                if (mPlayerEpisodeSelectPopWindow?.isShowing == true) {
                    return
                }
                mPlayerEpisodeSelectPopWindow =
                    PlayerEpisodeSelectPopWindow(this@FilmDetailActivity)
                val adapter: BaseQuickAdapter<*, *>
                if (dataList.size > 100) {
                    // 需要分组
                    val averageAssign = ListUtil.averageAssignFixLength(dataList, 100)
                    val groupList = mutableListOf<EpisodeExpBean>()
                    for (index in averageAssign.indices) {
                        val item = averageAssign[index]
                        val start = "${index * 100 + 1}-${index * 100 + item.size}"
                        groupList.add(EpisodeExpBean(start, item))
                    }
                    adapter =
                        FilmDetailSelectEpisode2Adapter(groupList) { episode: MovieResult.EpisodeBean ->
                            UMEventUtil.PlayerWindowEvent(7)
                            viewModel.playEpisode(dataList.indexOf(episode))
                            mPlayerEpisodeSelectPopWindow?.dismiss()
                        }
                } else {
                    adapter = EpisodeFullAdapter(dataList)
                }
                mPlayerEpisodeSelectPopWindow?.show(
                    viewModel.movie?.title,
                    adapter,
                    dpPlayer as DetailPlayer
                )
                if (adapter is EpisodeFullAdapter) {
                    adapter.itemClick { _, _, position ->
                        UMEventUtil.PlayerWindowEvent(7)
                        viewModel.playEpisode(position)
                        mPlayerEpisodeSelectPopWindow?.dismiss()
                    }
                }
            }

            UMEventUtil.PlayerWindowEvent(6)
        }

        override fun sendBulletComment(text: String) {
            val fragment = BottomSendDanmakuFragment.newInstance()
            fragment.show(supportFragmentManager, "BottomSendDanmakuFragment")
            // The listener is set after show(), and each tap builds a new fragment.
            fragment.setOnClickListener {
                viewModel.sendBulletComment(this@FilmDetailActivity, it)
            }
        }

        override fun onOnMoreChannel() {
            super.onOnMoreChannel()
        }

        override fun onCastStateConnected() {
            // 投屏连接后完成奖励中心任务
            viewModel.rewardCenterTask(this@FilmDetailActivity)
        }

        override fun onCastPositionUpdate(position: Long) {
            // Keeps the cast position so it is available when casting stops.
            viewModel.castScreenFilmTime = position
        }

        override fun onQuitCastScreen(currentPosition: Long) {
            // In screen 1, local playback resumes from the cast position. Otherwise the detail
            // player is hidden.
            if (dpPlayer.screen == 1) {
                viewModel.playEpisode(null, currentPosition, true)
            } else {
                setDetailPlayerGone(true)
            }
        }

        override fun initRemoteTrans(mediaInfo: MediaInfo?): java.util.ArrayList<Long> {
            LogUtils.debug("投屏回调前-- mediaInfo = ${mediaInfo?.mediaTracks}")
            val selectedTrack: MovieResult.Track? = viewModel.selectedTrack
            val selectedSubtitle = viewModel.selectedSubtitle
            // Track ids of 0 or less are treated as not found. The subtitle is matched by url
            // against contentId, and audio by languageName against the track name.
            var activeSubtitleId: Long = 0
            var activeTrackId: Long = 0
            mediaInfo?.mediaTracks?.forEach {
                if (it.type == MediaTrack.TYPE_TEXT && it.contentId == selectedSubtitle?.url) {
                    activeSubtitleId = it.id
                }
                if (it.type == MediaTrack.TYPE_AUDIO && it.name == selectedTrack?.languageName) {
                    activeTrackId = it.id
                }
            }
            val activeTracks = mutableListOf<Long>()
            if (activeSubtitleId > 0) activeTracks.add(activeSubtitleId)
            if (activeTrackId > 0) activeTracks.add(activeTrackId)
            // The subtitle id comes before the audio id. For example, a subtitle of 3 and audio of
            // 5 gives [3, 5], and no matches gives an empty list.
            return java.util.ArrayList(activeTracks)

        }

        override fun buildMediaInfo(): MediaInfo? {
            return this@FilmDetailActivity.buildMediaInfo()
        }

        override fun throwingScreenClick() {
            // 判断开关
            if (AdsConfig.CAST_ADS_PLAYER_BEAN?.status == false) {
                // 开关关闭开始投屏
                AdsConfig.CAST_HAS_PLAY_AD = true
                viewModel.dpPlayer.binding.mediaRouteButton.performClick()
                //投屏
                return
            }
            // 展示广告弹框
            showCastAdPopWindow {
                viewModel.dpPlayer.binding.mediaRouteButton.performClick()
            }
        }

        override fun onPlayingError() {
            super.onPlayingError()
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onStatePlaying() {
            viewModel.playerStopState(false)
        }

        override fun onStateStop() {
            viewModel.playerStopState(true)
        }

        override fun onLogin() {
            if (dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
                dpPlayer.postDelayed({
                    LoginModelModel.getInstance().oneKeyLogin(this@FilmDetailActivity)
                }, 1000)
            } else {
                LoginModelModel.getInstance().oneKeyLogin(this@FilmDetailActivity)
            }
        }

        override fun castNext(dev: CastScreenDeviceBean?) {
            super.castNext(dev)
            viewModel.castNextEpisode(dev)
        }

        override fun onMute(isMute: Boolean) {
            super.onMute(isMute)
        }

        override fun onClickCastHelp() {

            ScreenHelperActivity.open(this@FilmDetailActivity)
        }

        override fun onGoLive() {
            super.onGoLive()
        }

        override fun filmShare() {
            LogUtils.debug("分享-- 全屏点击分享按钮")
            mPlayerShareFilmPopWindow =
                PlayerShareFilmPopWindow(this@FilmDetailActivity)
            mPlayerShareFilmPopWindow?.show(getDetailPlayer())
            mPlayerShareFilmPopWindow?.setMPlayerShareFilmPopWindowListener(object :
                PlayerShareFilmPopWindow.MPlayerShareFilmPopWindowListener {
                override fun sharePlatformClick(shareChannel: String) {
                    viewModel.shareFilm(this@FilmDetailActivity, shareChannel)
                }

            })
            // Once the share type has been fetched, the current LiveData value is re-posted to
            // trigger observers again instead of requesting it anew. postValue delivers
            // asynchronously.
            if (viewModel.hasNetGetCanShowFaceBookIns) {
                val value = viewModel.isCanShowFaceBookInsLiveData().value
                viewModel.isCanShowFaceBookInsLiveData().postValue(value)
            } else {
                // First share: fetch the Facebook/Instagram share type, which fills the LiveData.
                viewModel.getIsCanShareFacebookType()
            }
        }
    }

    /**
     * Declared with Any? so the same callback accepts any share result type.
     */
    private val facebookCallback: FacebookCallback<*> = object : FacebookCallback<Any?> {
        override fun onSuccess(result: Any?) {
            LogUtils.debug("分享--  shareFb onSuccess")
            // Success closes the share popup if it is still open. Cancel and error only show a
            // toast.
            toastCenter(getString(R.string.share_success))
            if (mPlayerShareFilmPopWindow?.isShowing == true) {
                mPlayerShareFilmPopWindow?.dismiss()
            }
        }

        override fun onCancel() {
            LogUtils.debug("分享--  shareFb onCancel")
            toastCenter(getString(R.string.share_cancel))
        }

        override fun onError(error: FacebookException) {
            LogUtils.debug("分享--  shareFb onError===${error.message}")
            toastCenter(getString(R.string.share_faile))
        }
    }

}
