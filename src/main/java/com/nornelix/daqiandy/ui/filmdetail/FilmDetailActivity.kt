/*
 * Drives the film detail screen. It reads the film id and start options from the intent, asks
 * FilmDetailViewModel for the film, ads, unlock and VIP state, and draws the results into the
 * header, tab pages and embedded DetailPlayer. initData fires the requests and initObserver
 * subscribes to the view model's LiveData; each emission updates views, opens dialogs or starts
 * downloads behind runtime permission checks. Player callbacks arrive through the jzVideoListener
 * object and FilmDetailJzVideoListener, which turn taps, progress ticks and state changes into
 * view-model calls, toasts, pop-ups and analytics. The tab lists, speed list and dialog fields
 * live on the activity, and the intent also holds restored and last-played values.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import annotations.ActivityMarker
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.aliyun.svideo.common.utils.FastClickUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.common.images.WebImage
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.ext.click
import com.nornelix.base.ext.commentConversion
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.ImageLoadUtil
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.MMKVUtils
import com.nornelix.base.utils.ToastUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.EpisodeFullAdapter
import com.nornelix.daqiandy.adapter.FilmDetailSelectAdapter
import com.nornelix.daqiandy.adapter.FilmDetailSelectEpisode2Adapter
import com.nornelix.daqiandy.adapter.SelectFilmAdapter
import com.nornelix.daqiandy.adapter.SpeedAdapter
import com.nornelix.daqiandy.ads.NativeAdsInit
import com.nornelix.daqiandy.app.AppContext
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.bean.MediaItem
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.bean.SeasonCacheBean
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.bean.TrackBean
import com.nornelix.daqiandy.bean.TracksTree
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.provider.EpisodeExpBean
import com.nornelix.daqiandy.bean.provider.ItemNode
import com.nornelix.daqiandy.bean.provider.RootNode
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.CastAdPopWindow
import com.nornelix.daqiandy.dialog.CastAdPopWindowListener
import com.nornelix.daqiandy.dialog.CastScreenPopWindow
import com.nornelix.daqiandy.dialog.InviteScorePopWindow
import com.nornelix.daqiandy.dialog.PlayerEpisodeSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerFilmSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerRightSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindowListener
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.event.FilmDetailBottomAdsEvent
import com.nornelix.daqiandy.event.FilmDetailDataEvent
import com.nornelix.daqiandy.event.FilmDetailShareEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.charactertopic.share.ShareUnlockFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomEpisodesDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomFilmDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomFilmLanguageDownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSelectDefinitionFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSendDanmakuFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavCommentsFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavHighlightsFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FilmScoreFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FragmentDetailNavSimilarViewModel
import com.nornelix.daqiandy.ui.filmdetail.frg.FullScreenLoginFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.filmdetail.helper.ScreenHelperActivity
import com.nornelix.daqiandy.ui.filmrank.FilmRankActivity
import com.nornelix.daqiandy.ui.login.LoginActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.ui.vip.PremiumVipFilmActivity
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.utils.AppUpdateUtil
import com.nornelix.daqiandy.utils.CastScreenManager
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.base.utils.FileUtils
import com.nornelix.daqiandy.utils.ListUtil
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.utils.YowinCheckUpdateManager
import com.nornelix.daqiandy.utils.net.NetworkChangeListenHelper
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.MyLinePagerIndicator
import com.nornelix.daqiandy.widgets.ScaleTransitionPagerTitleView
import com.nornelix.daqiandy.widgets.ads.AdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.YowinNativeManualDialogManager
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardAdManager
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.HighlightPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.JzVideoListener
import com.nornelix.daqiandy.widgets.player.NormalPlayer
import com.nornelix.daqiandy.widgets.player.Utils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.abs
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@ActivityMarker
@RuntimePermissions
@Suppress("DEPRECATION")
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    /**
     * Launch helpers and intent keys. The launchers write literal strings that equal these
     * constant values, and the rest of the class reads extras by the same literals, so a key
     * renamed in one place must be renamed in all of them.
     */
    companion object {
        /**
         * 下载类型
         * */
        const val DOWNLOAD_START = 0//开始下载
        const val DOWNLOAD_RESTART = 1//重新下载

        /**
         * FILM_ID is the only public key. The value under it is the film id that initData passes
         * to the view model, after the last-season cache may have replaced it.
         */
        const val FILM_ID = "film_id"
        private const val EPISODE_ID = "episode_id"
        private const val HOME_OPEN = "home_open"
        private const val LAST_SEASON = "last_season"
        private const val IS_FULL = "is_full"
        private const val PLAYER_RELEASE = "player_release"
        private const val HISTORY_TIME = "history_time"
        private const val CURRENTPOSITION = "currentPosition"
        private const val NO_PLAY_ADS = "no_Play_Ads"
        private const val IGNORE_SEASON_CACHE = "ignore_season_cache"
        private var IS_FULL_LOGIN = true

        /**
         * Does nothing when the context or film id is null. With the defaults, home_open is 1, so
         * initData neither logs the event it sends for 0 nor runs the version check it runs for 2.
         * ignoreSeasonCache = true skips the 30-day last-season redirect. episodeId and
         * currentPosition are read by initViewByData to choose a starting episode and offset.
         */
        fun open(context: Context?, filmId: Long?, isFull: Boolean = false, episodeId: Long = 0, currentPosition: Long = 0, playerRelease: Boolean = true, homeOpen: Int = 1, ignoreSeasonCache: Boolean = false, historyTime: Long = 0) {
            if (context == null || filmId == null) return
            val intent = Intent(context, FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            intent.putExtra("is_full", isFull)
            intent.putExtra("episode_id", episodeId)
            intent.putExtra("currentPosition", currentPosition)
            intent.putExtra("player_release", playerRelease)
            intent.putExtra("home_open", homeOpen)
            intent.putExtra("ignore_season_cache", ignoreSeasonCache)
            intent.putExtra("history_time", historyTime)
            context.startActivity(intent)
        }

        /**
         * Writes only film id, full-screen flag and no_Play_Ads. The episode, position and other
         * extras fall back to their getXxxExtra defaults (0 or false). The result returns to the
         * fragment's onActivityResult under requestCode. noPlayAds is read only when is_full is
         * true and the film has a main video.
         */
        fun openForResult(fragment: Fragment?, filmId: Long?, isFull: Boolean = false,
            requestCode: Int, noPlayAds: Boolean = false) {
            if (fragment == null || filmId == null || fragment.context == null) return
            val intent = Intent(fragment.requireContext(), FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            intent.putExtra("is_full", isFull)
            intent.putExtra("no_Play_Ads", noPlayAds)
            fragment.startActivityForResult(intent, requestCode)
        }


        /**
         * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example the
         * application context, because Android refuses startActivity from such contexts without
         * it. No other extras are written, so every option takes its default.
         */
        fun openOnNewTask(context: Context?, filmId: Long?) {
            if (context == null || filmId == null) return
            val intent = Intent(context, FilmDetailActivity::class.java)
            intent.putExtra("film_id", filmId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    /**
     * Created once by showPopupAds and reused on later ad emissions. It is dismissed when the
     * screen turns to landscape.
     */
    private var adsDialogFragment: AdsDialogFragment? = null
    /**
     * Network callback paired with networkChangeListenHelper. Both are registered in initListener
     * and unregistered in onDestroy.
     */
    private var akuNetworkCallback: NetworkChangeListenHelper.NetworkCallback? = null
    /**
     * Holds whichever download sheet downLogic opened last, so that rotating to landscape can
     * dismiss it.
     */
    private var bottomDownloadDialogFragment: BottomSheetDialogFragment? = null
    /**
     * Created lazily by shareFb. onActivityResult forwards results into it so that
     * facebookCallback receives the share outcome.
     */
    private var callbackManager: CallbackManager? = null     // 绑定facebook账号
    /**
     * Comment count shown on the comments tab title. It starts from the film's commentTotal and is
     * replaced by the "movie_comment_num_changed" bus value. At 0 the tab shows its plain title.
     */
    private var commentNum: Long = 0
    /**
     * Fragment now shown in flDetailPager. changeFragmentByIndex hides it before showing another
     * one and compares identity with it to ignore taps on the current tab.
     */
    private var currentFragment: Fragment? = null
    private var detailNavHighlightsFragment: DetailNavHighlightsFragment? = null
    private var detailNavSimilarFragment: DetailNavSimilarFragment? = null
    private var filmScoreFragment: FilmScoreFragment? = null
    private var fullScreenLoginFragment: FullScreenLoginFragment? = null
    /**
     * Created in onCreate and cleared in onDestroy. Observers that post delayed messages skip
     * posting while it is null.
     */
    private var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null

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
     * Index of the selected detail tab. It is written to the saved state and restored in onCreate,
     * so a recreated activity reopens the same tab.
     */
    private var mPreClickPosition: Int = 0
    /**
     * Last report dialog. Its listener is cleared and the dialog is dismissed in onDestroy.
     */
    private var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null

    /**
     * 播放暂停广告
     */
    var maxAdsDialogFragment: MaxAdsDialogFragment? = null
    private var networkChangeListenHelper: NetworkChangeListenHelper? = null
    private var networkChangeListener: NetworkChangeListenHelper.NetworkChangeListener? = null
    /**
     * Launcher for the subscribe and login pages. Its result callback clears the video cache and
     * refreshes download counts after a successful purchase.
     */
    private var registerVip: ActivityResultLauncher<Intent>? = null
    /**
     * Last audio-track dialog opened for a download. removeViewModel in onDestroy detaches the
     * view model that setViewModel handed to it.
     */
    private var selectAudioDialogFragment: SelectAudioDialogFragment? = null
    private var shareDialog: ShareDialog? = null
    private var shareUnlockFragment: ShareUnlockFragment? = null
    /**
     * Built on first use in showSkeletonView and reused after that. hideSkeletonView is safe to
     * call before it exists.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * 音轨字幕弹框
     */
    var trackPopWindow: PlayerTrackSelectPopWindow? = null
    /**
     * Non-forced update dialog, reused so a second version emission does not stack a second
     * dialog.
     */
    private var updateFragment: UpdateFragment? = null

    /**
     * 试看结束会员弹框
     */
    var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null

    private val TAG = "FilmDetailActivity"

    /**
     * The view model is scoped to this activity's ViewModelStore, so it survives configuration
     * changes that recreate the activity.
     */
    override val viewModel: FilmDetailViewModel by ViewModelLazy(
        FilmDetailViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    /**
     * Links the MagicIndicator tab strip to tab switches. handlePageSelected moves the indicator,
     * while changeFragmentByIndex swaps the fragment itself.
     */
    @JvmField
    internal val mFragmentContainerHelper = FragmentContainerHelper()

    /**
     * Parallel lists: the same index is the same tab. The tag is both the title text and the
     * FragmentManager tag used to find an already added fragment after recreation.
     */
    private val tabFragments: MutableList<Fragment> = mutableListOf()
    private val tabTags: MutableList<String> = mutableListOf()
    /**
     * Stays true until createTabs finishes, so the automatic first selection sends no tab
     * analytics and only later user switches do.
     */
    private var isInitTabs = true

    // Keys for the saved instance state
    private val PRE_CLICK_POSITION = "pre_click_position"
    private val IS_FIRST_OPEN = "is_first_open"
    /**
     * While true, initViewByData writes every season of a multi-season film into the last-season
     * cache.
     */
    private var isFirstOpen = true

    /**
     * Sentinel language id for the "subtitle off" entry. It never matches a real subtitle, so
     * marking selection against it clears every subtitle.
     */
    private val OFF_LANGUAGE_ID = -1L
    /**
     * -1 means the no-Wi-Fi view is not showing and 1 means it is. The hide event is logged only
     * after a show has set it to 1.
     */
    private var isNoWifi = -1

    /**
     * Exactly one entry is selected at a time. resetSpeedList relies on index 3 being the 1.0x
     * default.
     */
    private val speedList = mutableListOf( // 倍速列表
        SpeedBean(2.0f, "2.0x", false),
        SpeedBean(1.5f, "1.5x", false),
        SpeedBean(1.25f, "1.25x", false),
        SpeedBean(1.0f, "1.0x", true),
        SpeedBean(0.75f, "0.75x", false)
    )

    /**
     * Player callback object, assigned to dpPlayer in initView. Most overrides translate a player
     * action into a view-model call, a dialog or an analytics event.
     */
    private val jzVideoListener = object : NormalPlayer.JzVideoListener {

        // Jzvd.backPress leaves the current full-screen state. The player toast is then hidden so
        // it does not linger on the normal-size player.
        override fun backClick() {
            val message = "backClick ${dpPlayer.screen}"
            Jzvd.backPress()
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

        // After the user finishes seeking, checks that the bullet comments for the new position's
        // segment are loaded.
        override fun onStopTrackingTouch(position: Int) {
            checkBulletComments(position)
        }

        override fun onPosterClick() {

        }

        // Members return at once. Without a pause-ad config the config is requested first and
        // nothing shows this time. With a config, the MaxAds dialog appears only when the switch
        // is on and a native ad is loaded. If no native ad is loaded, the manager shows its own ad
        // and resumes playback from its close callback. When the switch is off and an ad is
        // loaded, nothing happens.
        override fun onResumeClick() {
            UMEventUtil.PlayerWindowEvent(15, isPlay = true)
            // VIP用户不显示广告
            if (VipHelper.instance.isMember()) return
            // 播放暂停广告为空，去请求
            if (viewModel.playPauseAds == null) {
                viewModel.getPlayPauseAdState(this@FilmDetailActivity)
            } else {
                // 播放暂停广告 默认关闭, true 开启
                val enable = viewModel.playPauseAds!!.status == true
                if (enable && YowinNativeManualDialogManager.instance.isLoadSuccess()) {
                    if (maxAdsDialogFragment == null) {
                        maxAdsDialogFragment = MaxAdsDialogFragment.newInstance(1)
                    }
                    // Skips the show while the dialog is already on screen, so repeated resume
                    // taps do not stack dialogs or log duplicate events.
                    if (maxAdsDialogFragment?.dialog == null || !maxAdsDialogFragment?.dialog?.isShowing!!) {
                        maxAdsDialogFragment?.show(supportFragmentManager, object : MaxAdsDialogFragment.MaxAdsDialogFragmentListener {
                            override fun click() = resumePlayer()
                        })
                        UMEventUtil.filmPauseDialogEvent(1)
                        viewModel.reportAdEvent(9, 2, this@FilmDetailActivity)
                    }
                } else if (!YowinNativeManualDialogManager.instance.isLoadSuccess()) {
                    // Launched on lifecycleScope, so the ad display is cancelled if the activity
                    // is destroyed first.
                    lifecycleScope.launch {
                        YowinNativeManualDialogManager.instance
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

        // True only when the current episode has at least two video variants. Null or empty lists
        // give false, which hides the clarity choice.
        override fun hasClarity(): Boolean {
            val data = viewModel.episode?.videos
            if (data.isNullOrEmpty()) return false
            return data.size > 1
        }

        // Opens the clarity chooser for the current episode's videos. Landscape shows a pop inside
        // the player after the resolution-ad check. Portrait shows a bottom sheet. Either path
        // ends in viewModel.changeResolution with the tapped entry and the byNoWifi flag.
        override fun clarity(byNoWifi: Boolean) {
            val data: List<MovieResult.VideoBean>? = viewModel.episode?.videos
            if (data != null) {
                var isSelected = false
                data.forEach {
                    if (it.isSelected == true) {
                        isSelected = true
                    }
                }

                // When no variant is marked, the one at viewModel.resolutionIndex becomes
                // selected. For example, index 1 in a three-entry list marks the second entry and
                // clears the other two.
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
                // The Wi-Fi state is sampled before the resolution-ad request and passed to the
                // pop along with the list and the click handler.
                if (DeviceUtils.isLand(this@FilmDetailActivity)) {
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
                        // The sheet is dismissed right after the resolution change starts, so each
                        // tap makes one choice.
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

        // Pauses playback while the soft keyboard is open, for example while typing a bullet
        // comment.
        override fun onKeyBoardOpen() {

            pausePlayer()
        }

        // Resumes only if the activity was resumed, so closing the keyboard behind another screen
        // does not start playback.
        override fun onKeyBoardClose() {

            // A null isResumed counts as not resumed, so playback stays paused.
            if (viewModel.isResumed == true) {
                resumePlayer()
            }
        }

        // Showing the no-Wi-Fi view logs one event and sets isNoWifi. Hiding logs a second event
        // only if a show came first, then resets the flag.
        override fun onNoWifiView(isShow: Boolean) {

            if (isShow) {
                isNoWifi = 1
                UMEventUtil.playerNoWifiEvent(1)
            } else {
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

        // Called on every progress tick. It feeds progress to the view model, handles the skip-end
        // prompt and auto-advance for films whose movieType is not 2, and then, outside trailers,
        // loads bullet comments and drives reward-ad timing. position is in the same units as
        // episodeEndingTime.
        override fun onProgressChanged(progress: Int, position: Int, duration: Int) {
            viewModel.progress(progress, this@FilmDetailActivity)
            val movie = viewModel.movie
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
                    // With skip-end on, reaching position 1320 in the example above moves straight
                    // to the next episode.
                    if (viewModel.isSkipEnd() && position == episodeEndingTime) {
                        viewModel.playNextEpisode()
                    }
                }
            }
            // Trailers get neither bullet comments nor reward-ad checks.
            if (!viewModel.isTrailer) {
                queryBulletComments(position)
                viewModel.showRewardAds(progress, position, duration)
            }
        }

        // Opens the share-to-unlock dialog. Full screen is left first so the dialog shows over the
        // normal page.
        override fun onUnlock() {

            // 全屏时先退出全屏
            if (dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
            }
            // 弹框未显示时才弹出
            if (shareUnlockFragment?.dialog == null || shareUnlockFragment?.dialog?.isShowing != true) {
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

        // End of playback. A preview clip ends in the VIP dialog. Otherwise, for films whose
        // movieType is not 2, the next episode plays when one exists. The end of a trailer only
        // logs an event. Local history is deleted on every path except the destroyed-activity
        // return.
        override fun onStateComplete() {

            val movie = viewModel.movie
            if (!viewModel.isTrailer) {
                if (viewModel.currentMovie?.isPreview == true) {
                    // 试看
                    val vipLevel = if (viewModel.movie?.memberLevel == 1) 6 else 7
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
                        viewModel.deleteLocalHistory()
                        return
                    }
                    vipVideoEndDialogFragment?.setOnLimitShowVipDialogFragmentListener(object : LimitShowVipDialogFragment.LimitShowVipDialogFragmentListener {
                        override fun rightBtnClick() = viewModel.playEpisode()
                    })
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

        // Builds the audio and subtitle pop from TracksTree. When subtitles exist, an "off" entry
        // is put first, marked selected when no subtitle is. If no audio track is selected, the
        // default one is marked so the pop always shows a current track.
        override fun onTrackClick() {
            val episode = viewModel.episode ?: return

            UMEventUtil.PlayerWindowEvent(11)
            val tree = TracksTree(episode)
            val tracks: MutableList<TrackBean> = ArrayList()
            if (!tree.subtitles.isNullOrEmpty()) {
                val hasSubtitle = tree.subtitles?.any { it.isSelected == true } == true
                // The off entry sits at index 0, which is why the subtitle click handler below
                // treats position 0 as "turn subtitles off".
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
            // Choosing an audio track dismisses the pop and reloads the episode at the current
            // position with that track.
            trackPopWindow?.onAudioItemClick = OnItemClickListener { adapter, view, position ->
                trackPopWindow?.dismiss()
                val item = adapter.getItem(position) as? TrackBean
                if (item != null) {
                    selectAudio(item)
                }
            }
            trackPopWindow?.onSubtitleItemClick = OnItemClickListener { adapter, view, position ->
                trackPopWindow?.dismiss()
                // Position 0 is the synthetic off entry. Any other position is a real subtitle,
                // whose languageId is switched to and whose view is made visible.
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

        // Hides the subtitle view, stores the off sentinel as the selection, and compares every
        // subtitle with -1, which clears all real selections.
        private fun setSubtitleOff() {
            (dpPlayer as DetailPlayer).setSubtitleViewVisible(false)
            viewModel.subtitleSelectedId = OFF_LANGUAGE_ID
            viewModel.episode?.subtitles?.forEach { item ->
                item.isSelected = item.languageId == OFF_LANGUAGE_ID
            }
        }

        // Opens the speed pop over the player. A tap moves the single selection to the tapped
        // speed, applies it to the player and shows a speed toast.
        override fun speedClick() {

            val speedAdapter = SpeedAdapter(speedList)
            val speedPop = PlayerRightSelectPopWindow(this@FilmDetailActivity, speedAdapter)
            speedPop.showAtLocation(dpPlayer, Gravity.END or Gravity.TOP, 0, 0)

            speedAdapter.itemClick { adapter, view, position ->
                val item = speedList[position]

                // The previous selection is captured before clearing, so the analytics event is
                // sent only when the speed actually changes. Re-tapping 1.0x logs nothing.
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

        // Starts the main episode and records that this film began playing.
        override fun playMainFilm() {
            if (canPlayMain()) {
                viewModel.playEpisode()
                viewModel.saveFilmStartPlay(this@FilmDetailActivity, viewModel.movieId.toString())
            }

        }

        // A trailer replays as a trailer. Otherwise the current episode restarts from
        // currentPosition with the replay flag.
        override fun replayClick(currentPosition: Long, isReplay: Boolean) {
            if (viewModel.isTrailer) {
                viewModel.playTrailer(currentPosition, true)
            } else {
                viewModel.playEpisode(null, currentPosition, isReplay)
            }
        }

        // Episode picker. Fast repeat taps are ignored. A logged-out user in full screen is taken
        // out of full screen, and login starts 1000 ms later. Otherwise the current episodeIndex
        // is marked and the film pop (movieType not 1) or the episode pop (movieType 1) opens.
        // Lists over 100 are grouped.
        override fun selectPartsClick() {
            if (FastClickUtil.isFastClickLong()) {
                return
            }

            val isLogin = viewModel.isLogin()
            if (!isLogin && dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
                dpPlayer.postDelayed({
                    LoginModelModel.instance.oneKeyLogin(this@FilmDetailActivity)
                }, 1000)
                return
            }
            viewModel.selectDownload(this@FilmDetailActivity, true)
            val movie = viewModel.movie ?: return
            val episodes = movie.episodes ?: return
            // Exactly one episode, the one at viewModel.episodeIndex, is marked selected before
            // the adapters read the list.
            for (index in episodes.indices) {
                episodes[index].isSelected = index == viewModel.episodeIndex
            }
            if (movie.movieType != 1) {
                val dataList = episodes.toMutableList()
                // A pop that is already showing is left as is, so a second tap does not open a
                // duplicate.
                if (mPlayerFilmSelectPopWindow?.isShowing == true) {
                    return
                }
                mPlayerFilmSelectPopWindow = PlayerFilmSelectPopWindow(this@FilmDetailActivity)
                val adapter: BaseQuickAdapter<*, *>
                // More than 100 episodes are split into chunks of 100 under expandable group
                // headers. Up to 100 use a flat list.
                if (dataList.size > 100) {
                    // 需要分组
                    val averageAssign = ListUtil.averageAssignFixLength(dataList, 100)
                    val groupList = mutableListOf<BaseNode>()
                    for (index in averageAssign.indices) {
                        val item = averageAssign[index]
                        // Header labels come from the chunk index and size. Chunk index 2 with 50
                        // items gives "201-250".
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
                        // Only the chunk holding the selected episode starts expanded.
                        rootNode.isExpanded = expanded
                        groupList.add(rootNode)
                    }
                    // The grouped adapter passes back the tapped node; the listener finds its
                    // episode in the flat list by id.
                    adapter = FilmDetailSelectAdapter(groupList, FilmSelectNodeListener(dataList, this@FilmDetailActivity))
                } else {
                    adapter = SelectFilmAdapter(dataList)
                }
                mPlayerFilmSelectPopWindow?.show(adapter, dpPlayer as DetailPlayer)
                // Only the flat adapter gets a position-based click here, because its positions
                // match the episode list. Grouped adapters report clicks through their listener
                // objects.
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
                // Same grouping rule as the film picker. The episode adapter takes whole chunks in
                // EpisodeExpBean and no expanded state is set here.
                if (dataList.size > 100) {
                    // 需要分组
                    val averageAssign = ListUtil.averageAssignFixLength(dataList, 100)
                    val groupList = mutableListOf<EpisodeExpBean>()
                    for (index in averageAssign.indices) {
                        val item = averageAssign[index]
                        val start = "${index * 100 + 1}-${index * 100 + item.size}"
                        groupList.add(EpisodeExpBean(start, item))
                    }
                    adapter = FilmDetailSelectEpisode2Adapter(groupList, EpisodeSelectListener(dataList, this@FilmDetailActivity))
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

        // Opens the bullet-comment input sheet. Sending is handled by BulletCommentSendListener,
        // which holds a reference to this activity.
        override fun sendBulletComment(text: String) {
            val fragment = BottomSendDanmakuFragment.newInstance()
            fragment.show(supportFragmentManager, "BottomSendDanmakuFragment")
            fragment.setOnClickListener(BulletCommentSendListener(this@FilmDetailActivity))
        }

        override fun onOnMoreChannel() {
            super.onOnMoreChannel()
        }

        // Each successful cast connection reports the reward-center task.
        override fun onCastStateConnected() {
            // 投屏连接后完成奖励中心任务
            viewModel.rewardCenterTask(this@FilmDetailActivity)
        }

        // Keeps the latest cast position so the view model can resume from it.
        override fun onCastPositionUpdate(position: Long) {
            viewModel.castScreenFilmTime = position
        }

        // In full screen, local playback resumes at the cast position. Otherwise the inline player
        // is hidden and the cover is shown.
        override fun onQuitCastScreen(currentPosition: Long) {
            if (dpPlayer.screen == 1) {
                viewModel.playEpisode(null, currentPosition, true)
            } else {
                setDetailPlayerGone(true)
            }
        }

        // Returns the Cast track ids to activate. A text track is matched by its content id
        // against the selected subtitle URL, an audio track by name against the selected track's
        // language name. A subtitle found with id 3 and no audio match returns [3].
        override fun initRemoteTrans(mediaInfo: MediaInfo?): java.util.ArrayList<Long> {
            LogUtils.debug("投屏回调前-- mediaInfo = ${mediaInfo?.mediaTracks}")
            val selectedTrack: MovieResult.Track? = viewModel.selectedTrack
            val selectedSubtitle = viewModel.selectedSubtitle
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
            // An id of 0 means no match was found, so only positive ids are included.
            if (activeSubtitleId > 0) activeTracks.add(activeSubtitleId)
            if (activeTrackId > 0) activeTracks.add(activeTrackId)
            return java.util.ArrayList(activeTracks)

        }

        // Delegates to the activity method of the same name, which builds MediaInfo from the
        // player's current source.
        override fun buildMediaInfo(): MediaInfo? {
            return this@FilmDetailActivity.buildMediaInfo()
        }

        // Only an explicit false status skips the ad. In that case the ad is marked as played and
        // the media-route button is clicked to pick a device. A null config or a true status leads
        // to the cast-ad pop, whose action starts casting.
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
            showCastAdPopWindow(ThrowingScreenClickAction(this@FilmDetailActivity))
        }

        override fun onPlayingError() {
            super.onPlayingError()
        }

        override fun onCancel() {
            super.onCancel()
        }

        // Playing and stopped states are mirrored into the view model as a stop flag.
        override fun onStatePlaying() {
            viewModel.playerStopState(false)
        }

        override fun onStateStop() {
            viewModel.playerStopState(true)
        }

        // Full screen is left first and login opens 1000 ms later. In normal size, login opens at
        // once.
        override fun onLogin() {
            if (dpPlayer.screen == 1) {
                dpPlayer.gotoNormalScreen()
                dpPlayer.postDelayed({
                    LoginModelModel.instance.oneKeyLogin(this@FilmDetailActivity)
                }, 1000)
            } else {
                LoginModelModel.instance.oneKeyLogin(this@FilmDetailActivity)
            }
        }

        // Casting moves to the next episode on the given device.
        override fun castNext(dev: CastScreenDeviceBean?) {
            super.castNext(dev)
            viewModel.castNextEpisode(dev)
        }

        override fun onMute(isMute: Boolean) {
            super.onMute(isMute)
        }

        override fun onClickCastHelp() {
            // The UPnP device list, whose helper link opens ScreenHelperActivity.
            CastScreenPopWindow(this@FilmDetailActivity, object : CastScreenPopWindow.CastScreenListener {
                // Picking a device fetches the current playback URL and starts casting to it.
                override fun onConnected(dev: CastScreenDeviceBean) = viewModel.getVideoUrlAndCastScreen(dev)
            }).showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        }

        override fun onGoLive() {
            super.onGoLive()
        }

        // Opens the share pop. The Facebook and Instagram entries depend on
        // isCanShowFaceBookInsLiveData: a cached answer is posted again so the observer updates
        // the new pop, and otherwise the answer is requested.
        override fun filmShare() {
            LogUtils.debug("分享-- 全屏点击分享按钮")
            mPlayerShareFilmPopWindow =
                PlayerShareFilmPopWindow(this@FilmDetailActivity)
            mPlayerShareFilmPopWindow?.show(detailPlayer)
            mPlayerShareFilmPopWindow?.mPlayerShareFilmPopWindowListener = object :
                PlayerShareFilmPopWindowListener {
                override fun clickShare(platform: PlatformBean) {
                    viewModel.shareFilm(this@FilmDetailActivity, platform)
                }

            }
            if (viewModel.hasNetGetCanShowFaceBookIns) {
                val value = viewModel.isCanShowFaceBookInsLiveData.value
                viewModel.isCanShowFaceBookInsLiveData.postValue(value)
            } else {
                viewModel.getIsCanShareFacebookType()
            }
        }
    }

    /**
     * Facebook 分享回调事件
     */
    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        // Only a successful share closes the share pop. A cancel or an error leaves it open for
        // another try.
        override fun onSuccess(result: Sharer.Result) {
            LogUtils.debug("分享--  shareFb onSuccess")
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


    private fun canPlayMain(): Boolean {
        return true
    }

    private fun canPlayTrailer(): Boolean {
        return true
    }



    //添加剧集
    private fun addSeasonButton(
        titleBuilder: SpannableStringBuilder,
        seasons: MutableList<MovieResult.SeasonBean>
    ) {
        // Appends the season badge for the first season marked current, then stops. The badge
        // layout is measured with UNSPECIFIED specs, laid out at its measured size and drawn to a
        // bitmap. The bitmap becomes an ImageSpan over a "[Season]" placeholder, and a
        // ClickableSpan on the same range opens the season pop.
        for (seasonBean in seasons) {
            if (seasonBean.isCurrent == true) {
                val sbView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_season_select_button, null, false)
                sbView.findViewById<TextView>(R.id.tvSeasonNumber).text =
                    seasonBean.number.toString()
                sbView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // layout is required before drawing. Without it the view has zero width and height
                // and the bitmap and drawable bounds would be empty.
                sbView.layout(0, 0, sbView.measuredWidth, sbView.measuredHeight)
                val sbBitmap = FileUtils.viewToBitmap(sbView, 0)
                val sbDrawable = BitmapDrawable(resources, sbBitmap)
                sbDrawable.setBounds(0, 0, sbView.width, sbView.height)
                val taDrawableSpan = ImageSpan(sbDrawable, ImageSpan.ALIGN_BOTTOM)
                // The space separates the badge from the title text before the placeholder range
                // starts.
                titleBuilder.append(" ")
                val start = titleBuilder.length
                titleBuilder.append("[Season]")
                val end = titleBuilder.length
                titleBuilder.setSpan(
                    taDrawableSpan,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Both spans cover the same characters. The click only works because tvDetailTitle
                // gets LinkMovementMethod in initViewByData.
                titleBuilder.setSpan(
                    AddSeasonButtonClickSpan(seasons, this),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                break
            }
        }
    }

    //添加highlights
    private fun addTibitsFragment(data: MovieResult.MovieBean) {
        // The highlights tab is added only when the film has titbits, so the tab list holds two or
        // three entries and index 2 exists only for such films.
        var titbits = data.titbits?.toMutableList()
        if (!titbits.isNullOrEmpty()) {
            tabTags.add(getString(R.string.detail_nav_trailer_and_highlights))
            detailNavHighlightsFragment =
                DetailNavHighlightsFragment.newInstance(
                    data.id,
                    titbits.toMutableList() as ArrayList<MovieResult.TitbitBean>
                )
            tabFragments.add(detailNavHighlightsFragment!!)
        }
    }

    /**
     * 切换tab时优先使用已按tag添加过的fragment
     */
    internal fun changeFragmentByIndex(index: Int) {
        // An index beyond the current tabs is ignored. This happens when a restored position of 2
        // meets a film without highlights.
        if (index >= tabFragments.size) {
            return
        }
        // The index is recorded before the same-tab check, so it is saved even when the tap
        // changes nothing.
        mPreClickPosition = index
        val fragment: Fragment = tabFragments[index]
        if (fragment === currentFragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }
        val key = tabTags[index]
        // After recreation the FragmentManager may already hold a fragment under this tag. That
        // instance replaces the list entry, so later identity checks and hide calls target the
        // fragment actually on screen.
        val f = supportFragmentManager.findFragmentByTag(key)
        val tabFragment: Fragment = f ?: fragment
        if (f != null) {
            tabFragments[index] = f
        }
        // New fragments are added into flDetailPager under their tag. Fragments already added are
        // only shown, which keeps their state.
        if (!tabFragment.isAdded) {
            transaction.add(R.id.flDetailPager, tabFragment, key).commit()
        } else {
            transaction.show(tabFragment).commit()
        }
        currentFragment = tabFragment
        // Tab analytics are sent only for user switches, after createTabs has cleared isInitTabs.
        if (!isInitTabs) {
            if (tabFragment is DetailNavSimilarFragment) {
                UMEventUtil.FilmDetailActivityEvent(7)
            } else if (tabFragment is DetailNavHighlightsFragment) {
                UMEventUtil.FilmDetailActivityEvent(9)
            } else if (tabFragment is DetailNavCommentsFragment) {
                UMEventUtil.FilmDetailActivityEvent(8)
            }
        }

    }

    /**
     * Toggles the authorization button against the play button and tells the similar tab whether
     * the player must be shown empty. When the film has no main video, the tab also refreshes its
     * recommendations.
     */
    private fun checkAuthorized() {
        var needEmptyPlayer: Boolean
        if (!canPlayMain()) {
            binding.llStarPlayBtn.isVisible = false
            (dpPlayer as DetailPlayer).setModuleStopPlay1(true)
            binding.llPlayAuthBtn.isVisible = true
            binding.llPlayUnlockBtn.isVisible = false
            needEmptyPlayer = true
        } else {
            binding.llPlayAuthBtn.isVisible = false
            needEmptyPlayer = false
        }

        val needRefreshRecommendation = !viewModel.hasMainVideo
        detailNavSimilarFragment?.putAuthor(needEmptyPlayer, needRefreshRecommendation)
    }

    /**
     * 按300秒一段检查弹幕是否已加载，未加载则请求
     */
    private fun checkBulletComments(position: Int) {
        // Bullet comments are grouped in 300-unit segments. Position 725 gives segment start 600
        // and end 900. A request is made when the episode has no map yet, or when no entry from
        // 600 to 899 holds comments.
        val id = position / 300 * 300
        val end = id + 300

        val bulletCommentsTotal = viewModel.bulletCommentsMap
        val episode = viewModel.episode


        val episodeId = episode?.id ?: 0L
        val bulletComments = bulletCommentsTotal[episodeId]
        // The map is keyed by episode id, with 0 when no episode is set. A missing or empty map
        // requests the segment straight away. Position 725 requests (725 + 10) / 300 = 2.
        if (bulletComments == null || bulletComments.isEmpty()) {
            // 当前分段没有弹幕数据，请求弹幕
            viewModel.getBulletComments((position + 10) / 300, 300)
        } else {
            // Any non-empty entry in the segment proves it was loaded, so the loop returns without
            // a request.
            for (it in id until end) {
                val chart = bulletComments[it]
                if (chart != null && chart.isNotEmpty()) {
                    return
                }
            }
            // 当前分段没有弹幕数据，请求弹幕
            viewModel.getBulletComments((position + 10) / 300, 300)
        }
    }
    //拷贝分享链接
    private fun copyLink() {
        // Copies the share URL to the clipboard as plain text with no label, then confirms with a
        // toast and closes the share pop if it is open.
        val cmb: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(
            ClipData.newPlainText(
                null,
                viewModel.shareUrl
            )
        )
        toast(getString(R.string.share_copy))
        LogUtils.i("分享--  copyLink onSuccess")
        mPlayerShareFilmPopWindow?.let {
            if (mPlayerShareFilmPopWindow!!.isShowing) {
                mPlayerShareFilmPopWindow?.dismiss()
            }
        }
    }

    /**
     * Builds the detail tabs for a loaded film: similar recommendations first, comments second,
     * highlights third when present. The lists are cleared first because every film emission calls
     * this again. The data key lets the similar tab read the event posted just before.
     */
    private fun createTabs(
        data: MovieResult.MovieBean,
        dataKey: String
    ) {
        // Matches initViewByData, which also stops for a film without a title, so no tabs are
        // built from incomplete data.
        if (data.title == null) {
            return
        }
        hideSkeletonView()
        tabFragments.clear()
        tabTags.clear()
        tabTags.add(getString(R.string.detail_nav_similar_recommendations))
        LogUtils.v("dataKey==$dataKey")
        detailNavSimilarFragment = DetailNavSimilarFragment.newInstance(data, dataKey)
        tabFragments.add(detailNavSimilarFragment!!)
        commentNum = data.commentTotal ?: 0
        tabTags.add(getString(R.string.detail_nav_film_comment))
        tabFragments.add(DetailNavCommentsFragment.newInstance(data.id))
        addTibitsFragment(data)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.setScrollPivotX(0.65f)
        val navigatorAdapter = DetailNavigatorAdapter(tabTags)
        commonNavigator.adapter = navigatorAdapter
        commonNavigator.isAdjustMode = true

        // Each new comment count rebuilds the tab titles so the comments tab shows the updated
        // number.
        LiveEventBus.get<Long>("movie_comment_num_changed")
            .observe(this@FilmDetailActivity) {
                LogUtils.v("MOVIE_COMMENT_NUM_CHANGED====$it")
                commentNum = it
                navigatorAdapter.notifyDataSetChanged()
            }

        binding.miDetailTitleTabs.navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(binding.miDetailTitleTabs)
        // The indicator and the fragment both move to the saved or default tab. Position 0, the
        // similar tab, is used when nothing was saved.
        mFragmentContainerHelper.handlePageSelected(mPreClickPosition, false)
        changeFragmentByIndex(mPreClickPosition)
        isInitTabs = false
        checkAuthorized()
    }

    /**
     * Click target laid over the season badge image. It opens the season pop under the title.
     */
    private inner class AddSeasonButtonClickSpan(
        private val seasons: MutableList<MovieResult.SeasonBean>,
        private val activity: FilmDetailActivity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val seasonSelectPopWindow = SeasonSelectPopWindow(activity, seasons)
            seasonSelectPopWindow.showAsDropDown(binding.tvDetailTitle)
        }

        /**
         * The placeholder text under the badge image is painted transparent and without underline,
         * so only the image is visible.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 文字颜色设为透明
            ds.color = Color.TRANSPARENT
            // 取消下划线
            ds.isUnderlineText = false
        }
    }

    /**
     * Pauses the highlight player of this activity when it scrolls more than half out of view. It
     * acts only for player states 1 to 5 while the highlights tab is resumed.
     */
    private fun checkHighlightPlayerVisibility() {
        val jzvd = Jzvd.CURRENT_JZVD
        if (jzvd != null && jzvd is HighlightPlayer && detailNavHighlightsFragment != null && detailNavHighlightsFragment!!.isResumed && jzvd.context == this) {
            val location = IntArray(2)
            jzvd.getLocationInWindow(location)
            if (jzvd.state != 0 && jzvd.state <= 5) {
                val distance = location[1]
                val bottom = distance + jzvd.height
                val rootWindowHeight = resources.displayMetrics.heightPixels
                // Half of the player's height is the threshold on either edge. With a 150 px
                // toolbar and a 400 px player, a top above -50 px pauses. On a 2000 px screen, a
                // bottom past 2200 px pauses.
                if (distance < (binding.toolbar.height - jzvd.height / 2)
                    || bottom > (rootWindowHeight + jzvd.height / 2)
                ) {
                    goOnPlayOnPause()
                }
            }
        }
    }

    /**
     * Builds the Cast MediaInfo for the playing source. It returns null when the player has no
     * data source or no film is loaded. The stream is sent as buffered HLS with the title, two
     * cover images and, if one is chosen, the selected subtitle as a caption track.
     */
    private fun buildMediaInfo(): MediaInfo? {
        val jzDataSource = dpPlayer.jzDataSource ?: return null
        val movie = viewModel.movie ?: return null
        val url = jzDataSource.currentUrl.toString()
        LogUtils.d("投屏回调前 --- 播放的url=$url")
        // Each image falls back to the other orientation, so a film with only one cover still
        // supplies two images.
        val imageUrl =
            movie.coverHorizontalImage ?: movie.coverVerticalImage
        val imageHUrl = movie.coverVerticalImage ?: movie.coverHorizontalImage
        val videoMMovieInfo = MediaItem().apply {
            this.setContentType("application/x-mpegURL")
            // The duration is truncated to whole units of 1000 and multiplied back below, so
            // 5432100 becomes 5432 and then 5432000.
            this.duration = (dpPlayer.duration / 1000).toInt()
            this.addImage(imageUrl)
            this.addImage(imageHUrl)
            this.studio = "Google IO - 2014"
            this.setSubTitle(movie.briefIntroduction)
            this.title = jzDataSource.title
            this.url = url
        }

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, videoMMovieInfo.title)
            putString(MediaMetadata.KEY_SUBTITLE, videoMMovieInfo.studio)
            addImage(WebImage(Uri.parse(videoMMovieInfo.getImage(0))))
            addImage(WebImage(Uri.parse(videoMMovieInfo.getImage(1))))
        }

        val tracks = viewModel.episode?.tracks
        val castSubtitles = mutableListOf<MediaTrack>()

        // The subtitle track id is the audio track count plus one. With 2 tracks the caption gets
        // id 3. initRemoteTrans later matches this track by URL.
        val trackIds = tracks?.size ?: 0
        viewModel.episode?.subtitles?.forEach { subTitle ->
            LogUtils.d("投屏回调前 --- subtitle=$subTitle")
            // Only the subtitle whose languageId equals the selected id is sent. The off sentinel
            // -1 matches none, so no caption track is built.
            if (subTitle.languageId == viewModel.subtitleSelectedId) {
                castSubtitles.add(
                    MediaTrack.Builder((trackIds + 1).toLong(), MediaTrack.TYPE_TEXT)
                        .setName(subTitle.title)
                        .setSubtype(MediaTrack.SUBTYPE_CAPTIONS)
                        .setContentId(subTitle.url)
                        .setLanguage(subTitle.abbreviate)
                        .build()
                )
            }
        }

        val mediaInfo = MediaInfo.Builder(videoMMovieInfo.url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegURL")
            .setMetadata(mediaMetadata)
            .setStreamDuration(videoMMovieInfo.duration * 1000L)

        // Media tracks are attached only when a subtitle was added.
        if (castSubtitles.size > 0) {
            mediaInfo.setMediaTracks(castSubtitles)
        }

        return mediaInfo.build()
    }

    /**
     * Opens the download sheet for the film (type 0) or its episodes (type 1). Type 0 uses the
     * per-language sheet when the film has several languages. Any other type opens nothing. Each
     * sheet receives viewModel.mTimePair.second and routes a tapped item to the audio-selection
     * helpers.
     */
    private fun downLogic(type: Int, episodeBeanList: List<MovieResult.EpisodeBean>) {
        when (type) {
            0 -> {
                if (viewModel.moreLanguageFilm) {
                    bottomDownloadDialogFragment =
                            BottomFilmLanguageDownloadFragment.newInstance(viewModel.mTimePair.second)
                                    .also {
                                        it.show(
                                                supportFragmentManager,
                                                episodeBeanList.toMutableList(),
                                                object :
                                                        BottomFilmLanguageDownloadFragment.BottomFilmDownloadListener {
                                                    override fun download(
                                                        videoBean: MovieResult.VideoBean,
                                                        episodeBean: MovieResult.EpisodeBean,
                                                        containerLayout: FrameLayout?,
                                                        avatar: ImageView,
                                                        imgDownload: ImageView
                                                    ) {
                                                        // Items with state 2 are ignored, as are taps that
                                                        // come too fast after the previous one.
                                                        if (episodeBean.state == 2) return
                                                        //避免快速点击
                                                        if (FastClickUtil.isFastClick()) return
                                                        downloadEpisodesSelectAudio(
                                                            videoBean,
                                                            containerLayout!!,
                                                            avatar,
                                                            imgDownload,
                                                            episodeBean
                                                        )
                                                    }
                                                })
                                    }
                } else {
                    bottomDownloadDialogFragment =
                            BottomFilmDownloadFragment.newInstance(viewModel.mTimePair.second).also {
                                it.show(
                                        supportFragmentManager,
                                        episodeBeanList.toMutableList(),
                                        object : BottomFilmDownloadFragment.BottomFilmDownloadListener {
                                            override fun download(
                                                videoBean: MovieResult.VideoBean,
                                                containerLayout: FrameLayout?,
                                                avatar: ImageView,
                                                imgDownload: ImageView,
                                                episodeBean: MovieResult.EpisodeBean
                                            ) {
                                                downloadFilmSelectAudio(
                                                    this@FilmDetailActivity,
                                                    videoBean,
                                                    containerLayout,
                                                    avatar,
                                                    imgDownload,
                                                    episodeBean
                                                )
                                            }

                                        })
                            }
                }

            }

            1 -> {
                bottomDownloadDialogFragment =
                        BottomEpisodesDownloadFragment.newInstance(viewModel.mTimePair.second)
                                .also {
                                    it.show(
                                            supportFragmentManager,
                                            episodeBeanList.toMutableList(),
                                            (viewModel.movie?.movieType == 3),
                                            viewModel.movie?.title,
                                            object :
                                                    BottomEpisodesDownloadFragment.BottomEpisodesDownloadListener {
                                                override fun download(
                                                    videoBean: MovieResult.VideoBean,
                                                    episodeBean: MovieResult.EpisodeBean,
                                                    containerLayout: FrameLayout,
                                                    avatar: ImageView,
                                                    imgDownload: ImageView
                                                ) {
                                                    if (episodeBean.state == 2) return
                                                    //避免快速点击
                                                    if (FastClickUtil.isFastClick()) return
                                                    downloadEpisodesSelectAudio(
                                                        videoBean,
                                                        containerLayout,
                                                        avatar,
                                                        imgDownload,
                                                        episodeBean
                                                    )
                                                }

                                            })
                                }
            }

        }


    }

    /**
     * Starts an episode download, choosing an audio track first when the episode has tracks. A
     * saved choice in viewModel.selectAudio is reused. Otherwise the audio dialog asks, and its
     * answer is saved when selected is true. Episodes without tracks go ahead with a null track.
     */
    private fun downloadEpisodesSelectAudio(
        videoBean: MovieResult.VideoBean,
        flContainer: FrameLayout,
        pbProgress: ImageView,
        iv: ImageView,
        episodeBean: MovieResult.EpisodeBean
    ) {
        // While a download selection is still pending, further requests are ignored. The handler
        // posted from mTempHasSelectedDownLiveData clears that state later.
        if (viewModel.mTempHasSelectedDown) return
        val trackList = episodeBean.tracks
        if (trackList != null && trackList.isNotEmpty()) {
            if (viewModel.selectAudio != null && viewModel.selectAudio?.selectTrack != null) {
                viewModel.checkEpisodesIfNeedShowAd(
                    this,
                    viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                    episodeBean,
                    flContainer,
                    pbProgress,
                    iv,
                    viewModel.selectAudio!!.selectTrack!!
                )
            } else {
                selectAudioDialogFragment = SelectAudioDialogFragment.newInstance(
                    trackList,
                    viewModel.movieId,
                    episodeBean.id ?: 0,
                    videoBean
                )
                selectAudioDialogFragment?.setViewModel(viewModel)
                selectAudioDialogFragment?.show(
                    supportFragmentManager,
                    "SelectAudioDialogFragment"
                )
                selectAudioDialogFragment?.setOnSelectListener(object : SelectAudioDialogFragment.OnSelectListener {
                    override fun select(
                        selected: Boolean,
                        selectTrack: MovieResult.Track,
                        videoBeanSelect: MovieResult.VideoBean?
                    ) {
                        // With selected false, the track applies to this download only and the
                        // next download asks again.
                        if (selected) viewModel.selectAudio = MovieResult.SelectAudio(selectTrack, videoBeanSelect)
                        viewModel.checkEpisodesIfNeedShowAd(
                            this@FilmDetailActivity,
                            videoBeanSelect ?: videoBean,
                            episodeBean,
                            flContainer,
                            pbProgress,
                            iv,
                            selectTrack
                        )
                    }
                })
            }
        } else {
            viewModel.checkEpisodesIfNeedShowAd(
                this,
                viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                episodeBean,
                flContainer,
                pbProgress,
                iv,
                null
            )
        }
    }

    /**
     * Same flow as downloadEpisodesSelectAudio for a single film, checked through
     * checkMovieIfNeedShowAd, which takes no episode. When the film has no tracks, the passed
     * videoBean is used as is, even if a stored selection exists.
     */
    private fun downloadFilmSelectAudio(
        activity: FilmDetailActivity,
        videoBean: MovieResult.VideoBean,
        flContainer: FrameLayout?,
        pbProgress: ImageView,
        iv: ImageView,
        episodeBean: MovieResult.EpisodeBean
    ) {
        if (viewModel.mTempHasSelectedDown) return
        val trackList = episodeBean.tracks
        if (trackList != null && trackList.isNotEmpty()) {
            if (viewModel.selectAudio != null && viewModel.selectAudio?.selectTrack != null) {
                viewModel.checkMovieIfNeedShowAd(
                    activity,
                    viewModel.selectAudio?.videoBeanSelect ?: videoBean,
                    flContainer,
                    pbProgress,
                    iv,
                    viewModel.selectAudio!!.selectTrack!!
                )
            } else {
                selectAudioDialogFragment = SelectAudioDialogFragment.newInstance(
                    trackList,
                    viewModel.movieId,
                    episodeBean.id ?: 0,
                    videoBean
                )
                selectAudioDialogFragment?.setViewModel(viewModel)
                selectAudioDialogFragment?.show(
                    supportFragmentManager,
                    "SelectAudioDialogFragment"
                )
                selectAudioDialogFragment?.setOnSelectListener(object : SelectAudioDialogFragment.OnSelectListener {
                    override fun select(
                        selected: Boolean,
                        selectTrack: MovieResult.Track,
                        videoBeanSelect: MovieResult.VideoBean?
                    ) {
                        if (selected) viewModel.selectAudio = MovieResult.SelectAudio(selectTrack, videoBeanSelect)
                        viewModel.checkMovieIfNeedShowAd(
                            activity,
                            videoBeanSelect ?: videoBean,
                            flContainer,
                            pbProgress,
                            iv,
                            selectTrack
                        )
                    }
                })
            }
        } else {
            viewModel.checkMovieIfNeedShowAd(
                activity,
                videoBean,
                flContainer,
                pbProgress,
                iv,
                null
            )
        }
    }


    /**
     * Sets up click handlers for the comment button, honor tag, score and report buttons. It also
     * registers the network listener whose Wi-Fi flag feeds viewModel.netState. The registration
     * is undone in onDestroy.
     */
    private fun initListener() {
        click(binding.ivEditCommentBtn) {
            clickComment()
        }

        click(binding.tvDetailHonorTag) {
            if (viewModel.movie != null && viewModel.movie?.honorTag != null) {
                val honorTag = viewModel.movie?.honorTag
                // Needs an honor tag id. The leaderboard title falls back to a formatted string
                // with the tag name when the tag has no rank description.
                honorTag?.id?.toLong()?.let {
                    var leaderTitle = honorTag.tagRankDescription
                    if (leaderTitle == null) {
                        leaderTitle =
                                getString(R.string.movie_leader_board).format(honorTag.name)
                    }
                    FilmRankActivity.open(
                        this,
                        it,
                        leaderTitle,
                        viewModel.movie?.movieType!!
                    )
                    UMEventUtil.FilmDetailActivityEvent(17)
                }
            }
        }
        // The score dialog is created once per activity and shown again on later taps.
        click(binding.llDetailScoreContainer) {
            if (filmScoreFragment == null) {
                filmScoreFragment = FilmScoreFragment.newInstance(viewModel.movieId)
            }
            filmScoreFragment?.show(supportFragmentManager, "filmScoreFragment")
            UMEventUtil.FilmDetailActivityEvent(15)
        }

        networkChangeListenHelper = NetworkChangeListenHelper()
        networkChangeListener = object : NetworkChangeListenHelper.NetworkChangeListener {
            override fun onNetworkChange(isNetworkAvailable: Boolean) {
            }

            override fun onNetworkChange(isWifi: Boolean, isPhone: Boolean) {

                LogUtils.log("netState===isWifi===" + isWifi)
                viewModel.netState = isWifi
            }
        }
        akuNetworkCallback = networkChangeListenHelper?.NetworkCallback()
        networkChangeListenHelper?.register(networkChangeListener, akuNetworkCallback)


        // Both report buttons pass type 0, the page entry. The player's report passes 1.
        binding.filmReport.setOnClickListener {
            this.showReportVideoFragmentDialog(0)
        }
        binding.filmReport1.setOnClickListener {
            this.showReportVideoFragmentDialog(0)
        }

    }


    /**
     * Subscribes to the view-model streams and app-wide buses. It runs after initData has fired
     * the requests; LiveData hands its latest value to a new observer, so results that arrived
     * earlier are still applied. Everything is bound to this activity's lifecycle.
     */
    private fun initObserver() {
        viewModel.observerPlayerError(this)
        // Only an open share pop is updated. A pop opened later gets the value re-posted by
        // filmShare.
        viewModel.isCanShowFaceBookInsLiveData.observe(this) {
            if (it) {
                //可显示
                if (mPlayerShareFilmPopWindow?.isShowing == true)
                    mPlayerShareFilmPopWindow?.removeFaceAndInsShare(false)
            } else {
                //隐藏
                if (mPlayerShareFilmPopWindow?.isShowing == true)
                    mPlayerShareFilmPopWindow?.removeFaceAndInsShare(true)
            }
        }
        viewModel.mShareThirdPlatformUnPeekLiveData.observe(this, {
            shareToPlatform(this, it)
        })
        // Each change queues the handler's download-status message: after 1000 ms when
        // isFastRefresh is true, otherwise after 5000 ms.
        viewModel.mTempHasSelectedDownLiveData.observe(this) { isFastRefresh ->
            mFilmDetailActivityHandler?.let { handler ->
                if (isFastRefresh) {
                    handler.sendEmptyMessageDelayed(
                        FilmDetailActivityHandler.HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS,
                        1000
                    )
                } else {
                    handler.sendEmptyMessageDelayed(
                        FilmDetailActivityHandler.HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS,
                        5000
                    )
                }
            }
        }
        // The report categories arriving here are what open the dialog.
        // showReportVideoFragmentDialog only starts the request.
        viewModel.reportTypeLiveData.observe(this) { reportVideoListData ->
            mReportVideoFragmentDialog = ReportVideoFragmentDialog.newInstance(
                this,
                viewModel.mReportUiEventType,
                reportVideoListData
            )
            mReportVideoFragmentDialog?.show(supportFragmentManager)
        }
        // The time-based key makes each film emission's event unique, so the similar tab reads
        // exactly this film. The event is posted before createTabs passes the same key to the
        // fragment.
        viewModel.movieLiveData.observe(this) { bean ->
            val dataKey = "film_detail_similar_data_${System.currentTimeMillis()}"
            LiveEventBus.get<FilmDetailDataEvent>(dataKey).post(FilmDetailDataEvent(bean))
            initViewByData(bean)
            createTabs(bean, dataKey)
        }
        // Up to API 32 (S_V2) the download needs the storage permissions. From API 33 it needs the
        // media and notification permissions. The generated wrappers call downloadClick or
        // downloadClick33 once granted.
        viewModel.filmDownloadLiveData.observe(this) { bean ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                downloadClickWithPermissionCheck(0, bean)
            } else {
                downloadClick33WithPermissionCheck(0, bean)
            }
        }
        viewModel.episodesDownloadLiveData.observe(this) { bean ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                downloadClickWithPermissionCheck(1, bean)
            } else {
                downloadClick33WithPermissionCheck(1, bean)
            }
        }
        // The flag means the player should be visible, so it is inverted for setDetailPlayerGone.
        viewModel.gDetailPlayerLiveData.observe(this, {
            setDetailPlayerGone(!it)
        })
        viewModel.resetSpeedListLiveData.observe(this, {
            resetSpeedList()
        })
        viewModel.showPlayerToastLiveData.observe(this, {
            playerToast(it.text, it.time)
        })
        viewModel.hidePlayerToastLiveData.observe(this, {
            if (it)
                hideToast()
        })
        // The similar tab's episode list is refreshed only in portrait. Landscape refreshes it on
        // the return to portrait.
        viewModel.episodeLiveData.observe(this, {
            if (it != null) {
                if (!DeviceUtils.isLand(this))
                    detailNavSimilarFragment?.refreshEpisode(it)
            }
        })
        // Builds a toast of the prompt text plus the new resolution key. The key part is colored
        // and starts right after the prompt text.
        viewModel.changeClarityLiveData.observe(this, {
            //Toast提示切换了清晰度
            val resolution = dpPlayer.jzDataSource?.currentKey?.toString()
            (dpPlayer as DetailPlayer).updateClarityTxt()
            val preTxt = getString(R.string.player_toast_change_clarity)
            val sb = SpannableStringBuilder("$preTxt $resolution")
            val textColor = resources.getColor(R.color.player_speed_txt)
            sb.setSpan(ForegroundColorSpan(textColor), preTxt.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            playerToast(sb)
        })
        viewModel.showDialogLiveData.observe(this, {
            val dialogFragment = CommonDialogFragment.newInstance()
            dialogFragment.show(supportFragmentManager,
                getString(R.string.download_reset),
                null,
                DownloadResetListener(it, this@FilmDetailActivity))
        })
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // registration belongs on this setup path and not in a click handler. Only a
        // "purchase_type_success" extra with RESULT_OK changes anything.
        registerVip = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                val purchase = data?.getStringExtra("purchase_type") ?: ""
                LogUtils.d("VipWebViewActivity===$purchase")
                when (purchase) {
                    "purchase_type_success" -> {
                        //订阅成功：清理缓存并刷新下载次数
                        viewModel.clearVideoCache()
                        viewModel.refreshDownLoadTimesAndPostEvent()
                    }
                    "purchase_type_failed" -> {
                    }
                }
            }
        }
        // fromType is 4 for memberLevel 1 and 3 otherwise. A logged-in user goes to the subscribe
        // page, while a logged-out user goes to login with fromType as the entrance. Both toasts
        // use delay -1 and cannot be replaced by later toasts.
        viewModel.playPreviewToastLiveData.observe(this, {
            val movie = viewModel.movie
            val vipStatus = movie?.memberLevel == 1
            val fromType = if (vipStatus) 4 else 3
            if (viewModel.isLogin()) {
                val view = viewModel.createVipToast(this, object : VipToastListener {
                    override fun onClickSubscribeTxt() {
                        steepLuxuryWebPayActivity(fromType)
                    }

                    override fun onCloseToast(toast: SuperToast) {
                        toast.dismiss()
                    }
                })
                playerToast(view, delay = -1L, replaceAble = false)
            } else {
                val view = viewModel.createVipToast(this, object : VipToastListener {
                    override fun onClickSubscribeTxt() {
                        val args = android.os.Bundle()
                        args.putString(Constants.ENTRANCE, fromType.toString())
                        startLoginActivity(this@FilmDetailActivity, registerVip, args)
                    }

                    override fun onCloseToast(toast: SuperToast) {
                        toast.dismiss()
                    }
                })
                playerToast(view, delay = -1L, replaceAble = false)
            }
        })
        LoginModelModel.instance.loading1LiveData.observe(this, {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        })
        // true hides the skeleton and false shows it.
        viewModel.skeletonViewLiveData.observe(this, {
            LogUtils.d("skeletonViewLiveData===$it")
            if (it) {
                //隐藏骨架屏
                hideSkeletonView()
            } else {
                //显示骨架屏
                showSkeletonView()
            }
        })
        LiveEventBus.get<Boolean>("movie_comment_btn_visible").observe(this, {
            LogUtils.d("MOVIE_COMMENT_BTN_VISIBLE===$it")
            if (it) {
                binding.ivEditCommentBtn.setVisibility(View.GONE)
            } else {
                binding.ivEditCommentBtn.setVisibility(View.VISIBLE)
            }
        })
        // Unlock state drives both the page tag and the player's own unlock display.
        viewModel.filmUnlockStateLivedata.observe(this, {
            if (it) {
                binding.tvTypeUnlock.setVisibility(View.VISIBLE)
            } else {
                binding.tvTypeUnlock.setVisibility(View.GONE)
            }
            val detailPlayer = dpPlayer as DetailPlayer
            detailPlayer.setUnlockState(it)
        })
        // Reached after selectDownload asks a logged-in user's unlock state. An unlocked film goes
        // on to download, and a locked one opens the share-to-unlock dialog.
        viewModel.filmDownloadUnlockStateLivedata.observe(this, {
            val filmUnlockState = viewModel.filmUnlockState
            if (filmUnlockState) {
                viewModel.selectDownload(this)
            } else {
                shareUnlockFragment = ShareUnlockFragment.newInstance(viewModel.movie?.coverVerticalImage,
                    viewModel.movie?.title,
                    viewModel.movieId,
                    1)
                shareUnlockFragment?.show(supportFragmentManager, "shareUnlockFragment")
            }
        })
        // The pair's first value picks the dialog variant and analytics code. The subscribe entry
        // passes first + 3, so variant 1 opens it with 4. Nothing happens while the dialog is
        // already showing.
        viewModel.showUnDownDialogLiveData.observe(this, {
            if (vipVideoEndDialogFragment == null) {
                vipVideoEndDialogFragment = LimitShowVipDialogFragment.newInstance(it.first, it.second.toString())
            } else {
                vipVideoEndDialogFragment?.updateData(it.first, it.second.toString())
            }
            if (vipVideoEndDialogFragment?.dialog == null || vipVideoEndDialogFragment?.dialog?.isShowing == false) {
                vipVideoEndDialogFragment?.setOnLimitShowVipDialogFragmentListener(object : LimitShowVipDialogFragment.LimitShowVipDialogFragmentListener {
                    override fun rightBtnClick() {
                        steepLuxuryWebPayActivity(it.first + 3)
                    }

                    override fun leftBtnClick() {

                    }
                })
                vipVideoEndDialogFragment?.show(supportFragmentManager, "limitShowVipDialogFragment")
                when (it.first) {
                    0 -> {
                        UMEventUtil.filmDetailPageVipEvent(7)
                    }
                    1 -> {
                        UMEventUtil.filmDetailPageVipEvent(5)
                    }
                    2 -> {
                        UMEventUtil.filmDetailPageVipEvent(1)
                    }
                    3 -> {
                        UMEventUtil.filmDetailPageVipEvent(3)
                    }
                }
            }
        })
        // After any login the unlock and voice states are fetched again, the player toast is
        // cleared and ad views are hidden for members.
        LiveDataBus.getInstance().with("login_success", Int::class.java).observe(this, {
            viewModel.getFilmUnlockState_2()
            viewModel.getUserVoiceState()
            this.hideToast()
            setAdsView()
        })
        viewModel.adsDailogLiveData.observe(this) {
            showPopupAds(this, it)
        }
        viewModel.detailAdsLiveData.observe(this) {
            showOwnAds(this, it)
        }
        viewModel.showAdsToastLiveData.observe(this) {
            onAdsToastCount(this, it)
        }
        viewModel.showRewardAdsLiveData.observe(this) {
            showRewardAdsWhenResumed(this, it)
        }
        viewModel.loginLiveData.observe(this) {
            restartCheckUpdate(this, it)
        }
        // Becoming a member from an ad leaves the player; the subscribe page (or login) opens.
        viewModel.onLoginVipLiveData.observe(this, {
            if (viewModel.isLogin()) steepLuxuryWebPayActivity(3) else onKeyLoginUnlock()
        })
        viewModel.versionLiveData.observe(this, {
            showVersionUpdate(this, it)
        })
    }

    /**
     * Wires the player to the view model in both directions and installs both listeners. It forces
     * portrait when the activity starts in landscape, then sets up the toolbar fade and the scroll
     * checks. initData calls it before the data requests so that viewModel.dpPlayer exists when
     * results arrive.
     */
    private fun initView() {
        (dpPlayer as DetailPlayer).viewModel = viewModel
        viewModel.dpPlayer = dpPlayer as DetailPlayer
        dpPlayer.jzVideoListener = jzVideoListener
        // Two channels: the jzVideoListener property takes UI callbacks, and
        // FilmDetailJzVideoListener takes full-screen, event and lock callbacks through a weak
        // reference.
        dpPlayer.setJzVideoListener(FilmDetailJzVideoListener(this))


        if(DeviceUtils.isLand(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        binding.backCover.click { finish() }
        binding.llBack.click { finish() }
        binding.toolbar.alpha = 0.0f
        binding.toolbar.visibility = View.INVISIBLE

        var lastVerticalOffset = -1
        // Repeated offsets return early. The toolbar alpha grows linearly with the collapse.
        // Toolbar and tab background change only at the ends, and player visibility is checked for
        // every new offset.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarLayout?.let {
                val newVerticalOffset = abs(verticalOffset)
                if (newVerticalOffset == lastVerticalOffset) return@OnOffsetChangedListener
                lastVerticalOffset = newVerticalOffset
                // Alpha is offset / totalScrollRange * 255, truncated, then divided by 255. With
                // range 300, offset 150 gives 127 and 0.498. Offset 30 gives 25 and 0.098, so the
                // toolbar is still invisible; offset 31 gives 26 and 0.102, so it shows.
                val alphaValue = when {
                    newVerticalOffset <= 0 -> 0
                    newVerticalOffset > 0 && newVerticalOffset <= appBarLayout.totalScrollRange -> {
                        val value =
                            newVerticalOffset.toDouble() / appBarLayout.totalScrollRange * 255
                        value.toInt()
                    }
                    else -> 255
                }.toFloat() / 255
                binding.toolbar.visibility =
                    if (alphaValue < 0.1) View.INVISIBLE else View.VISIBLE
                binding.toolbar.alpha = alphaValue
                if (newVerticalOffset >= appBarLayout.totalScrollRange) {
                    binding.miDetailTitleTabs.background =
                        this@FilmDetailActivity.getDrawable(R.drawable.shape_shadow_bg)
                } else {
                    binding.miDetailTitleTabs.background =
                        this@FilmDetailActivity.getDrawable(R.drawable.shape_detail_tab_bg)
                }
                // The highlight check is delayed 100 ms, so the player position it reads has
                // already moved with the offset.
                checkMainPlayerVisibility(newVerticalOffset)
                dpPlayer.postDelayed({
                    checkHighlightPlayerVisibility()
                }, 100)
            }
        })

        binding.nsvScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                checkHighlightPlayerVisibility()
                // Bottom is reached when scrollY equals the child's height minus the viewport
                // height. The bus event says whether the similar tab is in front.
                if (scrollY == v.getChildAt(0).measuredHeight - v.getMeasuredHeight()) {
                    //滑动到底部
                    LogUtils.log("nsvScrollView====滑动到底部")
                    LiveEventBus.get<FilmDetailBottomAdsEvent>("film_detail_bottom_ads").post(FilmDetailBottomAdsEvent(1, currentFragment is DetailNavSimilarFragment))
                }

            })

    }

    /**
     * Shows the own-ad slot when the bean holds an owner ad, and hides it otherwise, including for
     * a null bean. A video URL is preferred over the image URL. A click goes to clickAds, and the
     * view model is told the ad was shown.
     */
    private fun showOwnAds(filmDetailActivity: FilmDetailActivity, ownAdsBean: AdsBean?) {
        binding.ctAds.visibility = View.VISIBLE
        if(ownAdsBean?.ownerAds == null) {
            binding.ctAds.visibility = View.GONE
        } else {
            binding.adsView.setOwnAdsContent(ownAdsBean.ownerAds?.videoUrl ?: ownAdsBean.ownerAds?.imageUrl,
                ownAdsBean.width, ownAdsBean.height, ownAdsBean.ownerAds?.imageUrl)
            binding.adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                override fun click() = filmDetailActivity.viewModel.clickAds(filmDetailActivity, ownAdsBean.ownerAds)
            })
            filmDetailActivity.viewModel.showAdsType(ownAdsBean.ownerAds, true)
        }
    }

    /**
     * Routes the prepared share text by platform type: 0 SMS behind the SEND_SMS permission, 1
     * Facebook, 3 clipboard, 5, 6 and 7 the other app shares. Types 2, 4 and any others do
     * nothing.
     */
    private fun shareToPlatform(filmDetailActivity: FilmDetailActivity, result: Pair<String, PlatformBean>) {
        val contentSource = result.first
        val platformType = result.second.type
        if(platformType == 0) {
            filmDetailActivity.sendMessageWithPermissionCheck(contentSource)
        } else if(platformType == 1){
            filmDetailActivity.shareFb(contentSource)
        } else if(platformType == 3){
            filmDetailActivity.copyLink()
        } else if(platformType == 5){
            filmDetailActivity.shareTwitter(contentSource)
        } else if(platformType == 6){
            filmDetailActivity.shareWhatsApp(contentSource)
        } else if(platformType == 7){
            filmDetailActivity.shareInstagram(contentSource)
        }
    }

    /**
     * num of 0 or more shows the countdown toast with that number. -1 starts the reward ad and
     * hides the toast. Anything below -1 only hides the toast.
     */
    private fun onAdsToastCount(filmDetailActivity: FilmDetailActivity, num: Int) {
        if(num >= 0) {
            var context = filmDetailActivity.viewModel.createShowAdsToast(filmDetailActivity, num)
            filmDetailActivity.playerToast(context, -1L, true)
        } else if(num < -1) {
            filmDetailActivity.hideToast()
        } else {
            filmDetailActivity.viewModel.showRewardAds()
            filmDetailActivity.hideToast()
        }
    }

    private fun showPopupAds(filmDetailActivity: FilmDetailActivity, ownAdsBean: AdsBean?) {
        // no popup ads while the player is in full screen
        if( filmDetailActivity.dpPlayer.screen == 1) {
            return
        }
        // An owner ad opens AdsDialogFragment at once. Otherwise a loaded native ad is shown once
        // the activity is resumed. With nothing loaded, a native ad is prefetched for a later
        // emission.
        if(ownAdsBean?.ownerAds != null) {
            if(filmDetailActivity.adsDialogFragment == null) {
                filmDetailActivity.adsDialogFragment = AdsDialogFragment.newInstance(ownAdsBean)
            }
            filmDetailActivity.adsDialogFragment?.show(filmDetailActivity.supportFragmentManager, "adsDialogFragment")
        } else if(YowinNativeManualDialogManager.instance.isLoadSuccess()) {
            if(filmDetailActivity.adsDialogFragment == null) {
                filmDetailActivity.adsDialogFragment = AdsDialogFragment.newInstance(ownAdsBean!!)
            }
            filmDetailActivity.lifecycleScope.launchWhenResumed {
                filmDetailActivity.showAdsWhenResumed(filmDetailActivity)
            }
        } else if(!YowinNativeManualDialogManager.instance.isLoadSuccess()) {
            filmDetailActivity.lifecycleScope.launch {
                filmDetailActivity.loadAdsSuspended(filmDetailActivity)
            }
        }
    }

    /**
     * Only true restarts the update loop. The loop runs in lifecycleScope.
     */
    private fun restartCheckUpdate(filmDetailActivity: FilmDetailActivity, update: Boolean) {
        if(update) {
            filmDetailActivity.lifecycleScope.launch {
                YowinCheckUpdateManager.reStartLoopCheckUpdate()
            }
        }
    }

    /**
     * updateType 0 forces the update through AppUpdateUtil at once. Any other type shows the
     * dismissible dialog, which is reused and not shown twice.
     */
    private fun showVersionUpdate(filmDetailActivity: FilmDetailActivity, version: VersionBean) {
        val isForceUpdate = if(version.updateType == 0) true else false
        if(isForceUpdate) {
            AppUpdateUtil.update(filmDetailActivity, version.downloadUrl)
        } else {
            if(updateFragment == null) {
                updateFragment = UpdateFragment.newInstance()
            }
            if(updateFragment?.dialog != null && updateFragment!!.dialog!!.isShowing) {
                return
            }
            updateFragment?.show(
                this@FilmDetailActivity.supportFragmentManager,
                version
            )
        }
    }

    /**
     * Shows the reward ad. When the reward is earned, the start time is reset, the reward time
     * grows by the configured video length, or 1 without a config, and the film URLs are checked
     * again. Otherwise the loading view is hidden.
     */
    private suspend fun showRewardWhenResumed(rewardAdsType: Int?) {
        val reward = YowinRewardAdManager.instance.showRewardAd(this)
        if(reward) {
            viewModel.startTimeSystemTime = System.currentTimeMillis()
            viewModel.showRewardTime += AppContext.getResourcesConfig()?.getVideoLength() ?: 1L
            viewModel.checkAllFilmSuffixByHost()
        } else {
            YowinRewardAdManager.instance.hideLoadingView()
        }
    }

    private suspend fun showAdsWhenResumed(context: Activity){
        YowinNativeManualDialogManager.instance.showLoadedNativeAd(context, adsDialogFragment)
    }

    private suspend fun loadAdsSuspended(context: Activity) {
        YowinNativeManualDialogManager.instance.preFetchNativeAd(context)
    }

    /**
     * launchWhenResumed holds the ad until the activity is in the foreground, so it never opens
     * over a paused screen.
     */
    private fun showRewardAdsWhenResumed(filmDetailActivity: FilmDetailActivity, rewardAdsType: Int?) {
        filmDetailActivity.lifecycleScope.launchWhenResumed {
            filmDetailActivity.showRewardWhenResumed(rewardAdsType)
        }
    }


    /**
     * Fills the header from the loaded film and decides how playback starts. A film without a
     * title shows an error toast and stops. After that come the title with original title and
     * season badge, score, honor tag, VIP mark and category line. Then the play, coming-soon and
     * unlock buttons are set, and the starting episode, full-screen start or trailer is chosen.
     */
    private fun initViewByData(mData: MovieResult.MovieBean) {
        if (!canPlayTrailer()) {
            //显示封面图
            dpPlayer.posterImageView.loadCommonNet(
                this,
                mData.coverHorizontalImage ?: mData.coverVerticalImage,
                R.drawable.ic_big_img_empty,
                375
            )
        }

        if (mData.title == null) {
            ToastUtil.show(
                DqApplication.instance,
                getString(R.string.player_view_state_data_error)
            )
            return
        }
        // 无片花或可播放预告片时隐藏详情播放器
        setDetailPlayerGone(mData.titbits.isNullOrEmpty() || canPlayTrailer())
        // 标题
        binding.tvTitle.text = mData.title
        // 填充 UI中的详情的信息
        val detailTitleBuilder = SpannableStringBuilder(mData.title)
        val orgTitle = mData.originalTitle
        // Text width is the screen width minus 17 dp on each side. At 1080 px and density 3 that
        // is 1080 - 102 = 978 px.
        val contentWidth =
            resources.displayMetrics.widthPixels - (17 * resources.displayMetrics.density).toInt() * 2
        if (orgTitle != null && orgTitle.isNotBlank()) {
            //考虑原标题是否能和标题在同一行，不在则换行
            val paint = TextPaint()
            paint.textSize = 20 * resources.displayMetrics.scaledDensity + 0.5f
            val titleWidth = android.text.Layout.getDesiredWidth(mData.title, paint)
            val paint0 = TextPaint()
            paint0.textSize = 20 * resources.displayMetrics.scaledDensity + 0.5f
            val orgTitleWidth = android.text.Layout.getDesiredWidth("  $orgTitle", paint0)
            val start = detailTitleBuilder.length
            // Both widths are measured at 20 sp. The original title stays on the same line when
            // adding the title's width does not change how many content widths it spans. With 978
            // px: title 500 + original 300 stays at 0 and goes on the same line; title 800 +
            // original 300 reaches 1 and starts a new line.
            if ((orgTitleWidth / contentWidth).toInt() == ((titleWidth + orgTitleWidth) / contentWidth).toInt()
            ) {
                detailTitleBuilder.append("  $orgTitle")
            } else {
                detailTitleBuilder.append("\n$orgTitle")
            }
            val end = detailTitleBuilder.length
            val resColor = resources.getColor(R.color.grey_detail_vendor)
            detailTitleBuilder.setSpan(ForegroundColorSpan(resColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The original title is grey and 0.6 times the size, whichever line it lands on.
            detailTitleBuilder.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 添加季标签
        if (mData.seasons?.isNotEmpty() == true && mData.seasons.size > 1) {
            // Only films with more than one season get the badge. On a first open, every season's
            // film id is mapped to this film id with a timestamp, so initData can later open this
            // season from any sibling.
            addSeasonButton(detailTitleBuilder, mData.seasons.toMutableList())
            if (isFirstOpen) {
                val timestamp = System.currentTimeMillis()
                mData.seasons.forEach {
                    val key = "last_season${it.movieId}"
                    mData.id?.let { id ->
                        val bean = SeasonCacheBean(id.toLong(), timestamp)
                        MMKVUtils.defaultMMKV().encode(key, bean)
                    }
                }
            }
        }
        binding.tvDetailTitle.maxWidth = contentWidth
        binding.tvDetailTitle.text = detailTitleBuilder
        // LinkMovementMethod is what makes the season badge's ClickableSpan react to taps.
        binding.tvDetailTitle.movementMethod = LinkMovementMethod.getInstance()
        // 评分
        if (mData.score != null) {
            val score = mData.score
            binding.tvDetailScore.text = score.toFloat().toString()
            binding.llDetailScoreContainer.visibility = View.VISIBLE
        }
        // The score container shows for a non-null score and hides otherwise, so a reused view
        // never keeps an old score.
        if (mData.score == null) {
            binding.llDetailScoreContainer.visibility = View.GONE
        }

        mData.honorTag?.apply {
            binding.tvDetailHonorTag.text = description
            binding.tvDetailHonorTag.visibility = View.VISIBLE
        }

        // memberLevel 1 and 2 show different VIP marks. Only level 2 opens the premium page when
        // tapped. Any other value, including null, hides the mark.
        when (mData.memberLevel ?: 0) {
            1 -> {
                binding.tipFilmVip.visibility = View.VISIBLE
                binding.tipFilmVip.setImageDrawable(getDrawable(R.drawable.ic_film_detail_standard_first))
                binding.tipFilmVip.setOnClickListener {
                }
                UMEventUtil.filmDetailPageVipEvent(9)
            }

            2 -> { //尊享VIP
                binding.tipFilmVip.visibility = View.VISIBLE
                binding.tipFilmVip.setImageDrawable(getDrawable(R.drawable.ic_film_detail_premium_exclusive))
                UMEventUtil.filmDetailPageVipEvent(10)
                binding.tipFilmVip.setOnClickListener {
                    UMEventUtil.filmDetailPageVipEvent(11)
                    PremiumVipFilmActivity.start(this@FilmDetailActivity)
                }
            }
            else -> {
                binding.tipFilmVip.visibility = View.GONE
            }
        }

        // 分类
        val filmCategory = StringBuilder()
        // publishTime is a millisecond timestamp formatted as its year. Countries and tags follow,
        // each after " / ", for example "2021 / US / Action".
        mData.publishTime?.let {
            filmCategory.append(
                SimpleDateFormat("yyyy").format(
                    it.toLong()
                )
            )
        }

        mData.countries?.forEach {
            filmCategory.append(" / $it")
        }
        mData.tags?.forEach {
            filmCategory.append(" / $it")
        }
        binding.tvDetailTags.text = filmCategory

        binding.llStarPlayBtn.visibility = View.VISIBLE
        // With a main video the play button is enabled, and its label changes to "resume" once the
        // watch-history check reports history. Without one it is disabled and shows coming soon.
        if (viewModel.hasMainVideo) {
            /*
             * 根据上映时间判断 此分支有正片时
             */
            LogUtils.logTag(TAG, "影片是否有正片根据上映时间判断 此分支有")
            binding.llStarPlayBtn.isEnabled = true
            binding.tvStartPlayText.visibility = View.VISIBLE
            binding.imgStartPlay.visibility = View.VISIBLE
            binding.tvComingSoonText.visibility = View.GONE
            LogUtils.log("isWatchHistory===111")
            viewModel.initWatchHistory()
            viewModel.isWatchHistory {
                LogUtils.log("isWatchHistory===222===" + it)
                if (it) {
                    binding.tvStartPlayText.text = getString(R.string.resume_watching)
                }
            }
        } else {
            /*
             * 根据上映时间判断 此分支无正片时
             */
            LogUtils.logTag(TAG, "影片是否有正片根据上映时间判断 此分支无")
            binding.llStarPlayBtn.isEnabled = false
            binding.tvStartPlayText.visibility = View.GONE
            binding.imgStartPlay.visibility = View.GONE
            binding.tvComingSoonText.visibility = View.VISIBLE
            // 设置即将上架时间
            mData.publishTime?.let {
                // A date suffix is added only when the publish time is still ahead of the
                // server-adjusted current time.
                if (it > System.currentTimeMillis() + AndroidHttpConfig.getDifferenceTime()) {
                    val sdf = SimpleDateFormat("MM.dd")
                    val dateString = sdf.format(it)
                    binding.tvComingSoonText.text =
                        getString(R.string.player_coming_soon) + "(" + dateString + ")"
                }
            }
        }

        binding.llStarPlayBtn.click {
            viewModel.clickPlayBtn()
            viewModel.saveFilmStartPlay(this, viewModel.movieId.toString())
        }

        binding.llAuthBtn.click {
            CommonDialogFragment
                .newInstance()
                .show(
                    supportFragmentManager,
                    getString(R.string.tip_author),
                    null,
                    null,
                    "",
                    getString(R.string.tip_konw),
                    true
                )

        }

        // Skipped while casting, so the cast session keeps control. initEpisodeByAppoint tries the
        // episode and offset from the intent, with the offset divided by 1000. When it fails,
        // watch history chooses the starting episode.
        if (!dpPlayer.isCastScreen) {
            val currentEpisodeId = intent.getLongExtra("episode_id", 0)
            val startTime = intent.getLongExtra("currentPosition", 0)
            val needInit =
                !viewModel.initEpisodeByAppoint(currentEpisodeId, (startTime / 1000).toInt())
            if (needInit) {
                viewModel.initEpisodeByHistory()
            }

            val isFull = intent.getBooleanExtra("is_full", false)
            LogUtils.logInfo("noPlayAds====222===isFull==$isFull===viewModel.hasMainVideo===${viewModel.hasMainVideo}")
            // A full-screen start needs the flag and a main video. The player is set up with an
            // empty source and enters full screen at once, and the real episode is loaded
            // afterwards.
            if (isFull && viewModel.hasMainVideo) {
                val noPlayAds = intent.getBooleanExtra("no_Play_Ads", false)
                LogUtils.logInfo("noPlayAds====1111===noPlayAds===$noPlayAds")
                viewModel.noPlayAds = noPlayAds
                // 从视频直接全屏进入
                val source = String()
                dpPlayer.setUp(JZDataSource(source), Jzvd.SCREEN_FULLSCREEN, JZMediaExo::class.java)
                dpPlayer.gotoFullscreen()

                // 历史记录初始化完成后再播放
                if (needInit) {
                    // After a history lookup, playback waits for initHistoryData, so it starts
                    // from the right episode and position.
                    viewModel.initHistoryData.observe(this) {
                        viewModel.playEpisode()
                    }
                } else {
                    viewModel.playEpisode()
                }
            } else if (canPlayMain()) {
                //播放预告片
                viewModel.playTrailer()
            }
        }

        // Films played by unlocking swap the play button for the unlock button.
        if (mData.unlockPlayback == true) {
            binding.llStarPlayBtn.visibility = View.GONE
            binding.llPlayUnlockBtn.visibility = View.VISIBLE
        }

        viewModel.loadFilmUnlockState()

        // A logged-out user is sent to login. A logged-in user plays when the film is unlocked, or
        // gets the share-to-unlock dialog.
        binding.llPlayUnlockBtn.click {
            if (viewModel.isLogin()) {
                if (viewModel.filmUnlockState) {
                    viewModel.clickPlayBtn()
                } else {
                    //未解锁
                    shareUnlockFragment = ShareUnlockFragment.newInstance(
                        viewModel.movie?.coverVerticalImage,
                        viewModel.movie?.title,
                        viewModel.movieId,
                        1
                    )
                    shareUnlockFragment?.show(supportFragmentManager, "shareUnlockFragment")
                }
            } else {
                onKeyLoginUnlock()
            }

        }
    }

    /**
     * Asks the user to rate the film. Like and dislike go to the similar tab's view model through
     * LikeDislikeCallback.
     */
    private fun showInviteScorePopWindow(
        similarViewModel: FragmentDetailNavSimilarViewModel
    ) {
        // 页面已销毁或横屏时不弹出评分邀请
        if (isDestroyed || DeviceUtils.isLand(this)) {
            return
        }
        InviteScorePopWindow(this).show(
            binding.rootView,
            viewModel.movie?.coverHorizontalImage,
            viewModel.movie?.title,
            LikeDislikeCallback(similarViewModel, this),
        )
    }

    /**
     * Toasts are drawn inside the player and only in full screen. In normal size this call shows
     * nothing.
     */
    private fun playerToast(content: CharSequence, delay: Long = 4000L, replaceAble: Boolean = true) {
        val player = dpPlayer
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            player.playToast(content, delay, replaceAble)
        }
    }

    /**
     * Called every progress tick. At position 0, and 10 before each segment boundary, the segment
     * is requested: 590 requests (590 + 10) / 300 = 2, the one starting at 600. Then comments
     * stored under the exact position are added to the danmaku view.
     */
    private fun queryBulletComments(position: Int) {
        if (position == 0 || position % 300 == 290) {
            viewModel.getBulletComments((position + 10) / 300, 300)
        }
        val bulletCommentsMap = viewModel.bulletCommentsMap
        bulletCommentsMap[viewModel.episode?.id ?: 0L]?.let {
            if (it.isNotEmpty()) {
                it[position]?.let { danmakuItems ->
                    (dpPlayer as DetailPlayer).addDanmaku(danmakuItems)
                }
            }
        }
    }



    /**
     * Puts the selection back on 1.0x and shows it on the player. Index 3 must stay the 1.0x
     * entry.
     */
    private fun resetSpeedList(){
        speedList.forEach {
            it.isSelected = it.text == "1.0x"
        }
        binding.dpPlayer.updateSpeedText(speedList[3].speed,speedList[3].text)
    }


    /**
     * Saves the tab position and the launch extras. IS_FIRST_OPEN is saved as false.
     * currentPosition is whatever onPause last wrote into the intent, so a recreated activity
     * resumes near where it stopped.
     */
    private fun saveInstanceAllIntentId(outState: Bundle) {
        LogUtils.logMessage("TAG"+",saveInstanceAllIntentId"+"-------走存储")
        LogUtils.logMessage("TAG"+",saveInstanceAllIntentId"+"--电影ID:" + intent.getLongExtra("film_id", 0) + "-")
        outState.putInt(PRE_CLICK_POSITION, mPreClickPosition)
        outState.putBoolean(IS_FIRST_OPEN, false)
        outState.putLong("film_id", intent.getLongExtra("film_id", 0))
        outState.putBoolean("is_full", intent.getBooleanExtra("is_full", false))
        outState.putLong("episode_id", intent.getLongExtra("episode_id", 0))
        outState.putLong("currentPosition", intent.getLongExtra("currentPosition", 0))
        outState.putBoolean("player_release", intent.getBooleanExtra("player_release", true))
        outState.putInt("home_open", intent.getIntExtra("home_open", 0))
        outState.putBoolean("ignore_season_cache", intent.getBooleanExtra("ignore_season_cache", false))
    }

    /**
     * Only real audio tracks act. The track is switched, the episode is requested again at the
     * current position, the subtitle view is hidden and the selection marks are moved to the
     * chosen language.
     */
    private fun selectAudio(bean: TrackBean) {
        val obj = bean.obj
        if (obj is MovieResult.Track) {
            UMEventUtil.PlayerWindowEvent(12)  //切换音频埋点
            LogUtils.logWithTag("player：", "本次播放的是单独视频，须重新请求播放URL == 可能有之前已经有缓存存着了")
            viewModel.onChangeTrack(obj)  //切换音频  播放器的切换调用
            viewModel.playEpisode(null, dpPlayer.currentPositionWhenPlaying, true)//重新请求当前选中的
            (dpPlayer as DetailPlayer).setSubtitleViewVisible(
                false
            )
            viewModel.episode?.tracks?.forEach { track ->
                track.isSelected = track.languageId == obj.languageId
            }
        }
    }

    /**
     * Selection is compared by languageId, so exactly the matching subtitle is marked, and none
     * when bean is null.
     */
    private fun selectSubtitle(bean: Long?) {
        UMEventUtil.PlayerWindowEvent(13)  //切换字幕埋点
        viewModel.onChangeSubtitle(bean)
        viewModel.episode?.subtitles?.forEach {
            it.isSelected = it.languageId == bean
        }
    }


    /**
     * Hides the ad and game areas for members. For non-members the current visibility is left as
     * it is.
     */
    private fun setAdsView() {
        if (VipHelper.instance.isMember()) {
            binding.ctAds.visibility = View.GONE
            binding.ctGame.visibility = View.GONE
        }
    }

    /**
     * Swaps between the inline player and the cover image. The vertical cover is preferred, with
     * the horizontal one as fallback. Work happens only when visibility actually changes, so
     * repeated calls do not reload the image.
     */
    private fun setDetailPlayerGone(isGone: Boolean) {
        var cover = viewModel.movie?.coverVerticalImage //接部分视频竖图是空的，在下面判断一下
        if (cover == null){
            cover = viewModel.movie?.coverHorizontalImage
        }
        if (isGone) {
            // With the player hidden, the cover is drawn plain at full opacity.
            if (dpPlayer.visibility != View.INVISIBLE) {
                dpPlayer.visibility = View.INVISIBLE
                if (cover!=null){
                    binding.sdvDetailCover
                        .loadCommonNet(
                            this,
                            cover,
                            R.drawable.ic_big_img_empty, 375
                        )
                    binding.sdvDetailCover.alpha = 1f
                }

            }
        } else {
            if (dpPlayer.visibility != View.VISIBLE) {
                dpPlayer.visibility = View.VISIBLE
                if (cover!=null) {
                    // With the player visible, the cover behind it is blurred (radius 10, sampling
                    // 3) and dimmed to 0.74 alpha.
                    Glide.with(this)
                        .load(ImageLoadUtil.createScaleUrl(this, cover, 375))
                        .apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(10, 3)
                            )
                        )
                        .into(binding.sdvDetailCover)
                    binding.sdvDetailCover.alpha = 0.74f
                }
            }
        }
    }


    /**
     * 分享到Facebook
     */
    private fun shareFb(shareContent: String) {
        LogUtils.logMessage("分享--"+"  shareFb")
        // A new ShareDialog is registered on each call, but the callback manager is created only
        // once. Nothing opens when the SDK reports that link content cannot be shown. The hashtag
        // carries the share text and the link carries viewModel.shareUrl.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        shareDialog = ShareDialog(this)
        shareDialog!!.registerCallback(callbackManager!!, facebookCallback)
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setShareHashtag(
                    ShareHashtag.Builder()
                        .setHashtag(shareContent)
                        .build()
                )
                .setContentUrl(Uri.parse(viewModel.shareUrl))
                .build()
            shareDialog!!.show(linkContent)
        }
    }


    /**
     * 分享到Instagram
     */
    private fun shareInstagram(shareContent: String) {
        // When the app is not installed, a toast names it and nothing is shared. Otherwise the
        // share goes out and the share pop is closed. The Twitter and WhatsApp methods below
        // follow the same steps.
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Instagram)
        if (!isInstalledApp) {
            LogUtils.logWarning("Instagram 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "Instagram")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  shareInstagram")
        ShareUtil.shareInstagram(
            this,
            null,
            shareContent
        )
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * 分享到Twitter
     */
    private fun shareTwitter(shareContent: String) {
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Twitter)
        if (!isInstalledApp) {
            LogUtils.logMessage("分享--"+"  Twitter 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "Twitter")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  Twitter shareTwitter")
        ShareUtil.shareTwitter(this, null, shareContent)
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * 分享到WhatsApp
     */
    private fun shareWhatsApp(shareContent: String) {
        val isInstalledApp = ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.WhatsApp)
        if (!isInstalledApp) {
            LogUtils.logWarning("WhatsApp 客户端未安装.")
            val format =
                String.format(getString(R.string.share_install_tip), "WhatsApp")
            toastCenter(format)
            return
        }
        LogUtils.logMessage("分享--"+"  shareWhatsApp")
        ShareUtil.shareWhatsApp(this, null, shareContent)
        if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow!!.isShowing) {
            mPlayerShareFilmPopWindow!!.dismiss()
        }
    }

    /**
     * Facebook 分享回调事件
     */

    private fun oneKeyLoginFromReport(activity: FilmDetailActivity) {
        // Starts the app's one-tap login for the given activity.
        LoginModelModel.instance
            .oneKeyLogin(activity)
    }

    //显示骨架图
    private fun showSkeletonView() {
        // The skeleton is bound to the root view the first time and only shown again on later
        // calls.
        if (skeletonScreen != null) {
            skeletonScreen!!.show()
        } else {
            skeletonScreen = Skeleton.bind(binding.rootView)
                .load(R.layout.layout_skeleton_view_detail)
                .duration(1000)
                .color(R.color.shimmer_color)
                .angle(0)
                .build()
                .show()
        }
    }

    @NeedsPermission(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Permission-gated download for API 32 and below, called through the generated
     * downloadClickWithPermissionCheck. It does nothing without a main video or while an earlier
     * selection is pending.
     */
    fun downloadClick(type: Int, bean: List<MovieResult.EpisodeBean>) {
        if (!viewModel.hasMainVideo) return
        if (viewModel.mTempHasSelectedDown) return
        downLogic(type, bean)
    }

    @NeedsPermission(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_AUDIO,
        android.Manifest.permission.READ_MEDIA_VIDEO,
        "android.permission.POST_NOTIFICATIONS", //通知权限
    )
    /**
     * Same as downloadClick for API 33 and above, where the media and notification permissions are
     * requested.
     */
    fun downloadClick33(type: Int, bean: List<MovieResult.EpisodeBean>) {
        if (!viewModel.hasMainVideo) return
        if (viewModel.mTempHasSelectedDown) return
        downLogic(type, bean)
    }


    /**
     * Copies the saved launch values back into the intent, so initData and initViewByData read the
     * same extras as on the first launch.
     */
    fun getSavedInstanceStateId(savedInstanceState: Bundle)
    {
        mPreClickPosition=savedInstanceState.getInt(PRE_CLICK_POSITION, mPreClickPosition)
        isFirstOpen = true //为了区分是否重新重开的标签
        LogUtils.logDebug(TAG,"--走重新初始化-------"+savedInstanceState.getLong("film_id"))
        val filmId = savedInstanceState.getLong("film_id")
        val isFull = savedInstanceState.getBoolean("is_full")
        val episodeId = savedInstanceState.getLong("episode_id")
        val currentPosition = savedInstanceState.getLong("currentPosition")
        val playerIsRelease = savedInstanceState.getBoolean("player_release")
        val homeOpen = savedInstanceState.getInt("home_open")
        val ignoreSeasonCache = savedInstanceState.getBoolean("ignore_season_cache")
        LogUtils.logMessage("savedInstanceState"+" ===  "+filmId+" "+isFull+" " +
                episodeId+" "+currentPosition+" "+playerIsRelease+" "+
                homeOpen+" "+ignoreSeasonCache)

        intent.putExtra("film_id", filmId)
        intent.putExtra("is_full", isFull)
        intent.putExtra("episode_id", episodeId)
        intent.putExtra("currentPosition", currentPosition)
        intent.putExtra("player_release", playerIsRelease)
        intent.putExtra("home_open", homeOpen)
        intent.putExtra("ignore_season_cache", ignoreSeasonCache)
    }

    /**
     * Setup order: ads init, base init, view-model activity and history time, views, film id
     * resolution, data requests, then observers and listeners. home_open 0 logs an event and 2
     * checks for a new version.
     */
    override fun initData() {
        LogUtils.logMessage("initData-----调用--------")
        NativeAdsInit.initDetail(this)
        super.initData()
        viewModel.apply {
            activity = this@FilmDetailActivity
            val intExtra = intent.getIntExtra("home_open", 0)
            val longExtra = intent.getLongExtra("history_time", 0)
            historyTime = longExtra
            when (intExtra) {
                0 -> UMEventUtil.FilmDetailActivityEvent(14)
                2 -> updateVersion(this@FilmDetailActivity)
                else -> {
                }
            }
        }
        initView()
        var movieId = intent.getLongExtra("film_id", 0)
        // Unless the launch says to ignore it, a last-season entry younger than 30 days (30L * 24
        // * 60 * 60 * 1000 = 2,592,000,000 ms, Long arithmetic so it cannot overflow Int) replaces
        // the requested film id with the season last opened.
        if (!intent.getBooleanExtra("ignore_season_cache", false)) {
            val cache =
                MMKVUtils.defaultMMKV().decodeParcelable(
                    "last_season$movieId",
                    SeasonCacheBean::class.java
                )
            if (cache != null && System.currentTimeMillis() - cache.time < 30L * 24 * 60 * 60 * 1000) {      //  记住几期
                movieId = cache.movieId ?: movieId
            }
        }

        viewModel.apply {
            getAdsWhiteList_2()

            getUserVoiceState()

            // movieId is set before getMovie and saveFilmDetailEnter, so both use the id after the
            // season redirect.
            this.movieId = movieId
            getMovie(movieId.toString())
            initEpisodeByCastScreenState()

            saveFilmDetailEnter(
                this@FilmDetailActivity, movieId.toString()
            )

            getInsertScreenAds()
            getFilmDetailAdsConfig()
            getDetailAds()

            // 新版全屏广告
            getFullScreenAds_2()
            // 新版45分钟全屏广告
            getFullScreen45MinAds_2()

            // 新版游戏插屏banner
            getGameBanner_2()

            // 广告状态主动查询
            getAdState(this@FilmDetailActivity)
            getCastAdState(this@FilmDetailActivity)
            getPlayPauseAdState(this@FilmDetailActivity)

            getVipInfo()

        }
        // Observers are attached after the requests. LiveData still delivers any value that
        // arrived in between.
        initObserver()
        initListener()
    }

    // 绑定facebook账号
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding to the callback manager is what delivers the Facebook share result to
        // facebookCallback.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Landscape means full-screen playback: portrait dialogs and sheets are dismissed, the player
     * is shown, the share dialog is told to close and the inline ad is hidden. Portrait closes the
     * player pops, saves history, may invite a rating and restores the banner areas.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DeviceUtils.isLand(this)) {
            filmScoreFragment?.dismiss()
            setDetailPlayerGone(false)

            bottomDownloadDialogFragment?.run {
                if (isVisible) {
                    dismiss()
                }
            }

            selectAudioDialogFragment?.run {
                if (isVisible) {
                    dismiss()
                }
            }

            mReportVideoFragmentDialog?.run {
                if (isVisible) {
                    dismiss()
                }
            }

            adsDialogFragment?.run {
                if (isVisible) {
                    dismiss()
                }
            }

            // The bus event closes a share dialog that this activity holds no field for.
            LiveEventBus.get<FilmDetailShareEvent>("film_detail_share_dialog")
                .post(FilmDetailShareEvent(1))

            binding.adsView.visibility = View.INVISIBLE
        } else {
            mPlayerEpisodeSelectPopWindow?.run {
                if (isShowing) {
                    dismiss()
                }
            }

            mPlayerFilmSelectPopWindow?.run {
                if (isShowing) {
                    dismiss()
                }
            }

            mPlayerShareFilmPopWindow?.run {
                if (isShowing) {
                    dismiss()
                }
            }

            trackPopWindow?.run {
                if (isShowing) {
                    dismiss()
                }
            }

            mReportVideoFragmentDialog?.run {
                if (dialog?.isShowing == true) {
                    dismiss()
                }
            }

            viewModel.isWatchHistory {
                if (it) {
                    binding.tvStartPlayText.text = getString(R.string.resume_watching)
                }
            }

            binding.adsView.visibility = View.VISIBLE

            // Back in portrait and not casting, a main episode leaves the inline view and playback
            // goes through goOnPlayOnPause. A trailer keeps playing inline.
            if (!dpPlayer.isCastScreen && !viewModel.isTrailer) {
                setDetailPlayerGone(true)
                goOnPlayOnPause()
            }

            if (!viewModel.isTrailer) {
                val watchTime = viewModel.getWatchTime()
                // History is saved with the position divided by 1000. The watch time read just
                // before decides the rating invite.
                viewModel.saveWatchHistory((dpPlayer.getCurrentPositionWhenPlaying() / 1000).toInt())
                viewModel.stopTimer()
                // More than 5 minutes, 300000 in the units of getWatchTime, leads to the rating
                // invite. It appears 1 second later, only when the similar tab is attached and its
                // like state is 0.
                if (watchTime > 5 * 60 * 1000) {
                    // 大于5分钟
                    // 影片相似模块处于未喜欢
                    if (detailNavSimilarFragment != null) {
                        val fragment = detailNavSimilarFragment!!
                        if (!fragment.isDetached && fragment.isAdded) {
                            val detailNavSimilarFragmentViewModel =
                                fragment.viewModel
                            detailNavSimilarFragmentViewModel?.let {
                                (it.likeLiveData.value ?: return@let).apply {
                                    if (isLike == 0) {
                                        // 一秒后弹出
                                        binding.rootView.postDelayed(
                                            {
                                                showInviteScorePopWindow(it)
                                            }, 1000
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A negative index returns from onConfigurationChanged itself, so the game banner step
            // below is skipped too.
            viewModel.getRealTimeEpisode().apply {
                if (index < 0) {
                    return
                }
                detailNavSimilarFragment?.refreshEpisode(this)
            }

            LogUtils.logLine("game====11111===" + viewModel.getGameBannerVisible())
            // The game banner replaces the own-ad area when it is visible, enabled and loaded. Its
            // image ratio comes from the configured width and height, so 640 and 100 give
            // "640:100".
            if (viewModel.getGameBannerVisible()) {
                val gameBannerState = viewModel.getGameBannerState()
                if (gameBannerState?.enable == true && viewModel.getGameBanner() != null) {
                    LogUtils.logLine("game====2222")
                    binding.ctAds.visibility = View.GONE
                    binding.ctGame.visibility = View.VISIBLE
                    if (viewModel.getGameBannerState()?.width != null && viewModel.getGameBannerState()?.height != null) {
                        val set = ConstraintSet()
                        set.clone(binding.ctGame)
                        set.setDimensionRatio(
                            R.id.imgGame,
                            "${viewModel.getGameBannerState()!!.width}:${viewModel.getGameBannerState()!!.height}"
                        )
                        set.applyTo(binding.ctGame)
                    }
                    binding.imgGame.loadCommonNet(
                        this,
                        viewModel.getGameBanner()?.imageUrl,
                        R.drawable.ic_big_img_empty,
                        375
                    )
                    binding.imgGame.click {
                        viewModel.clickGame(this)
                    }
                    viewModel.showGameType(
                        viewModel.getGameBanner(),
                        true
                    )
                }
            }

        }
    }

    /**
     * The handler and the saved tab position are set, and the saved launch values are copied back
     * into the intent, before super.onCreate, so code running during and after creation sees the
     * restored extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mFilmDetailActivityHandler = FilmDetailActivityHandler(this)
        mPreClickPosition = savedInstanceState?.getInt(PRE_CLICK_POSITION, 0) ?: 0
        isFirstOpen = savedInstanceState?.getBoolean(IS_FIRST_OPEN) ?: true
        savedInstanceState?.run {
            LogUtils.d(TAG, "savedInstanceState != nul--------走重新初始化")
            getSavedInstanceStateId(this)
        }
        super.onCreate(savedInstanceState)
    }
    /**
     * Releases everything the screen started: cast tracking, audio-dialog view model, network
     * registration, report dialog, queued handler messages, reward timer, the player, and any
     * pause-ad, VIP or update dialog still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMEventUtil.FilmDetailActivityEvent(13)
        LogUtils.debug("网络注册 ----  回收Activity ${akuNetworkCallback}")

        if (dpPlayer.isCastScreen) {
            CastScreenManager.stopTrack()
        }
        selectAudioDialogFragment?.removeViewModel()
        networkChangeListener = null
        networkChangeListenHelper?.unregister()
        networkChangeListenHelper?.unregisterCallback(akuNetworkCallback)
        mReportVideoFragmentDialog?.mReportVideoFragmentDialogListener = null
        if (mReportVideoFragmentDialog?.dialog?.isShowing ?: false) {
            mReportVideoFragmentDialog?.dismiss()
        }
        mReportVideoFragmentDialog = null
        mFilmDetailActivityHandler?.removeCallbacksAndMessages(null)
        mFilmDetailActivityHandler = null
        viewModel.stopRewardAdsTimer()

        (dpPlayer as DetailPlayer).release()

        if (maxAdsDialogFragment?.dialog != null) {
            if (maxAdsDialogFragment?.dialog?.isShowing ?: false) {
                maxAdsDialogFragment?.dismiss()
            }
        }

        vipVideoEndDialogFragment?.takeIf {
            (vipVideoEndDialogFragment?.dialog?.isShowing ?: false)
        }?.let {
            vipVideoEndDialogFragment?.dismiss()
        }

        if (updateFragment != null) {
            if (updateFragment!!.dialog != null && updateFragment!!.dialog!!.isShowing) {
                updateFragment?.dismiss()
            }
        }
    }
    /**
     * isResumed false stops keyboard-close from resuming playback. The playing position is written
     * into the intent, where onSaveInstanceState picks it up.
     */
    override fun onPause() {
        super.onPause()
        viewModel.isResumed = false
        viewModel.watchTimePause()

        dpPlayer.stopBrandsVideo()
        intent.putExtra("currentPosition", viewModel.dpPlayer.getCurrentPositionWhenPlaying())
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Old-style storage permission refused. Logged-in users see a toast, and logged-out users are
     * sent to login.
     */
    fun onPermissionDenied() {
        if (viewModel.isLogin()) {
            toast(getString(R.string.permission_denied))
        } else {
            LoginModelModel.instance.oneKeyLogin(this)
        }
    }


    @OnNeverAskAgain(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
    /**
     * Permanently refused storage permission. The dialog's confirm opens this app's system
     * settings page, and cancel behaves like onPermissionDenied.
     */
    fun onPermissionNeverAskAgain() {
    CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                content = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        if (viewModel.isLogin()) {
                            toast(getString(R.string.permission_denied))
                        } else {
                            LoginModelModel.instance.oneKeyLogin(this@FilmDetailActivity)
                        }
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", AppUtils.getPackageName(this@FilmDetailActivity), null)
                        )
                        startActivity(intent)
                    }
                },
                btnConfirmText = getString(R.string.permission_setting)
            )
}

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    /**
     * Same dialog as onPermissionNeverAskAgain, for the API 33 media and notification permissions.
     */
    fun onPermissionNeverAskAgain33() {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                content = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        if (viewModel.isLogin()) {
                            toast(getString(R.string.permission_denied))
                        } else {
                            LoginModelModel.instance.oneKeyLogin(this@FilmDetailActivity)
                        }
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", AppUtils.getPackageName(this@FilmDetailActivity), null)
                        )
                        startActivity(intent)
                    }
                },
                btnConfirmText = getString(R.string.permission_setting)
            )
    }

    /**
     * The two-argument call is the PermissionsDispatcher dispatcher that invokes the annotated
     * granted, denied, never-ask-again and rationale methods.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Restarts the brand video stopped in onPause. The version check runs again unless an update
     * request has already been made.
     */
    override fun onRestart() {
        super.onRestart()
        dpPlayer.restartBrandsVideo()
        if (!viewModel.updateRequest) {
            viewModel.updateVersion(this)
        }
    }

    /**
     * isResumed true lets closing the keyboard resume playback.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isResumed = true
        viewModel.watchTimePause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        saveInstanceAllIntentId(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The report form's choice, text and entry type go straight to the view model.
     */
    override fun resultCallBack(
        reportTypeBean: ReportTypeBean,
        description: String,
        uiEventType: Int
    ) {
        viewModel.reportFilm(reportTypeBean, description, uiEventType)
    }

    /**
     * While casting, local resume is skipped so the phone does not play alongside the remote
     * device.
     */
    override fun resumePlayer() {
        if (dpPlayer.isCastScreen) {
            // 投屏不执行resume播放
        } else {
            super.resumePlayer()
        }
    }


    /**
     * Called from the similar tab. A logged-out user goes straight to selectDownload. A logged-in
     * user first has the unlock state fetched, and filmDownloadUnlockStateLivedata continues from
     * there.
     */
    override fun selectDownload() {
        if (!viewModel.isLogin()) {
            viewModel.selectDownload(this)
        } else {
            viewModel.getDowloadFilmUnlockState()
        }
    }

    /**
     * Opens the SMS app with the share text through an smsto: intent and closes the share pop.
     * Devices without telephony get a toast.
     */
    @NeedsPermission(Manifest.permission.SEND_SMS)
    fun sendMessage(shareContent: String) {
        if (packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
            // This device has a phone radio or capability
            // 这段代码用于检查设备上是否支持电话功能（FEATURE_TELEPHONY）
            // 如果支持，你可以安全地调用发送短信的代码
            LogUtils.debug("分享--  sendMessage====SMS HERE")
            val smsIntent =
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            smsIntent.putExtra(
                "sms_body",
                shareContent
            )
            startActivity(smsIntent)
            if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow?.isShowing!!) mPlayerShareFilmPopWindow?.dismiss()
        } else {
            // This device does not have a phone radio or capability
            // 如果不支持，你可以选择不调用该代码，避免发送短信的操作
            LogUtils.debug("分享--  sendMessage====NO SMS HERE")
            toast(getString(R.string.share_no_sms))
        }
    }

    /**
     * The ad pop is anchored under the player's screen view. block runs when the user starts the
     * ad.
     */
    fun showCastAdPopWindow(block: () -> Unit) {
        CastAdPopWindow(
            this,
            object : CastAdPopWindowListener {
                override fun castAdPopWindowListenerStarAdPlayer() {
                    block.invoke()
                }

            }).showAsDropDown(
            binding.dpPlayer.binding.screen, 0, 0
        )
        UMEventUtil.rewardTopViewEvent(4, 0)
    }

    //Show before permission request
    @OnShowRationale(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Rationale for the storage permissions. The request continues or stops through listeners that
     * wrap the PermissionRequest.
     */
    fun showRationalePermission(request: PermissionRequest) {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                content = getString(R.string.permission_tip10),
                cancelListener = CancelRationaleListener(request),
                confirmListener = ConfirmRationaleListener(request),
                btnConfirmText = getString(R.string.permission_show)
            )
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    /**
     * Rationale for the API 33 media and notification permissions, with the same flow as
     * showRationalePermission.
     */
    fun showRationalePermission33(request: PermissionRequest) {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                content = getString(R.string.permission_tip10),
                cancelListener = CancelRationale33Listener(request),
                confirmListener = ConfirmRationale33Listener(request),
                btnConfirmText = getString(R.string.permission_show)
            )
    }

    /**
     * type 0 comes from the page report buttons and 1 from the player. A logged-in user's report
     * starts with fetching categories, and reportTypeLiveData then opens the dialog. A logged-out
     * user in full screen leaves full screen and is sent to login after 1000 ms.
     */
    fun showReportVideoFragmentDialog(type: Int) {
        //控制器和播放器试图的播放举报
        if (viewModel.isLogin()) {
            when (type) {
                0 -> {
                    UMEventUtil.FilmDetailActivityEvent(20)
                }
                1 -> {
                    UMEventUtil.PlayerWindowEvent(16)
                }
            }
            viewModel.mReportUiEventType = type
            viewModel.getReportCategory(1)
        } else {
            if (dpPlayer.screen == 1) {
                // Leave full screen first, then ask for login
                dpPlayer.gotoNormalScreen()
                dpPlayer.postDelayed(
                    {
                        LoginModelModel.instance.oneKeyLogin(this)
                    }, 1000
                )
            } else {
                LoginModelModel.instance.oneKeyLogin(this)
            }

        }
    }

    /**
     * Builds the tab strip from tabTags. Titles are created per index, and notifyDataSetChanged
     * rebuilds them with the latest commentNum.
     */
    inner class DetailNavigatorAdapter(val tags: List<String>) : CommonNavigatorAdapter() {
        /**
         * Indicator line is 2 dp high and 55 dp wide with 2 dp corners and a gradient. It sits 3
         * dp above the bottom and moves with decelerating ends.
         */
        override fun getIndicator(context: Context?): IPagerIndicator {
            return MyLinePagerIndicator(context).apply {
                mode = 2
                lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 55.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                startInterpolator = DecelerateInterpolator()
                endInterpolator = DecelerateInterpolator(3.0f)
                setColors(this@FilmDetailActivity.resources.getColor(R.color.yellow_nav_text_selected),
                    this@FilmDetailActivity.resources.getColor(R.color.yellow_indicator_end))
                setGradientColors(getCompatColor(R.color.film_detail_tab_line_start), getCompatColor(R.color.film_detail_tab_line_end))
                yOffset = UIUtil.dip2px(context, 3.0).toFloat()
            }
        }

        /**
         * The comments tab shows the comment label plus the converted count when the count is
         * above 0. The count part is grey and 11 sp, converted to pixels with scaledDensity and
         * rounded by adding 0.5.
         */
        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            return ScaleTransitionPagerTitleView(context).apply {
                val text = tags[index]
                setText(text)
                // The tab is recognised by comparing its title text, so the tag string and this
                // resource must stay the same.
                if (text == getString(R.string.detail_nav_film_comment) && commentNum > 0L) {
                    val content = getString(R.string.sport_video_comment) + "${commentNum.commentConversion()}"
                    val str = SpannableString(content)
                    str.setSpan(ForegroundColorSpan(Color.parseColor("#92929B")), getString(R.string.sport_video_comment).length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    str.setSpan(AbsoluteSizeSpan((this@FilmDetailActivity.resources.displayMetrics.scaledDensity * 11 + 0.5f).toInt()), getString(R.string.sport_video_comment).length, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setText(str)
                } else {
                    setText(text)
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                normalColor = this@FilmDetailActivity.resources.getColor(R.color.film_detail_tab_text_unselect)
                selectedColor = this@FilmDetailActivity.resources.getColor(R.color.film_detail_tab_text_select)
                setPaddingLeftAndRight(Utils.dp2px(12f).toInt())
                minScale = 1f
                // Switches the detail page to the tapped tab
                click {
                    mFragmentContainerHelper.handlePageSelected(index, true)
                    changeFragmentByIndex(index)
                }
            }
        }

        override fun getCount(): Int {
            return tags.size
        }
    }

    /** Opens the subscribe page; its result comes back through registerVip. */
    private fun steepLuxuryWebPayActivity(fromType: Int) {
        VipWebViewActivity.open(this, launcher = registerVip, inputActivity = fromType)
    }

    /**
     * Uses the launcher when there is one, so the login result returns to registerVip. Otherwise
     * it starts the activity plainly.
     */
    private fun startLoginActivity(activity: Activity, launcher: ActivityResultLauncher<Intent>?, args: Bundle) {
        val intent = Intent(activity, LoginActivity::class.java).putExtras(args)
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
    }

    private fun hideToast() {
        dpPlayer.hideToast()
    }

    private fun hideSkeletonView() {
        skeletonScreen?.hide()
    }

    fun clickComment() {
        viewModel.openComment(this)
    }

    override val detailPlayer: DetailPlayer
        get() = dpPlayer as DetailPlayer
    /**
     * Film from the last movieLiveData emission, or null before the first load.
     */
    fun getMovieData(): MovieResult.MovieBean? {
        return viewModel.movieLiveData.value
    }

    /**
     * The recommendations from the similar tab are handed to the player for its end-of-video
     * overlay.
     */
    override fun onGetRecommends(recommends: ArrayList<MovieResult.MovieBean>?) {
        (dpPlayer as DetailPlayer).recommends = recommends
    }

    fun onKeyLoginUnlock() {
        LoginModelModel.instance.oneKeyLogin(this)
    }


    /**
     * Refused API 33 permissions only show a toast, whatever the login state.
     */
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
    fun onPermissionDenied2() {
        toast(getString(R.string.permission_denied))
    }

    /**
     * Bridge entry for the similar tab: null or an episode index goes straight to the view model.
     */
    override fun playEpisode(index: Int?) {
        viewModel.playEpisode(index)
    }

    /** Full screen follows the sensor between both landscapes; leaving it locks the page to portrait. */
    fun unBeLockOrientatin() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    fun beLockOrientatin() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Holds the activity in a WeakReference, so the player keeping this listener does not keep a
     * destroyed activity alive. Every callback does nothing once the activity has been collected.
     */
    internal class FilmDetailJzVideoListener(filmDetailActivity: FilmDetailActivity) : JzVideoListener {
        internal var mFilmDetailActivity: WeakReference<FilmDetailActivity> = WeakReference(filmDetailActivity)

        /**
         * Entering full screen allows both landscape orientations. Leaving locks portrait and
         * reports the current play banner as not full screen.
         */
        override fun onFullscreen(fullscreen: Boolean) {
            mFilmDetailActivity.get()?.let { activity ->
                if (fullscreen) {
                    activity.unBeLockOrientatin()
                } else {
                    activity.beLockOrientatin()
                }
            }
            if(!fullscreen) {
                mFilmDetailActivity.get()?.viewModel?.showAdsType(mFilmDetailActivity.get()?.viewModel?.getCurrentPlayAdsBanner(), false)
            }
        }

        /**
         * When a video starts and the view model reports it is not unlocked, the player closes it
         * at once.
         */
        override fun onEvents(stateType: Int, currentState: Int, event: Int, url: String?) {
            when (event) {
                DetailPlayer.EVENT_VIDEO_STARTED -> {
                    if(mFilmDetailActivity.get()?.viewModel?.unLockVideo() != true) {
                        mFilmDetailActivity.get()?.dpPlayer?.closeVideo()
                    }
                }
            }
        }

        /**
         * Locking turns off the controller and gestures. In landscape with the lock on, the tab
         * strip becomes fully transparent. Every other case keeps it opaque.
         */
        override fun onLockScreen(lock: Boolean) {
            mFilmDetailActivity.get()?.let {
                it.dpPlayer.setUseController(!lock)
                it.dpPlayer.setGesturesEnable(!lock)
                if(DeviceUtils.getOrientation(it) == DeviceUtils.LANDSCAPE
                    && lock
                ) {
                    it.binding.miDetailTitleTabs.alpha = if(!lock) 1F else 0F
                } else {
                    it.binding.miDetailTitleTabs.alpha   = 1F
                }
            }
        }

        /**
         * Seeking by the progress bar follows the allowSkip flag.
         */
        override fun onAllowSkip(allowSkip: Boolean) {
            mFilmDetailActivity.get()?.dpPlayer?.progressBar?.isEnabled = allowSkip
        }

        /**
         * Fixed values reported to the player: total count 999 and current index -1.
         */
        override fun getTotalCount() = 999

        override fun getCurrentIndex() = -1
    }

}
