package com.nornelix.daqiandy.ui.filmdetail

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.facebook.CallbackManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.MMKVUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.NativeAdsInit
import com.nornelix.daqiandy.bean.SeasonCacheBean
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.PlayerEpisodeSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerFilmSelectPopWindow
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.dialog.PlayerTrackSelectPopWindow
import com.nornelix.daqiandy.event.FilmDetailShareEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.FilmScoreFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.ads.AdsDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import lq.h_2

@h_2
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge,
    ReportVideoFragmentDialogListener {
    private val TAG = FilmDetailActivity::class.java.simpleName

    // 选集弹窗
    private var mPlayerEpisodeSelectPopWindow: PlayerEpisodeSelectPopWindow? = null

    // 播放器选择影片弹窗
    private var mPlayerFilmSelectPopWindow: PlayerFilmSelectPopWindow? = null
    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null
    private var trackPopWindow: PlayerTrackSelectPopWindow? = null
    private var detailNavSimilarFragment: DetailNavSimilarFragment? = null
    private var filmScoreFragment: FilmScoreFragment? = null

    private var bottomDownloadDialogFragment: BottomSheetDialogFragment? = null

    // 选择音频界面
    private var selectAudioDialogFragment: SelectAudioDialogFragment? = null

    private var adsDialogFragment: AdsDialogFragment? = null

    // 举报视频
    private var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null

    private var mPreClickPosition: Int = 0
    private var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null

    private val PRE_CLICK_POSITION = "pre_click_position"
    private val IS_FIRST_OPEN = "is_first_open"
    private var isFirstOpen = false

    private var callbackManager: CallbackManager? = null     // 绑定facebook账号

    override fun initData() {
        LogUtils.logMessage("initData-----调用--------")
        NativeAdsInit.initDetail(this)
        super.initData()
        viewModel.apply {
            setActivity(this@FilmDetailActivity)
            // A home_open of 0 logs event 14, and 2 runs the update check. Any other value does
            // nothing.
            val intExtra = intent.getIntExtra("home_open", 0)
            val longExtra = intent.getLongExtra("history_time", 0)
            setHistoryTime(longExtra)
            when (intExtra) {
                0 -> UMEventUtil.FilmDetailActivityEvent(14)
                2 -> updateVersion(this@FilmDetailActivity)
                else -> {
                }
            }
        }
        initView()
        // If the extra is missing, the id is 0.
        var movieId = intent.getLongExtra("film_id", 0)
        // Unless this extra is true, a saved season entry that is still fresh replaces the
        // requested film id. The entry is keyed per film, for example "last_season123".
        if (!intent.getBooleanExtra("ignore_season_cache", false)) {
            val cache =
                MMKVUtils.defaultMMKV().decodeParcelable(
                    "last_season$movieId",
                    SeasonCacheBean::class.java
                )
            // The window is 30 days in milliseconds (30 × 24 × 60 × 60 × 1000 = 2,592,000,000).
            // The 30L keeps the product in Long, because it exceeds Int's maximum of about
            // 2,147,000,000. A cache at or past this age is ignored and the original id is kept.
            if (cache != null && System.currentTimeMillis() - cache.time < 30L * 24 * 60 * 60 * 1000) {      //  记住几期
                movieId = cache.movieId
            }
        }

        viewModel.apply {
            getAdsWhiteList_2()

            getUserVoiceState()

            setMovieId(movieId)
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
        initObserver()
        initListener()
    }

    // 绑定facebook账号
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the Facebook CallbackManager first. While the manager is null this
        // does nothing.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape: sheets and dialogs belonging to the portrait detail page are closed.
        // INVISIBLE hides the ads view but keeps its layout space.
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

            LiveEventBus.get<FilmDetailShareEvent>("film_detail_share_dialog")
                .post(FilmDetailShareEvent(1))

            binding.adsView.visibility = View.INVISIBLE
        } else {
            // Portrait: popups belonging to the landscape player are closed.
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

            // The inline detail player is restored only when not casting and not on a trailer.
            if (!dpPlayer.isCastScreen() && !viewModel.isTrailer) {
                setDetailPlayerGone(true)
                goOnPlayOnPause()
            }

            if (!viewModel.isTrailer) {
                // Watch time is read before stopTimer() is called.
                val watchTime = viewModel.getWatchTime()
                // The position is divided by 1000 and truncated, so 125,900 becomes 125.
                viewModel.saveWatchHistory((dpPlayer.getCurrentPositionWhenPlaying() / 1000).toInt())
                viewModel.stopTimer()
                // 5 × 60 × 1000 = 300,000, which is five minutes when counted in milliseconds.
                if (watchTime > 5 * 60 * 1000) {
                    // 大于5分钟
                    // 影片相似模块处于未喜欢
                    if (detailNavSimilarFragment != null) {
                        val fragment = detailNavSimilarFragment!!
                        if (!fragment.isDetached && fragment.isAdded) {
                            val detailNavSimilarFragmentViewModel =
                                fragment.getViewModel()
                            detailNavSimilarFragmentViewModel?.let {
                                (it.getLikeLiveData().value ?: return@let).apply {
                                    if (isLike == 0) {
                                        // 一秒后弹出
                                        binding.rootView.postDelayed(
                                            {
                                                onLongWatchWithoutLike(this@FilmDetailActivity, it)
                                            }, 1000
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            viewModel.getRealTimeEpisode().apply {
                if (index < 0) {
                    // This return leaves onConfigurationChanged entirely, so when the episode
                    // index is negative the game banner setup below is skipped too.
                    return
                }
                detailNavSimilarFragment?.refreshEpisode(this)
            }

            LogUtils.logLine("game====11111===" + viewModel.getGameBannerVisible())
            if (viewModel.getGameBannerVisible()) {
                val gameBannerState = viewModel.getGameBannerState()
                // The game banner takes the ad slot only when it is enabled and banner data
                // exists.
                if (gameBannerState?.enable == true && viewModel.getGameBanner() != null) {
                    LogUtils.logLine("game====2222")
                    binding.ctAds.visibility = View.GONE
                    binding.ctGame.visibility = View.VISIBLE
                    // The ratio is the string "width:height". For example, 16 and 9 give "16:9".
                    // Without both values, the layout's own ratio is kept.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, so the handler and restored fields are set before the
        // base class setup runs.
        mFilmDetailActivityHandler = FilmDetailActivityHandler(this)
        // The default is 0 when starting fresh or when the key was never saved.
        mPreClickPosition = savedInstanceState?.getInt(PRE_CLICK_POSITION, 0) ?: 0
        // This is true on a fresh launch with no saved state. On a restore it is the saved flag,
        // or false if the key is absent.
        isFirstOpen = savedInstanceState?.getBoolean(IS_FIRST_OPEN) ?: true
        savedInstanceState?.run {
            LogUtils.d(TAG, "savedInstanceState != nul--------走重新初始化")
            getSavedInstanceStateId(this)
        }
        super.onCreate(savedInstanceState)
    }
}
