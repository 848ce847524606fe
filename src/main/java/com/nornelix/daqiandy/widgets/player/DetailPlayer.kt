/*
 * Builds the film-detail player on top of the local player. It adds a trailer-to-main-film
 * handoff, scrolling bullet comments (danmaku), subtitle styling and visibility, a VIP-expiry
 * toast and full-screen reward ads, and it reads nearly all of its decisions from the lateinit
 * FilmDetailViewModel. init binds the normal-screen views. initOnFullScreen binds the full-screen
 * controls, and setScreenFullscreen builds the danmaku context once through initConfig; until that
 * has happened, addDanmaku drops its input. While fullAdsing is true, the pause and playing state
 * hooks are skipped, so the ad flow in showFullScreenAds owns playback until its callback clears
 * the flag.
 */
package com.nornelix.daqiandy.widgets.player

import android.view.Gravity
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.ext.mbToGB
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.BulletCommentBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.adapter.BottomFilmDownloadAdapter
import com.nornelix.daqiandy.dialog.PlayerRightSelectPopWindow
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailViewModel
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.FlatProgressBar
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import user.UserManager
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Also acts as an ExoPlayer Player.Listener. It is registered on the media interface in
 * onPrepared, and only when that interface is a JZMediaExo and the subtitle view exists.
 */
@SuppressLint("ViewConstructor", "SetTextI18n")
class DetailPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LocalPlayer(context, attrs), Player.Listener {

    /**
     * Must be assigned before any overridden hook or click runs, because most methods here read it
     * without a check. cloneParams copies it into the other DetailPlayer when the player is
     * cloned, for example when switching between normal and full screen.
     */
    lateinit var viewModel: FilmDetailViewModel

    private var tvSelectTrack: TextView? = null
    private var svSubtitleView: SubtitleView? = null
    /**
     * Remembers the last result of setSubtitleViewVisible so that onPrepared can show the subtitle
     * view again after a new source is prepared.
     */
    private var subtitleViewVisible: Boolean = true

    /**
     * Shows the audio/subtitle button when the current episode has at least one subtitle or one
     * track, and hides it when both lists are null or empty. With no episode, the button keeps its
     * current visibility. tvSelectTrack is only found in initOnFullScreen, so this does nothing in
     * normal screen.
     */
    private fun checkSelectTrackVisibility() {
        val episode = viewModel.episode ?: return
        val subtitleList = episode.subtitles
        val trackList = episode.tracks
        if (subtitleList.isNullOrEmpty() && trackList.isNullOrEmpty()) {
            tvSelectTrack?.visibility = View.GONE
        } else {
            tvSelectTrack?.visibility = View.VISIBLE
        }
    }

    var mContext: Context? = null
    private var llViewNowOrCancel: ViewGroup? = null
    private var tvCancelViewNow: TextView? = null
    private var rlViewNow: ViewGroup? = null
    var fpbViewNowProgress: FlatProgressBar? = null
    private var tvViewNowTextView: TextView? = null
    private var rvPlayerRecommend: RecyclerView? = null

    /**
     * unlockPlayback turns true on the first setUnlockState call and never goes back. After that,
     * the "view now" tap calls onUnlock when unlockState is false; otherwise it plays the main
     * film.
     */
    private var unlockPlayback: Boolean = false
    private var unlockState: Boolean = false

    var topVIewUtil: AdsTopVIewUtil? = null

    /**
     * Binds the views of the normal-screen layout and routes their taps to onClick below. The base
     * init runs first so that its layout is inflated before findViewById is used.
     */
    override fun init(context: Context?) {
        super.init(context)
        mContext = context
        svSubtitleView = findViewById(R.id.svSubtitleView)
        llViewNowOrCancel = findViewById(R.id.llViewNowOrCancel)
        tvCancelViewNow = findViewById(R.id.tvCancelViewNow)
        rlViewNow = findViewById(R.id.rlViewNow)
        fpbViewNowProgress = findViewById(R.id.fpbViewNowProgress)
        tvViewNowTextView = findViewById(R.id.tvViewNowTextView)
        rvPlayerRecommend = findViewById(R.id.rvPlayerRecommend)
        findViewById<View>(R.id.ivReplayBtn).click(this)
        tvCancelViewNow?.click(this)
        rlViewNow?.click(this)
    }

    override fun getFrontFullScreenRes(): Int = R.layout.layout_detail_player_front_view

    override fun getBackFullScreenRes(): Int = R.layout.layout_detail_player_back_full_screen

    override fun getBottomFullScreenRes(): Int = R.layout.layout_detail_player_bottom_controller

    private var tvSelectPart: TextView? = null
    private var mfilmShare: ImageView? = null

    private var llPopus: LinearLayout? = null
    var tvBottomPopus: TextView? = null
    var etEditPopups: TextView? = null
    var dvDanmakuView: DanmakuView? = null

    /**
     * Binds the controls that exist only in the full-screen layouts. It runs after the base setup,
     * so the next-episode button already exists when its handler is attached here.
     */
    override fun initOnFullScreen() {
        super.initOnFullScreen()
        tvSelectTrack = findViewById(R.id.tv_audio_and_subtitles)
        tvSelectPart = findViewById(R.id.tv_select_parts)
        llPopus = findViewById(R.id.ll_popus)
        mfilmShare = findViewById(R.id.film_share)
        mfilmShare?.visibility = View.VISIBLE
        tvSelectPart?.click(this)
        tvSelectTrack?.click(this)
        mfilmShare?.click(this)
        findViewById<View>(R.id.tv_speed)?.click { jzVideoListener?.speedClick() }
        // Next episode is reported to the listener and also advanced in the view model, in that
        // order, on every tap.
        ivPlayNext?.click {
            jzVideoListener?.playNext()
            viewModel.playNextEpisode()
        }
        // The bullet-comment bar is shown only when the movie's movieType is 2; any other value,
        // or a null movie, hides it.
        if (viewModel.movie?.movieType == 2) {
            llPopus?.visibility = View.VISIBLE
        } else {
            llPopus?.visibility = View.GONE
        }
        tvBottomPopus = findViewById(R.id.tv_bottom_popus)
        etEditPopups = findViewById(R.id.etEditPopups)
        dvDanmakuView = findViewById(R.id.dvDanmakuView)
        tvBottomPopus?.click(this)
        etEditPopups?.click(this)
        // Applies the current silence state from the view model's companion, so the hint is
        // correct as soon as the full-screen views exist.
        setBullectChatText(FilmDetailViewModel.userSilenceState)
    }

    fun setBullectChatText(silence: Boolean) {
        LogUtils.debug("setBullectChatText====$silence")
        when (silence) {
            true -> {
                etEditPopups?.hint = context.getString(R.string.bullet_chat_silence)
            }

            else -> {
                etEditPopups?.hint = context.getString(R.string.bullet_chat1)
            }
        }
    }

    /**
     * Shows or hides the next-episode button from hasNextEpisode(). The same visibility is passed
     * to the cast screen's next button, and then the track button is rechecked for the current
     * episode.
     */
    fun checkNext() {
        val hasNextEpisode = viewModel.hasNextEpisode()
        val hasNextVisibility = if (hasNextEpisode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        ivPlayNext?.visibility = hasNextVisibility
        setCastPlayNextVisibility(hasNextVisibility)
        checkSelectTrackVisibility()
    }

    /**
     * true sets the label to "view now" at 12sp; false sets it to the unlock text at the smaller
     * 8sp. Either call marks unlockPlayback, which changes the tap handling in onClick.
     */
    fun setUnlockState(state: Boolean) {
        LogUtils.debug("setUnlockState===$state")
        when (state) {
            true -> {
                tvViewNowTextView?.text = context.getString(R.string.player_view_now)
                tvViewNowTextView?.setTextSize(12f)
            }

            else -> {
                tvViewNowTextView?.text = context.getString(R.string.home_play_unlock)
                tvViewNowTextView?.setTextSize(8f)
            }
        }
        unlockPlayback = true
        unlockState = state
    }

    var recommends: ArrayList<MovieResult.MovieBean>? = null

    /**
     * Lays out the end-of-playback screen. For a trailer, the "view now / cancel" overlay is shown
     * and recommendations are hidden. For a feature, the overlay stays hidden and recommendations
     * are requested, but only in full screen; normal screen always passes INVISIBLE for
     * recommendations.
     */
    override fun changeUiToComplete() {
        val hiddenCenterInfoLayout = viewModel.isTrailer.takeIf { it }?.let { View.VISIBLE }
            ?: View.INVISIBLE

        val showRecommend = viewModel.isTrailer.takeIf { it }?.let { View.INVISIBLE } ?: View.VISIBLE
        when (screen) {
            SCREEN_NORMAL -> {
                updateStartImage()
                setAllControlsVisibility(
                    topCon = View.VISIBLE,
                    bottomCon = View.INVISIBLE,
                    startBtn = View.INVISIBLE,
                    loadingPro = View.INVISIBLE,
                    thumbImg = View.INVISIBLE,
                    bottomPro = View.INVISIBLE,
                    retryLayout = View.INVISIBLE,
                    centerInfoLayout = View.INVISIBLE,
                    trailerFinishLayout = hiddenCenterInfoLayout,
                    recommendLayout = View.INVISIBLE
                )
            }

            SCREEN_FULLSCREEN -> {
                updateStartImage()

                // A finished preview of a non-trailer shows the "try finished" center info instead
                // of the generic complete layout.
                val hasBackView = viewModel.isTrailer.not() && (viewModel.preview == true)
                if (hasBackView) {
                    updateCenterInfo(NormalPlayer.CenterInfoState.TRY_FINISHED)
                } else {
                    setAllControlsVisibility(
                        topCon = View.VISIBLE,
                        bottomCon = View.INVISIBLE,
                        startBtn = View.INVISIBLE,
                        loadingPro = View.INVISIBLE,
                        thumbImg = View.INVISIBLE,
                        bottomPro = View.INVISIBLE,
                        retryLayout = View.INVISIBLE,
                        centerInfoLayout = View.INVISIBLE,
                        trailerFinishLayout = hiddenCenterInfoLayout,
                        recommendLayout = showRecommend
                    )
                }
            }
        }
        if (viewModel.isTrailer) {
            updateTopBar(true)
            // Only a trailer that has a main video offers the countdown. When moduleStopPlay is
            // set, the buttons stay hidden and no timer starts.
            if (viewModel.hasMainVideo) {
                if (moduleStopPlay) {
                    tvCancelViewNow?.visibility = View.INVISIBLE
                    rlViewNow?.visibility = View.INVISIBLE
                } else {
                    tvCancelViewNow?.visibility = View.VISIBLE
                    rlViewNow?.visibility = View.VISIBLE
                    // Cancelling first keeps one timer at most. Without it, a second completion
                    // would leave an older timer that also calls playMainFilm after 5 s.
                    countDownTimer?.cancel()
                    // counts down before the main film starts playing
                    countDownTimer = object : CountDownTimer(5000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            jzVideoListener?.playMainFilm()
                        }
                    }.also { it.start() }
                }
            } else {
                tvCancelViewNow?.visibility = View.GONE
                rlViewNow?.visibility = View.GONE
            }
        } else {
            updateTopBar(false)
        }
    }

    /**
     * When controls auto-hide during active states, the trailer overlay and center info are hidden
     * and the main-film countdown is cancelled. Tap and touch listeners are put back on the video
     * surface. In the normal, auto-complete and error states, the overlays are left as they are.
     */
    override fun dismissControlViewOnUi() {
        super.dismissControlViewOnUi()
        when (state) {
            STATE_NORMAL, STATE_AUTO_COMPLETE, STATE_ERROR -> {}
            else -> {
                getLlCenterInfoLayout()?.visibility = View.INVISIBLE
                llViewNowOrCancel?.visibility = View.INVISIBLE
                isForeViewBackBlack(View.INVISIBLE)
                countDownTimer?.cancel()
                textureViewContainer?.setOnClickListener(this)
                textureViewContainer?.setOnTouchListener(this)
            }

        }
    }

    /**
     * Clears this class's own overlays (trailer finish, dark backdrop, recommendations) before the
     * base class draws the requested center-info state, so they don't stack.
     */
    override fun updateCenterInfo(state: NormalPlayer.CenterInfoState) {
        llViewNowOrCancel?.visibility = View.INVISIBLE
        isForeViewBackBlack(View.INVISIBLE)
        showRecommend(false)
        super.updateCenterInfo(state)
    }

    /**
     * Applies the three overlay visibilities. While center info is visible, the video surface's
     * click and touch listeners are removed, so taps do not toggle the playback controls
     * underneath it.
     */
    private fun setCenterInfoLayoutVisibility(
        centerInfoLayout: Int,
        trailerFinishLayout: Int,
        recommendLayout: Int
    ) {
        isForeViewBackBlack(centerInfoLayout)
        getLlCenterInfoLayout()?.visibility = centerInfoLayout
        if (centerInfoLayout == View.VISIBLE) {
            textureViewContainer?.setOnClickListener(null)
            textureViewContainer?.setOnTouchListener(null)
        } else {
            textureViewContainer?.setOnClickListener(this)
            textureViewContainer?.setOnTouchListener(this)
        }
        llViewNowOrCancel?.visibility = trailerFinishLayout
        // This second call wins over the one at the top of the method, so the dark backdrop ends
        // up following trailerFinishLayout.
        isForeViewBackBlack(trailerFinishLayout)
        showRecommend(recommendLayout == View.VISIBLE)
    }

    /**
     * true only leaves full screen, and only when currently full screen. false hides the replay
     * group and the recommendation view.
     */
    fun showRecommend(isShow: Boolean) {
        if (isShow) {
            if (screen == SCREEN_FULLSCREEN) {
                run {
                    gotoNormalScreen()
                }
            }
        } else {
            binding.clReplay.visibility = View.GONE
            findViewById<View>(R.id.llPlayerRecommendView).visibility = View.GONE
        }
    }

    /**
     * Any of the three overlays becoming visible clears the screen lock first, so the user can
     * interact with them. The base receives the first eight values, and this class applies the
     * last three itself.
     */
    private fun setAllControlsVisibility(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int,
        centerInfoLayout: Int,
        trailerFinishLayout: Int,
        recommendLayout: Int
    ) {
        if (centerInfoLayout == View.VISIBLE || trailerFinishLayout == View.VISIBLE || recommendLayout == View.VISIBLE) {
            setLock(false)
        }
        super.setAllControlsVisibility(
            topCon,
            bottomCon,
            startBtn,
            loadingPro,
            thumbImg,
            bottomPro,
            retryLayout,
            centerInfoLayout
        )
        setCenterInfoLayoutVisibility(centerInfoLayout, trailerFinishLayout, recommendLayout)
    }

    /**
     * The base seven-argument variant (spelled differently from the method above) is used for
     * ordinary control changes. It hides all three overlays and refreshes the clarity label each
     * time.
     */
    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout)
        setCenterInfoLayoutVisibility(View.GONE, View.GONE, View.GONE)
        updateClarityTxt()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivReplayBtn, R.id.tvReplayText -> {
                // A replay from the completed state hides the recommendations and stops the
                // pending main-film countdown. In any other state, the tap only reaches the base
                // handler.
                if (this.state == STATE_AUTO_COMPLETE) {
                    showRecommend(false)
                    countDownTimer?.cancel()
                }
            }

            R.id.tvCancelViewNow -> {
                tvCancelViewNow?.visibility = View.INVISIBLE
                rlViewNow?.visibility = View.INVISIBLE
                countDownTimer?.cancel()
            }

            R.id.rlViewNow -> {
                llViewNowOrCancel?.visibility = View.INVISIBLE
                isForeViewBackBlack(View.INVISIBLE)
                countDownTimer?.cancel()
                // Before any setUnlockState call, unlockPlayback is false, so this always plays
                // the main film.
                if (unlockPlayback && !unlockState) {
                    jzVideoListener?.onUnlock()
                } else {
                    jzVideoListener?.playMainFilm()
                }
            }

            R.id.tv_select_parts -> {
                //选集点击
                jzVideoListener?.selectPartsClick()
            }

            R.id.tv_audio_and_subtitles -> {
                //字幕音轨点击
                dismissControlViewOnUi()
                jzVideoListener?.onTrackClick()
            }

            R.id.film_share -> {
                jzVideoListener?.filmShare()
            }

            R.id.etEditPopups -> {
                //点击编辑发布弹幕
                if (viewModel.isLogin()) {
                    if (!FilmDetailViewModel.userSilenceState) {
                        jzVideoListener?.sendBulletComment("")
                    } else {
                        viewModel.toastCenterStr.postValue(context.getString(R.string.bullet_chat_silence_toast))
                    }
                } else {
                    jzVideoListener?.onLogin()
                }
            }

            R.id.tv_bottom_popus -> {
                //点击弹幕显示或隐藏
                danmakuShow = !danmakuShow
                if (danmakuShow) {
                    tvBottomPopus?.text =
                        mContext?.getString(R.string.danmaku_hide)
                    var mDrawablePopus = mContext?.getCompatDrawable(R.drawable.ic_danmaku_hide)
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its intrinsic minimum size here; a missing drawable gets no icon.
                    mDrawablePopus?.setBounds(
                        0, 0,
                        mDrawablePopus?.minimumWidth ?: 0, mDrawablePopus?.minimumHeight ?: 0
                    )
                    tvBottomPopus?.setCompoundDrawables(mDrawablePopus, null, null, null)
                    etEditPopups?.visibility = View.VISIBLE
                    dvDanmakuView?.show()
                    UMEventUtil.PlayerWindowEvent(18)
                } else {
                    tvBottomPopus?.text =
                        mContext?.getString(R.string.danmaku_show)
                    var mDrawablePopus = mContext?.getCompatDrawable(R.drawable.ic_danmaku_show)
                    mDrawablePopus?.setBounds(
                        0, 0,
                        mDrawablePopus?.minimumWidth ?: 0, mDrawablePopus?.minimumHeight ?: 0
                    )
                    tvBottomPopus?.setCompoundDrawables(mDrawablePopus, null, null, null)
                    etEditPopups?.visibility = View.GONE
                    dvDanmakuView?.hide()
                    UMEventUtil.PlayerWindowEvent(19)
                }
            }
        }
    }


    /**
     * Returning to normal screen hides full-screen-only items: the select-parts button, report
     * button and danmaku. It also stops the VIP toast timer.
     */
    override fun setScreenNormal() {
        super.setScreenNormal()
        setViewMargin(tvCancelViewNow, NormalPlayer.MarginType.TOP, 16)
        tvSelectPart?.visibility = View.GONE
        // Controls are re-shown and the auto-dismiss timer restarted only when the trailer-finish
        // overlay is absent or not visible, so that overlay is not covered.
        if (llViewNowOrCancel == null || llViewNowOrCancel?.visibility != View.VISIBLE) {
            changeUiToPlayingShow()
            startDismissControlViewTimer()
        }
        binding.tvVideoType.visibility = if (viewModel.isTrailer) View.VISIBLE else View.GONE
        setCanShowWifiTipDialog(false)
        if (dvDanmakuView?.isShown == true) {
            dvDanmakuView?.hide()
        }
        binding.filmReport2.visibility = View.GONE
        topToastTimeStop()
    }

    fun initRewardAds() {
    }

    override fun setBrandsVideoVisible(visible: Boolean) {
        super.setBrandsVideoVisible(visible)
        setSubtitleViewVisible(visible)
        LogUtils.info("player： 字幕=setBrandsVideoVisible==")
        setSubtitleViewVisible(!visible)
    }

    /**
     * Remembers whether the user wants danmaku shown. It starts true and survives screen switches
     * within this player.
     */
    private var danmakuShow: Boolean = true

    private var danmakuContext: DanmakuContext? = null

    /**
     * Sets up the full-screen layout: next and track buttons, select-parts, trailer-specific
     * controller rows and the Wi-Fi tip. It also initializes danmaku once and shows the VIP-expiry
     * toast when it applies.
     */
    @SuppressLint("SetTextI18n")
    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        checkNext()
        setViewMargin(tvCancelViewNow, NormalPlayer.MarginType.TOP, 25)
        if (showSelectPart) {
            tvSelectPart?.visibility = View.VISIBLE
        } else {
            tvSelectPart?.visibility = View.GONE
        }
        if (viewModel.isTrailer) {
            findViewById<View>(R.id.clControllerBtns).visibility = View.GONE
            findViewById<View>(R.id.vSeekBarGoneMarginBottom).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.clControllerBtns).visibility = View.VISIBLE
            findViewById<View>(R.id.vSeekBarGoneMarginBottom).visibility = View.GONE
        }
        binding.tvVideoType.visibility = View.GONE
        setCanShowWifiTipDialog(true)
        // Must run before addDanmaku can do anything, because it creates danmakuContext and
        // mParser. Later calls return at once.
        initConfig()
        if (dvDanmakuView != null) {
            if (!danmakuShow) {
                dvDanmakuView?.hide()
            } else {
                dvDanmakuView?.show()
            }
        }
        binding.filmReport2.visibility = View.VISIBLE
        LogUtils.debug("vip info=====standardExpireTime===${viewModel.movie?.standardExpireTime}===isPreview==${viewModel.currentMovie?.isPreview}===${System.currentTimeMillis()}")
        // The toast applies only when the current movie is a preview and the movie's memberLevel
        // is 1. The month difference is computed from standardExpireTime.
        if (viewModel.currentMovie?.isPreview == true && viewModel.movie?.memberLevel == 1) {
            var differMonthCurrentTime =
                DateUtil.getDifferMonthCurrentTime(viewModel.movie?.standardExpireTime.toString())
            // A result of 0 is raised to 1, so the text never reads zero months.
            if (differMonthCurrentTime == 0L) {
                differMonthCurrentTime = 1L
            }
            binding.apply {
                llVipTopToast.visibility = View.VISIBLE
                tvVipTopToast.text =
                    String.format(
                        DqApplication.instance.getString(R.string.player_toast_vip_expire_time),
                        differMonthCurrentTime.toString()
                    )
            }
            // Any running timer is cleared here. The 10 s auto-hide starts later from
            // topToastTimeStart, after the full-screen ad finishes.
            topToastTimeStop()
        } else {
            binding.llVipTopToast.visibility = View.GONE
        }
    }

    /**
     * Creates the danmaku context with a 0.5dp stroke, 1.2× scroll speed and duplicate merging
     * off. Scrolling comments are limited to 3 lines, and the overlap map covers scrolling and
     * top-fixed types. The context is then prepared on the view with an empty parser.
     */
    private fun initConfig() {
        if (danmakuContext != null) {
            return
        }
        danmakuContext = DanmakuContext.create()
        // 设置最大行数
        val maxLinesPair: MutableMap<Int, Int> = HashMap()
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] =
            3 // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        val overlappingEnablePair: MutableMap<Int, Boolean> = HashMap()
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] =
            true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true

        // The whole builder chain is wrapped so that a failure is only printed. The callback and
        // prepare below still run with whatever the context holds.
        try {
            danmakuContext?.setDanmakuStyle(
                IDisplayer.DANMAKU_STYLE_STROKEN,
                Utils.dp2px(0.5f)
            )!!
                .setDuplicateMergingEnabled(false)?.setScrollSpeedFactor(1.2f)
                ?.setScaleTextSize(1f)?.setCacheStuffer(
                    SpannedCacheStuffer(),
                    CsCacheStufferAdapter()
                )?.setMaximumLines(maxLinesPair)
                ?.preventOverlapping(overlappingEnablePair)
                ?.setDanmakuMargin(10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dvDanmakuView?.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer?) {
            }

            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {

            }

            // Drawing starts only after the view reports it is prepared; starting earlier would
            // have nothing to draw on.
            override fun prepared() {
                dvDanmakuView?.start()
            }
        })
        // The parser yields an empty set, so the view starts with no comments; every item arrives
        // later through addDanmaku.
        mParser = object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }
        dvDanmakuView?.prepare(mParser, danmakuContext)
        dvDanmakuView?.showFPS(false)
        dvDanmakuView?.enableDanmakuDrawingCache(true)
    }

    /**
     * Creates one right-to-left scrolling comment. Own comments (border=true) get priority 1, a
     * white border and a black shadow; other comments have a white shadow and no border.
     */
    fun addDanmaku(text: String, border: Boolean) {
        // Nothing is added before initConfig has run, or for empty text.
        if (danmakuContext == null || dvDanmakuView == null || mParser == null) {
            return
        }
        if (text.isEmpty()) {
            return
        }
        val danmaku: BaseDanmaku =
            danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
                ?: return
        LogUtils.debug("addDanmaku===$text")
        danmaku.text = text

        danmaku.padding = 5
        danmaku.priority = if (border) 1.toByte() else 0
        danmaku.isLive = false
        // The comment is timed 500 ms after the view's current time, so it enters just after it is
        // added.
        danmaku.setTime((dvDanmakuView?.currentTime ?: 0) + 500)
        // Size scales with display density; for example, a density of 3.0 gives 25 × 2.4 = 60px.
        // The view's own displayer density is preferred over the system one.
        danmaku.textSize =
            25f * ((mParser?.displayer?.density ?: context.resources.displayMetrics.density) - 0.6f)
        danmaku.textColor = Color.WHITE
        danmaku.textShadowColor = Color.WHITE

        // Up to 10 characters get 5000 ms. Longer text uses 5000 × ((tens rounded up) × 0.2 +
        // 1.5): 11 characters give 5000 × 1.9 = 9500 ms, 20 give 9500 ms, and 23 give 5000 × 2.1 =
        // 10500 ms.
        val defaultDuration = 5000
        val shouldLength = 10
        val remainder = text.length % shouldLength
        val ladder = text.length / shouldLength
        // 根据字数计算时长
        val duration = if (text.length <= shouldLength) {
            defaultDuration.toLong()
        } else {
            if (remainder > 0) {
                (defaultDuration * ((ladder + 1) * 0.2 + 1.5)).toLong()
            } else {
                (defaultDuration * (ladder * 0.2 + 1.5)).toLong()
            }
        }
        danmaku.duration.value = duration

        if (border) {
            danmaku.borderColor = Color.WHITE
            danmaku.textShadowColor = Color.BLACK
        }
        dvDanmakuView?.addDanmaku(danmaku)
    }

    /**
     * Runs on the view's message queue. The view is shown only when visible is true and a subtitle
     * is selected (id not null and not -1). Otherwise it is hidden and its cues are cleared, so
     * stale text does not reappear later.
     */
    fun setSubtitleViewVisible(visible: Boolean) {
        svSubtitleView?.post {
            if (visible && viewModel.subtitleSelectedId != -1L && viewModel.subtitleSelectedId != null) {
                svSubtitleView?.visibility = View.VISIBLE
                subtitleViewVisible = true
                LogUtils.info("player： 显示字幕===")
            } else {
                svSubtitleView?.visibility = View.INVISIBLE
                //清空显示内容
                svSubtitleView?.setCues(null)
                subtitleViewVisible = false
                LogUtils.info("player： 隐藏字幕===" + (svSubtitleView?.visibility == View.INVISIBLE))
            }
            LogUtils.info("player： 字幕===visible===$visible===" + svSubtitleView?.visibility)
        }
    }

    /**
     * The danmaku view is released after the base player, so its drawing thread does not outlive
     * the player.
     */
    override fun release() {
        super.release()
        dvDanmakuView?.release()
    }

    /**
     * Returns null when there is no video or its size is null or not positive. Otherwise it builds
     * "<consume> <GB> <data>, <quality> <resolution>", where the size part (from the space before
     * it) and the resolution are colored.
     */
    override fun createNoWifiText(): CharSequence? {
        val video = viewModel.video ?: return null
        return video.size?.let { if (it <= 0) null else it }?.let {
            val builder = SpannableStringBuilder(resources.getString(R.string.player_view_state_no_wifi_consume))
            val start = builder.length
            builder.append(" " + it.mbToGB() + " " + resources.getString(R.string.player_view_state_no_wifi_data))
            val orignalEnd = builder.length
            builder.append(", " + resources.getString(R.string.player_view_state_no_wifi_quality) + " ")
            val start1 = builder.length
            builder.append(video.resolutionDescription)
            val end1 = builder.length
            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_FFE291)), start, orignalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_FFE291)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder
        }

    }
    /**
     * Starts a 10 s timer that hides the VIP toast. It does nothing while a timer is still
     * assigned, and a finished timer stays assigned until topToastTimeStop clears it.
     */
    fun topToastTimeStart() {
        if (vipTopViewTimer != null) {
            return
        }
        vipTopViewTimer = object : CountDownTimer(10000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                LogUtils.debug("vip TopViewTimer====onTick")
            }

            override fun onFinish() {
                LogUtils.debug("vip TopViewTimer====onFinish")
                binding.llVipTopToast.visibility = View.GONE
            }
        }
        vipTopViewTimer?.start()
    }

    /**
     * Cancels and clears the reference, so the next topToastTimeStart can create a fresh timer.
     */
    fun topToastTimeStop() {
        vipTopViewTimer?.cancel()
        vipTopViewTimer = null
    }

    /**
     * The single main-film countdown; every path that hides the trailer overlay cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set through setModuleStopPlay1. When true, trailer completion shows no "view now" or
     * "cancel" buttons and starts no countdown.
     */
    private var moduleStopPlay: Boolean = false

    @JvmName("setModuleStopPlay1")
    fun setModuleStopPlay1(visible: Boolean) {
        this.moduleStopPlay = visible
    }

    /**
     * The proxy passed with SpannedCacheStuffer in initConfig; neither hook does any work.
     */
    class CsCacheStufferAdapter : BaseCacheStuffer.Proxy() {
        override fun prepareDrawing(danmaku: BaseDanmaku?, fromWorkerThread: Boolean) {
        }

        override fun releaseResource(danmaku: BaseDanmaku?) {
        }
    }

    override fun isLocalPlayer(): Boolean = false

    private var mParser: BaseDanmakuParser? = null

    /**
     * Copies the view-model state onto a clone that is also a DetailPlayer. Without the viewModel
     * copy, the clone's lateinit field would throw on first use.
     */
    override fun cloneParams(jzvd: BasePlayer) {
        super.cloneParams(jzvd)
        (jzvd as? DetailPlayer)?.let { player ->
            player.viewModel = viewModel
            player.showSelectPart = showSelectPart
            player.recommends = recommends
        }
    }

    /**
     * Posts each comment 100 ms after the previous one, for example at 0, 100, 200, 300 and 400 ms
     * for five items, so they do not enter at once. Comments with null content are skipped. When
     * logged in, the current user's own comments get the border style.
     */
    fun addDanmaku(list: List<BulletCommentBean>) {
        LogUtils.debug("list====" + list.size + "  " + list + " ")
        if (viewModel.isLogin()) {
            for ((index, source) in list.withIndex()) {
                postDelayed({
                    val text = source.content ?: return@postDelayed
                    //弹幕
                    addDanmaku(text, source.uid == UserManager.currentUser()?.uid)
                }, (100 * index).toLong())
            }
        } else {
            for ((index, source) in list.withIndex()) {
                postDelayed({
                    val text = source.content ?: return@postDelayed
                    //弹幕
                    addDanmaku(text, false)
                }, (100 * index).toLong())
            }
        }
    }

    /**
     * Shows the "original" label when the view model is not on its current-resolution mode.
     * Otherwise it shows the data source's current key as text.
     */
    fun updateClarityTxt() {
        LogUtils.debug("updateClarityTxt===${viewModel.isCurrentResolution}")
        if (!viewModel.isCurrentResolution) {
            clarity.text = context.getString(R.string.player_quality_original)
        } else {
            clarity.text = jzDataSource?.currentKey?.toString()
        }
    }

    override fun getVideoSize() = viewModel.videoSize

    /**
     * After the base update, a clear request stops here. A trailer shows only the mute button and
     * hides expand, fullscreen, screen and cast.
     */
    override fun updateTopBar(clear: Boolean) {
        super.updateTopBar(clear)
        if (clear) return
        if (viewModel.isTrailer) {
            binding.ivPlayerMute.visibility = View.VISIBLE
            binding.ivPlayerExpand.visibility = View.GONE
            binding.fullscreen.visibility = View.GONE
            binding.screen.visibility = View.GONE
            castBtn?.visibility = View.GONE
            return
        }

        binding.ivPlayerMute.visibility = View.GONE
        binding.ivPlayerExpand.visibility = View.VISIBLE
        binding.fullscreen.visibility = View.VISIBLE
        // The cast state is stored globally, falling back to 1 when there is no cast context. Any
        // value other than 1 shows the cast view.
        DqApplication.googleCastState = mCastContext?.castState ?: 1
        if (DqApplication.googleCastState != 1) {
            judgeShowCastViewForAdStatus(true)
        } else {
            judgeShowCastViewForAdStatus(false)
        }
    }

    /**
     * Holds the VIP-toast auto-hide timer between topToastTimeStart and topToastTimeStop.
     */
    var vipTopViewTimer: CountDownTimer? = null

    /**
     * Shows the 45-minute reward ad only for non-members, with a live activity, and when
     * fullScreen45MinAdsState allows it. The listener forwards shown and clicked events and
     * ad-timer results to the view model.
     */
    fun showRewardAds() {
        if (VipHelper.instance.isMember()) {
            return
        }
        if (viewModel.activity != null && !viewModel.activity!!.isDestroyed) {
            if (!viewModel.fullScreen45MinAdsState) {
                return
            }
            var closePop = false
            YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
                override fun click() {
                    LogUtils.debug("MaxRewardView=====click===$closePop")
                    viewModel.showAdsType(viewModel.fullScreen45MinAds, false)
                }

                override fun complete() {
                    LogUtils.debug("MaxRewardView=====complete===$closePop")
                    // closePop is never changed in this method, so completion always resets the ad
                    // timer and the exit flag.
                    if (!closePop) {
                        viewModel.adsTime(false)
                        viewModel.showRewardAdsExit.set(false)
                    }
                }

                override fun dialogRightBtnClick() {
                    AppConfig.getAdsCount()
                    LogUtils.debug("top====dialogRightBtnClick")
                }

                override fun failed() {
                    LogUtils.debug("MaxRewardView=====failed")
                    viewModel.adsTime(false)
                    viewModel.showRewardAdsExit.set(false)
                }

                override fun onLoginVip() {
                    viewModel.adsTime(false)
                    viewModel.showRewardAdsExit.set(false)
                }

                override fun show() {
                    LogUtils.debug("MaxRewardView=====show===$closePop")
                    viewModel.showAdsType(viewModel.fullScreen45MinAds, true)
                }

                override fun success() {
                    LogUtils.debug("MaxRewardView=====success")
                    viewModel.adsTime(true)
                    viewModel.showRewardAdsExit.set(true)
                }

                override fun topViewCloseAds() {
                    LogUtils.debug("addAdsList=====reward====confirm==adsCount=" + AppConfig.getAdsCount())
                }

                override fun topViewClosePop() {
                    val adsCount = AppConfig.getAdsCount()
                    LogUtils.debug("MaxRewardView=====topViewClosePop==closePop=$closePop===adsCount==$adsCount")
                }

                override fun dialogLeftBtnClick() {
                    AppConfig.getAdsCount()
                }

                override fun dialogShow() {
                }

                override fun topViewClick() {
                }

                override fun topViewShow() {
                }
            })
            // The listener must be set before showAd, since the ad view reports through whichever
            // listener it holds.
            YowinRewardView.instance.showAd(
                "film_detail_full_screen_45min_ads",
                false,
                closeViewBean = viewModel.closeViewBean,
                isLand = true
            )
        }
    }

    /**
     * Only non-trailer, non-cast, full-screen playback gets the ad. When it ends, the flag is
     * cleared, skipping is allowed again, the brand video starts and the VIP toast timer begins.
     */
    override fun showFullScreenAds() {
        if (!viewModel.isTrailer && !isCastScreen && screen == SCREEN_FULLSCREEN) {
            LogUtils.debug("addAdsList===startVideo==ads play")
            showFullScreenAds {
                LogUtils.debug("addAdsList===startVideo==ads end")
                fullAdsing.set(false)
                detailListener?.onAllowSkip(true)
                startBrandsVideo()
                topToastTimeStart()
            }
        }
    }

    /**
     * Marks an ad as running and blocks skipping before any check. Every early exit still calls
     * the callback, so the caller's reset always runs for members, disabled ads, noPlayAds,
     * white-listed users, an active reward period, or a missing or destroyed activity.
     */
    fun showFullScreenAds(callback: () -> Unit) {
        fullAdsing.set(true)
        detailListener?.onAllowSkip(false)
        if (viewModel.activity != null && !viewModel.activity!!.isDestroyed) {
            if (VipHelper.instance.isMember()) {
                callback()
                return
            }
            if (!viewModel.fullScreenAdsState) {
                callback()
                return
            }
            if (viewModel.noPlayAds) {
                callback()
                return
            }
            val user = UserManager.currentUser()
            if (viewModel.adsWhiteList != null && user != null) {
                if (viewModel.adsWhiteList?.contains(user.uid) == true) {
                    callback()
                    return
                }
            }
            LogUtils.debug("addAdsList===reward====viewModel.rewardAdsTime==${viewModel.rewardAdsTime}")
            // A reward earned earlier (rewardAdsTime) lets playback continue without another ad.
            if (viewModel.rewardAdsTime) {
                callback()
                return
            }
            var closeAds = false
            YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
                override fun dialogLeftBtnClick() {
                    LogUtils.debug("top====dialogLeftBtnClick===adsCount==" + AppConfig.getAdsCount())
                }

                override fun dialogRightBtnClick() {
                    AppConfig.getAdsCount()
                    LogUtils.debug("top====dialogRightBtnClick")
                }

                override fun failed() {
                    LogUtils.debug("MaxRewardView=====failed")
                    viewModel.adsTime(false)
                    viewModel.showRewardAdsExit.set(false)
                    callback()
                }

                override fun click() {
                    LogUtils.debug("MaxRewardView=====click===$closeAds")
                    viewModel.showAdsType(viewModel.fullScreenAds, false)
                }

                // If the user already chose to leave through topViewCloseAds, completion does not
                // resume playback.
                override fun complete() {
                    LogUtils.debug("MaxRewardView=====complete===$closeAds")
                    if (!closeAds) {
                        viewModel.rewardAdsStartTime()
                        viewModel.adsTime(false)
                        viewModel.showRewardAdsExit.set(false)
                        callback()
                    }
                }

                // Logging in as VIP from the ad pauses playback, leaves the player and notifies
                // the view model. The callback is not invoked on this path.
                override fun onLoginVip() {
                    viewModel.rewardAdsStartTime()
                    viewModel.adsTime(false)
                    viewModel.showRewardAdsExit.set(false)
                    Jzvd.goOnPlayOnPause()
                    clickBack()
                    viewModel.onLoginVipLiveData.postValue(true)
                }

                override fun show() {
                    LogUtils.debug("MaxRewardView=====show===$closeAds")
                    viewModel.showAdsType(viewModel.fullScreenAds, true)
                }

                override fun success() {
                    LogUtils.debug("MaxRewardView=====success")
                    viewModel.showRewardAdsExit.set(true)
                    viewModel.adsTime(true)
                }

                // A negative ad count means the user leaves: the reward timer stops, the reward is
                // revoked, playback pauses and the player backs out. Any other count resumes
                // through the callback.
                override fun topViewCloseAds() {
                    val adsCount = AppConfig.getAdsCount()
                    LogUtils.debug("addAdsList=====reward====confirm==adsCount=$adsCount")
                    if (adsCount < 0) {
                        closeAds = true
                        viewModel.stopRewardAdsTimer()
                        viewModel.rewardAdsTime = false
                        Jzvd.goOnPlayOnPause()
                        clickBack()
                    } else {
                        callback()
                    }
                }

                override fun topViewClosePop() {
                    val adsCount = AppConfig.getAdsCount()
                    LogUtils.debug("MaxRewardView=====topViewClosePop==closePop=$closeAds===adsCount==$adsCount")
                }

                override fun dialogShow() {
                    AppConfig.getAdsCount()
                }

                override fun topViewClick() {
                }

                override fun topViewShow() {
                }
            })
            YowinRewardView.instance.showAd(
                "film_detail_full_screen_reward",
                closeViewBean = viewModel.closeViewBean,
                isLand = true
            )
            return
        }
        // Reached when the activity is null or destroyed; playback continues without an ad.
        callback()
    }

    override fun playFullScreenAds() = true

    /**
     * Subtitle styling applies only when the media interface is JZMediaExo: white text on
     * transparent background and window, edge type 2 in black, at a fixed 18dp.
     */
    override fun startVideo() {
        super.startVideo()
        if (svSubtitleView != null) {
            (mediaInterface as? JZMediaExo)?.let {
                // 字幕样式
                svSubtitleView?.setStyle(
                    CaptionStyleCompat(
                    Color.WHITE, Color.TRANSPARENT,
                    Color.TRANSPARENT, 2, Color.BLACK, null
                )
                )
                svSubtitleView?.setFixedTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f
                )
            }
        }
    }

    /**
     * Restores the subtitle view if it was last visible, then registers this player as an
     * ExoPlayer listener on the media interface.
     */
    override fun onPrepared() {
        super.onPrepared()
        svSubtitleView?.let {
            if (subtitleViewVisible) {
                LogUtils.info("player： onPrepared 显示字幕===")
                it.visibility = View.VISIBLE
            }
            (mediaInterface as? JZMediaExo)?.addListener(this)
        }
    }

    /**
     * While an ad is running, base pause handling is skipped entirely. Otherwise, danmaku pauses
     * with the video for a full-screen feature.
     */
    override fun onStatePause() {
        if (fullAdsing.get()) {
            return
        }
        super.onStatePause()
        if (viewModel.isTrailer.not() && screen == SCREEN_FULLSCREEN) {
            dvDanmakuView?.takeIf {
                !it.isPaused
            }?.pause()
        }
    }

    /**
     * The counterpart of onStatePause: danmaku resumes only if it was paused, and only for a
     * full-screen feature.
     */
    override fun onStatePlaying() {
        if (fullAdsing.get()) {
            return
        }
        super.onStatePlaying()
        if (viewModel.isTrailer.not() && screen == SCREEN_FULLSCREEN) {
            dvDanmakuView?.takeIf {
                it.isPaused
            }?.resume()
        }
    }

    /**
     * True from the start of showFullScreenAds until its callback clears it; meanwhile
     * onStatePause and onStatePlaying return early.
     */
    var fullAdsing = AtomicBoolean(false)

    companion object {
        const val EVENT_VIDEO_STARTED = 1
    }

    /**
     * Read by setScreenFullscreen to show the select-parts button, and copied to clones in
     * cloneParams.
     */
    var showSelectPart: Boolean = false

    /** The resolutions of the episode on the right in full screen; a tap hands its position on. */
    fun showClarityPop(data: List<MovieResult.VideoBean>, isWifi: Boolean, onItemClick: (Int) -> Unit) {
        val adapter = BottomFilmDownloadAdapter(data)
        val pop = PlayerRightSelectPopWindow(context, adapter)
        adapter.itemClick { _, _, position ->
            onItemClick(position)
            pop.dismiss()
        }
        // Anchored to the top-end of this player with no offset.
        pop.showAtLocation(this, Gravity.END or Gravity.TOP, 0, 0)
    }
}
