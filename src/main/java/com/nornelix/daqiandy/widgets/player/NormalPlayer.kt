/*
 * An abstract video player view built on BasePlayer. It inflates its own layout plus layouts
 * supplied by subclasses, and maps player state changes to JzVideoListener events. It also drives
 * a toast overlay, a center panel for errors, missing Wi-Fi and finished trials, the full-screen
 * and normal layouts, screen lock, window brightness, a brand video that can play before the main
 * one, and an in-view cast-screen panel. For players that are not local, init also hooks up the
 * Google Cast state, captioning and session listeners. init must run before onResume, onPause and
 * release, which add and remove the session listener that init creates.
 */
package com.nornelix.daqiandy.widgets.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.accessibility.CaptioningManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.NetUtil
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.LayoutCastScreenStubBinding
import com.nornelix.daqiandy.databinding.LayoutNormalPlayerBinding
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.filmdetail.ExpandedControlsActivity
import com.nornelix.daqiandy.utils.CastScreenManager

/**
 * Subclasses must supply the bottom full-screen layout. The other layout, ad and brand-video hooks
 * have defaults that turn the matching feature off.
 */
abstract class NormalPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasePlayer(context, attrs) {

    /**
     * Set in init. Reading it earlier throws UninitializedPropertyAccessException, and most of the
     * methods below read it.
     */
    lateinit var binding: LayoutNormalPlayerBinding

    /**
     * When false, a toast shown with replaceAble = false is still on screen, and playToast drops
     * every new toast until hideToast sets this back to true.
     */
    private var playerToastReplaceAble = true

    /**
     * The last whole second sent to onProgressChanged. The -1 sentinel makes sure that second 0 of
     * a new video is also reported.
     */
    var lastPosition: Int = -1
    /**
     * When true, getCurrentPositionWhenPlaying reads the cast view's position instead of the local
     * player's. cloneParams copies it to the other player.
     */
    var isCastScreen = false

    /**
     * Returning null leaves the front view stub un-inflated. The back view hook below works the
     * same way.
     */
    open fun getFrontFullScreenRes(): Int? = null

    abstract fun getBottomFullScreenRes(): Int

    open fun getBackFullScreenRes(): Int? = null

    open fun getVideoSize(): Long? = null

    /**
     * startPreloading checks this before the brand video, so ads win when both are enabled.
     */
    open fun playFullScreenAds(): Boolean = false

    open fun showFullScreenAds() {}

    /**
     * Gates the brand video throughout: its stub inflation, startBrandsVideo and
     * setBrandsVideoVisible all return early or do nothing when this is false.
     */
    open fun playBrandsVideoAble(): Boolean = false

    /**
     * An edge flag. It makes onStatePlaying fire once when playback begins and onStateStop fire
     * once when it leaves playing, whatever the number of state callbacks.
     */
    private var isPlaying = false

    /**
     * Final so that subclasses cannot swap the base layout; they customise it through the stub
     * hooks instead.
     */
    final override fun getLayoutId(): Int = R.layout.layout_normal_player

    /**
     * A ViewStub removes itself from the hierarchy once inflated. A second call for the same id
     * therefore finds nothing and does nothing. layoutRes replaces the stub's default layout only
     * when it is given.
     */
    private fun inflateViewStub(vsId: Int, @LayoutRes layoutRes: Int? = null) {
        findViewById<ViewStub>(vsId)?.let { stub ->
            if (layoutRes != null) {
                stub.layoutResource = layoutRes
            }
            stub.inflate()
        }
    }

    /**
     * The subclass stubs are inflated before super.init, so the views they add are already in the
     * hierarchy when the base class initialises.
     */
    override fun init(context: Context?) {
        binding = LayoutNormalPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        inflateViewStub(R.id.vsBottomFullScreen, getBottomFullScreenRes())
        getBackFullScreenRes()?.let {
            inflateViewStub(R.id.vsBackView, it)
        }
        getFrontFullScreenRes()?.let {
            inflateViewStub(R.id.vsFrontView, it)
        }
        // Live streams have no seek bar, so its stub is left un-inflated.
        if (!isLivePlayer()) {
            inflateViewStub(R.id.vsSeekBar)
        }
        super.init(context)

        // Each progress value becomes window brightness progress/255. For example, 128 gives about
        // 0.50. This also runs when the progress is set from code, because fromUser is ignored.
        binding.sbLightProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                setAppScreenBrightness(progress)
                updateLight(progress, true)
            }

            // The control auto-hide timer is paused while the user drags, then restarted on
            // release, so the controls stay visible during the gesture.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                cancelDismissControlViewTimer()
                jzVideoListener?.updateLightBegin()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                startDismissControlViewTimer()
                jzVideoListener?.updateLightEnd()
            }
        })

        // Each click goes to onClick below, which dispatches on the view id.
        binding.ivPlayerMute.click(this)
        binding.filmReport2.click(this)
        binding.ivPlayerExpand.click(this)
        binding.screen.click(this)
        binding.tvReplayText.click(this)
        getBottomLockView()?.click(this)
        binding.castBtnGrey.click(this)
        findViewById<View>(R.id.tv_bottom_lock)?.click(this)

        /**投屏回调 - 本地播放不需要*/
        if(!isLocalPlayer()){
            // These lookups may return null when the layout lacks the views, hence the null checks
            // and safe calls that follow.
            mMediaRouteButton = findViewById<MediaRouteButton>(R.id.media_route_button)
            castBtn = findViewById<FrameLayout>(R.id.castBtn)
            if (mMediaRouteButton != null) {
                CastButtonFactory.setUpMediaRouteButton(applicationContext,
                    mMediaRouteButton!!
                )
            }

            // The listener stores every new cast state in the app-wide
            // DqApplication.googleCastState. Any state other than NO_DEVICES_AVAILABLE counts as
            // castable: it shows the active cast buttons and tells the listener.
            mCastContext = CastContext.getSharedInstance()
            mCastContextListener = CastStateListener { newState ->
                DqApplication.googleCastState = newState
                LogUtils.debug("mCastContext====" + newState + " ====" +DqApplication.googleCastState )
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    judgeShowCastViewForAdStatus(true)
                    jzVideoListener?.onCastStateConnected()
                } else {
                    judgeShowCastViewForAdStatus(false)
                }
            }

            (mCastContext)?.addCastStateListener(
                    mCastContextListener!!
                )

            // The captioning listener added here is removed again in release.
            mCaptioningManager =
                DqApplication.instance.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
            LogUtils.info("投屏回调前-- mCaptioningManager = $mCaptioningManager")
            // A listener that only logs, registered here and removed in release.
            val captioningChangeListener = NormalPlayerInit6()
            mCaptioningChangeListener = captioningChangeListener
            mCaptioningManager?.addCaptioningChangeListener(
                captioningChangeListener
            )

            // The listener fires only on changes, so the current state is read once and applied
            // right away. Without a cast context, 1 is stored instead.
            DqApplication.googleCastState = mCastContext?.castState ?: 1
            if (DqApplication.googleCastState != CastState.NO_DEVICES_AVAILABLE) {
                judgeShowCastViewForAdStatus(true)
                jzVideoListener?.onCastStateConnected()
            } else {
                judgeShowCastViewForAdStatus(false)
            }
            LogUtils.debug("mCastContext====mCastContext?.castState=" + mCastContext?.castState
                    + "  FilmDetailViewModel.googleCastState="+DqApplication.googleCastState)
            if (DqApplication.googleCastState != CastState.NO_DEVICES_AVAILABLE) {
                judgeShowCastViewForAdStatus(true)
                jzVideoListener?.onCastStateConnected()
            } else {
                judgeShowCastViewForAdStatus(false)
            }
            // setupCastListener only builds the session listener. It is registered in onResume and
            // removed in onPause and release.
            mSessionManager = (mCastContext)?.sessionManager
            setupCastListener()
        }
    }

    /**
     * Keeps the expand button's selected state equal to slot 0 of the shared isPlayerExpanded()
     * array.
     */
    override fun initExpanded() {
        super.initExpanded()
        binding.ivPlayerExpand.isSelected = isPlayerExpanded()[0]
    }

    /**
     * Runs once, on the first switch to full screen (see hasInitFullScreen). Until then the brand
     * video stub stays un-inflated and fvvBrandsVideoView stays null.
     */
    open fun initOnFullScreen() {
        if (playBrandsVideoAble()) {
            inflateViewStub(R.id.vsBrandsVideoViewStub)
            fvvBrandsVideoView = findViewById(R.id.fvvBrandsVideoView)
        }
    }

    /**
     * The toast is kept INVISIBLE while the bottom bar shows, and changeBarState reveals it when
     * the bar hides. The fade-in plays only when the toast goes from not visible to VISIBLE. Any
     * pending auto-hide is cancelled first. A delay of 0 or less keeps the toast until hideToast.
     * For example, playToast(text, 0, false) shows a lasting toast that blocks all others until
     * hideToast.
     */
    fun playToast(content: CharSequence, delay: Long = 4000L, replaceAble: Boolean = true) {
        if (!playerToastReplaceAble) return
        playerToastReplaceAble = replaceAble
        val beforeVisibility = binding.tvToastBg.visibility
        val visibility = if (bottomContainer.visibility == VISIBLE) {
            INVISIBLE
        } else {
            VISIBLE
        }
        binding.tvToastBg.visibility = visibility
        binding.tvToastContent.text = content
        // Lets links inside the content text respond to taps.
        binding.tvToastContent.movementMethod = LinkMovementMethod.getInstance()
        if (beforeVisibility != VISIBLE && visibility == VISIBLE) {
            binding.tvToastBg.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_fade_from_left
                )
            )
        }
        binding.tvToastBg.removeCallbacks(hideToastRunnable)
        if (delay > 0) {
            binding.tvToastBg.postDelayed(hideToastRunnable, delay)
        }
    }

    /**
     * This must be a single stored instance, because removeCallbacks only cancels the exact
     * Runnable that was posted.
     */
    private val hideToastRunnable = Runnable { hideToast() }

    /**
     * Stays null until initOnFullScreen inflates the brand video stub, so every use is null-safe.
     */
    private var fvvBrandsVideoView: FilledVideoView? = null
    var castBtn: FrameLayout? = null
    var mMediaRouteButton: MediaRouteButton? = null
    var mCastContextListener: CastStateListener? = null

    private var mCastSession: CastSession? = null
    private var mSessionManager: SessionManager? = null
    private var mCaptioningManager: CaptioningManager? = null
    var mCastContext: CastContext? = null

    private var mCaptioningChangeListener: CaptioningManager.CaptioningChangeListener? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null

    /**
     * Plays a video bundled in the app package through an android.resource URI. Completion and
     * errors both end the same way: the brand view is hidden and the main video starts. The error
     * listener returns true to mark the error as handled.
     */
    open fun startBrandsVideo() {
        if(playBrandsVideoAble()){
            setBrandsVideoVisible(true)
            fvvBrandsVideoView?.setVideoURI(Uri.parse("android.resource://" + context.packageName + "/2131820547"))
            fvvBrandsVideoView?.start()
            fvvBrandsVideoView?.setOnCompletionListener {
                setBrandsVideoVisible(false)
                startVideoAfterPreloading()
            }
            fvvBrandsVideoView?.setOnErrorListener { _, _, _ ->
                setBrandsVideoVisible(false)
                startVideoAfterPreloading()
                true
            }
        }
    }

    open fun createNoWifiText(): CharSequence? {
        return null
    }

    /**
     * While casting, the position comes from the cast view and is 0 if that view was never
     * inflated. Otherwise it is 0 until a media interface exists. showCastScreen depends on
     * reading this before it sets isCastScreen.
     */
    override fun getCurrentPositionWhenPlaying(): Long {
        return if (isCastScreen) {
            castScreenPosition ?: 0L
        } else {
            if (mediaInterface == null) {
                0L
            } else {
                super.getCurrentPositionWhenPlaying()
            }
        }
    }

    /**
     * Only one surface shows at a time. The brand video hides the main texture container and the
     * background view, and hiding the brand video brings both back.
     */
    open fun setBrandsVideoVisible(visible: Boolean) {
        if (!playBrandsVideoAble()) {
            return
        }
        if (visible) {
            fvvBrandsVideoView?.visibility = VISIBLE
            textureViewContainer?.visibility = INVISIBLE
            binding.bgView.visibility = GONE
        } else {
            fvvBrandsVideoView?.visibility = GONE
            textureViewContainer?.visibility = VISIBLE
            binding.bgView.visibility = VISIBLE
        }
    }

    /**
     * Stops playback only while the brand view is visible; once it is hidden or was never
     * inflated, this does nothing.
     */
    fun stopBrandsVideo() {
        if (fvvBrandsVideoView != null && fvvBrandsVideoView!!.visibility == VISIBLE) {
            fvvBrandsVideoView!!.stopPlayback()
        }
    }

    /**
     * There are three outcomes. With isShowCastView false, the grey button, the route button and
     * the screen button are hidden, and castBtn is left as it is. When casting is possible, a
     * non-VIP user who has not met the ad rule gets the screen button, routed to
     * throwingScreenClick; everyone else gets castBtn and the route button. When casting is not
     * possible, the grey radar shows, and a tap on it goes to onClickCastHelp.
     */
    fun judgeShowCastViewForAdStatus(isCanCastScreen:Boolean,
                                     isShowCastView:Boolean = true) {
            if(!isShowCastView){
                binding.castBtnGrey.visibility = GONE
                mMediaRouteButton?.visibility = GONE
                binding.screen.visibility = GONE
                return
            }
            //可以投屏，隐藏灰色小雷达
            if(isCanCastScreen){
                binding.castBtnGrey.visibility = GONE
                //广告要求
                if(!AdsConfig.CAST_HAS_PLAY_AD && VipHelper.instance.isNoVip()){
                    binding.castBtn.visibility = GONE
                    mMediaRouteButton?.visibility = GONE
                    binding.screen.visibility = VISIBLE
                }else{
                    binding.castBtn.visibility = VISIBLE
                    mMediaRouteButton?.visibility = VISIBLE
                    binding.screen.visibility = GONE
                }
            }else{
                binding.castBtn.visibility = VISIBLE
                binding.castBtnGrey.visibility = VISIBLE
                mMediaRouteButton?.visibility = GONE
                binding.screen.visibility = GONE
            }

    }

    /**
     * 普通播放器 不用代理直接拿到对应属性
     */
    override fun cloneParams(jzvd: BasePlayer) {
        // The base parameters are copied first. The cast flag and the mute button's cloneValue are
        // copied only when the target is also a NormalPlayer.
        super.cloneParams(jzvd)
        when (jzvd) {
            is NormalPlayer -> {
                jzvd.isCastScreen = this.isCastScreen
                jzvd.binding.ivPlayerMute.cloneValue = this.binding.ivPlayerMute.cloneValue
            }
        }
    }

    /**
     * Shows only the top bar and the center panel. Passing the center panel as VISIBLE also
     * unlocks the screen and detaches the texture container's listeners. The auto-hide timer is
     * cancelled and the top buttons are cleared, so the panel stays until the next state change.
     * NO_WIFI shows the no-Wi-Fi view; every other state shows the other layout.
     */
    open fun updateCenterInfo(state: CenterInfoState) {
        setAllControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE)
        cancelDismissControlViewTimer()
        updateTopBar(true)
        if (state == CenterInfoState.NO_WIFI) {
            getLlCenterInfoOtherLayout()?.visibility = GONE
            getNoWifiView()?.visibility = VISIBLE
            jzVideoListener?.onNoWifiView(true)
        } else {
            getLlCenterInfoOtherLayout()?.visibility = VISIBLE
            getNoWifiView()?.visibility = GONE
            jzVideoListener?.onNoWifiView(false)
        }
        getContactUsBtn()?.visibility = GONE

        when (state) {
            CenterInfoState.ERROR -> {
                getTvInfoTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                var text = ""
                val mediaInterface = mediaInterface
                var tempPlayerErrorCodeGroup = 0
                var tempPlayerErrorCode = 0
                // Error codes come only from JZMediaExo. Any other media interface leaves both at
                // 0, which leads to the network error text.
                if (mediaInterface is JZMediaExo) {
                    tempPlayerErrorCodeGroup = (mediaInterface as JZMediaExo).getTempPlayerErrorCodeGroup()
                    tempPlayerErrorCode = (mediaInterface as JZMediaExo).getTempPlayerErrorCode()
                }
                // If the player is local or the network is up, groups 1 to 6 format their code
                // into the message: group 3 with code 2001 shows a message with 2001. Groups 0 or
                // 7 fall back to the network error text. A non-local player with no network always
                // gets the network error text.
                text = if (isLocalPlayer() || NetUtil.isNetworkConnected(context)) {
                    when (tempPlayerErrorCodeGroup) {
                        1,2,3,4,5,6 -> {
                            resources.getString(R.string.player_view_state_local_unknow_error1, tempPlayerErrorCode)
                        }
                        else -> {
                            //未知错误 显示网络加载错误
                            resources.getString(R.string.player_view_state_net_error)
                        }
                    }
                } else {
                    resources.getString(R.string.player_view_state_net_error)
                }
                getTvInfoTitle()?.text = text
                getTvInfoSubTitle()?.visibility = GONE
                getTvReplayBtn()?.text = resources.getString(R.string.player_view_refresh)
                getTvReplayBtn()?.setBackgroundResource(R.mipmap.ic_replay_bg)
                getTvReplayBtn()?.setTextColor(resources.getColor(R.color.player_play_refresh))
                getTvReplayBtn()?.click {
                    // The current position is passed so the refresh can resume where the error
                    // happened instead of from 0.
                    jzVideoListener?.replayClick(currentPositionWhenPlaying)
                }
                getContactUsBtn()?.visibility = VISIBLE
                // The contact button does nothing when VipConfig has no contact item; otherwise it
                // opens that item's value in the system browser.
                getContactUsBtn()?.click {
                    VipConfig.getContactUs()?.let {
                        OpenSystemBrowser(it)
                    }
                }
            }

            CenterInfoState.NO_WIFI -> {
                getNoWifiView()?.setTitle(createNoWifiText())
                getNoWifiView()?.setCallback(object : NoWifiView.Callback {
                    override fun onCancel() {
                        // In full screen, cancel only returns to the normal screen. Otherwise it
                        // closes the host Activity, if the context is one.
                        if (screen == SCREEN_FULLSCREEN) {
                            this@NormalPlayer.clickBack()
                        } else if (context is Activity) {
                            (context as Activity).finish()
                        }
                        jzVideoListener?.onNoWifiCancel()
                    }

                    // The second argument is true only after more than 3000 ms of playback. At
                    // 2500 ms it is false, at 4000 ms it is true.
                    override fun onContinue() {
                        // 记录弹窗显示过
                        markPlayerWifiTipDialogShowed()
                        // 继续播放
                        val position = currentPositionWhenPlaying
                        jzVideoListener?.replayClick(
                            position,
                            position > 3000
                        )
                        jzVideoListener?.onNoWifiContinue()
                    }

                    override fun onClarity() {
                        jzVideoListener?.clarity(true)
                    }
                })
                // The quality option shows only when a listener exists and reports hasClarity() as
                // true; the default answer is false.
                getNoWifiView()?.setChooseQualityVisible(jzVideoListener?.hasClarity() == true)
            }

            // Shows the trial-finished message with the app name put into the subtitle, and turns
            // the replay button into a login button wired to onLogin.
            CenterInfoState.TRY_FINISHED -> {
                getTvInfoTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                getTvInfoTitle()?.text = resources.getString(R.string.player_view_state_try_finished)
                getTvInfoSubTitle()?.visibility = VISIBLE
                getTvInfoSubTitle()?.text =
                    String.format(
                        resources.getString(R.string.player_view_state_try_finished_subtitle),
                        resources.getString(R.string.app_name)
                    )
                getTvReplayBtn()?.text = resources.getString(R.string.player_toast_login_now)
                getTvReplayBtn()?.setBackgroundResource(R.drawable.shape_bg_player_login_btn)
                getTvReplayBtn()?.setTextColor(resources.getColor(R.color.black))
                getTvReplayBtn()?.click {
                    jzVideoListener?.onLogin()
                }
            }
        }
    }

    /**
     * Four icons are chosen by state and screen: pause or play, each in a normal-screen and a
     * full-screen form. Every state other than STATE_PLAYING gets the play icon.
     */
    override fun updateStartImage() {
        startButton.setImageResource(
            if (state == STATE_PLAYING) {
                if (screen == SCREEN_NORMAL)
                    R.drawable.ic_highlight_player_pause
                else
                    R.drawable.ic_player_center_pause
            } else {
                if (screen == SCREEN_NORMAL)
                    R.drawable.ic_highlight_player_start
                else
                    R.drawable.ic_player_center_play
            }
        )
    }

    /**
     * These overrides run the base transition and then bring back the top function buttons, which
     * updateCenterInfo hid.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        updateTopBar(false)
    }

    /**
     * Does not call the base version. An error shows the start image and the center panel in its
     * ERROR form.
     */
    override fun changeUiToError() {
        updateStartImage()
        updateCenterInfo(CenterInfoState.ERROR)
    }

    override fun changeUiToPreparing() {
        super.changeUiToPreparing()
        updateTopBar(false)
    }

    override fun changeUIToPreparingChangeUrl() {
        super.changeUIToPreparingChangeUrl()
    }

    override fun changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying()
        updateTopBar(false)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        updateTopBar(false)
    }

    override fun changeUiToPreparingClear() {
        super.changeUiToPreparingClear()
        updateTopBar(false)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        updateTopBar(false)
    }

    /**
     * Moves the brightness bar and picks its icon: below 85 is small, above 170 is big, and 85 to
     * 170 is mid. For example, 100 gives mid.
     */
    private fun updateLight(progress: Int, byUser: Boolean) {
        binding.sbLightProgress.progress = progress
        binding.ivLightIcon.setImageResource(
            when {
                progress < 85 -> R.drawable.ic_player_light_small
                progress > 170 -> R.drawable.ic_player_light_big
                else -> R.drawable.ic_player_light_mid
            }
        )
    }

    /**
     * Order matters here. The overridden setAllControlsVisiblity always ends by hiding the center
     * panel, so the requested panel visibility has to be applied after it.
     */
    open fun setAllControlsVisibility(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int,
        centerInfoLayout: Int
    ) {
        if (centerInfoLayout == VISIBLE) {
            setLock(false)
        }
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout)
        setCenterInfoLayoutVisibility(centerInfoLayout)
    }


    /**
     * While the panel shows, the texture container loses its click and touch listeners, so taps
     * and gestures on the video do not toggle the controls behind the panel.
     */
    private fun setCenterInfoLayoutVisibility(centerInfoLayout: Int) {
        getLlCenterInfoLayout()?.visibility = centerInfoLayout
        isForeViewBackBlack(centerInfoLayout)
        if (centerInfoLayout == VISIBLE) {
            textureViewContainer?.setOnClickListener(null)
            textureViewContainer?.setOnTouchListener(null)
        } else {
            textureViewContainer?.setOnClickListener(this)
            textureViewContainer?.setOnTouchListener(this)
        }
    }

    /**
     * When locked in full screen, only the lock bar is animated, following bottomCon, and the base
     * visibility is left alone. Otherwise the full-screen brightness bar follows the bottom
     * controls, except while preloading or in STATE_NORMAL, and the lock view is hidden. The
     * center panel is hidden in both cases.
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
        if (isLock() && screen == SCREEN_FULLSCREEN) {
            changeBarState(
                getBottomLockView(),
                0,
                if(bottomCon == VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE
            )
        } else {
            if (screen == SCREEN_FULLSCREEN) {
                val showLight = !preloading && state != STATE_NORMAL && bottomCon == VISIBLE
                changeBarState(
                    binding.llLightProgressContainer, 2,
                    if (showLight) BarState.STATE_SHOW else BarState.STATE_HIDE
                )
            }
            super.setAllControlsVisiblity(
                topCon,
                bottomCon,
                startBtn,
                loadingPro,
                thumbImg,
                bottomPro,
                retryLayout
            )
            getBottomLockView()?.visibility = INVISIBLE
        }
        setCenterInfoLayoutVisibility(GONE)
    }

    /**
     * 底部栏隐藏时显示提示，显示时暂时隐藏提示
     */
    override fun changeBarState(barView: View?, location: Int, state: BarState, onAnimationEnd: (() -> Unit)?) {
        // Location 0 is the lock bar. Showing it turns a visible toast INVISIBLE, which marks it
        // as waiting. Hiding it while a toast waits wraps the callback so the toast reappears
        // after the animation, and then the caller's callback runs. A GONE toast means there is no
        // toast.
        var animationEnd = onAnimationEnd
        if (location == 0) {
            if (state == BarState.STATE_SHOW) {
                if (binding.tvToastBg.visibility == VISIBLE) {
                    binding.tvToastBg.visibility = INVISIBLE
                }
            } else if (state == BarState.STATE_HIDE && binding.tvToastBg.visibility == INVISIBLE) {
                animationEnd = {
                    binding.tvToastBg.visibility = VISIBLE
                    onAnimationEnd?.invoke()
                }
            }
        }
        super.changeBarState(barView, location, state, animationEnd)
    }

    /**
     * True while the center panel is VISIBLE. It is false when the panel view is missing.
     */
    val isShowingCenterInfo:Boolean
        get() = getLlCenterInfoLayout()?.visibility == VISIBLE

    /**
     * The Wi-Fi prompt is shown as the center panel's NO_WIFI form, not as a dialog.
     */
    override fun showWifiDialog() {
        updateCenterInfo(CenterInfoState.NO_WIFI)
    }

    /**
     * A visible toast in full screen fades out and becomes GONE when the animation ends. A waiting
     * INVISIBLE toast is made GONE at once. A VISIBLE toast outside full screen is left as it is.
     * Replacement is allowed again in every case.
     */
    fun hideToast() {
        if (binding.tvToastBg.visibility == VISIBLE && screen == SCREEN_FULLSCREEN) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_to_left)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    binding.tvToastBg.visibility = GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            binding.tvToastBg.startAnimation(animation)
        } else if (binding.tvToastBg.visibility == INVISIBLE) {
            binding.tvToastBg.visibility = GONE
        }
        playerToastReplaceAble = true
    }

    /**
     * Exactly one of the two bottom layouts is visible at a time: true shows the normal-screen
     * layout and false shows the full-screen one.
     */
    private fun setLayoutBottomNormalScreen(visibility: Boolean) {
        if (visibility) {
            binding.layoutBottomNormalScreen.visibility = VISIBLE
            binding.layoutBottomFullScreen.visibility = GONE
        } else {
            binding.layoutBottomNormalScreen.visibility = GONE
            binding.layoutBottomFullScreen.visibility = VISIBLE
        }
    }

    /**
     * Switches to the compact portrait layout: 12 dp top padding, a 14 dp end margin on the
     * buttons, a 50×50 dp start button with no padding, and a 20 dp error-button margin. A visible
     * toast becomes INVISIBLE so it can come back in full screen. The brightness bar is hidden,
     * and the cast and no-Wi-Fi views switch to portrait.
     */
    override fun setScreenNormal() {
        screen = SCREEN_NORMAL

        backButton?.visibility = INVISIBLE
        titleTextView.visibility = GONE
        topContainer.setPadding(0, Utils.dp2px(12f).toInt(), 0, 0)
        setViewMargin(binding.llTopFunctionButtons, MarginType.END, 14)

        fullscreenButton.visibility = VISIBLE

        getBottomLockView()?.visibility = GONE

        // Live players never show the thin bottom progress bar.
        bottomProgressBar?.visibility = if (isLivePlayer()) GONE else VISIBLE

        setLayoutBottomNormalScreen(true)
        clarity.visibility = GONE
        setViewSize(startButton, 50, 50)
        startButton.setPadding(0, 0, 0, 0)
        updateStartImage()
        // A paused video keeps its start button visible so it can be resumed from the normal
        // screen.
        if (state == STATE_PAUSE) {
            startButton.visibility = VISIBLE
        }
        setViewMargin(getErrorBtnLayout(), MarginType.TOP, 20)

        if (binding.tvToastBg.visibility == VISIBLE) {
            binding.tvToastBg.visibility = INVISIBLE
        }
        binding.llLightProgressContainer.visibility = INVISIBLE
        castScreenStubBinding
                ?.apply {
                    csvCastScreenView
                            ?.changeToPort()
                }
        getNoWifiView()?.changeToPort()
    }

    /**
     * 竖屏变横屏
     */
    override fun setScreenFullscreen() {
        // The reverse of setScreenNormal: 19 dp top padding, a 50 dp end margin, and a 53×58 dp
        // start button with 10 dp padding. At density 3, the button is 159×174 px with 30 px
        // padding.
        screen = SCREEN_FULLSCREEN

        if (!hasInitFullScreen) {
            hasInitFullScreen = true
            initOnFullScreen()
        }

        backButton?.visibility = VISIBLE
        titleTextView.visibility = VISIBLE
        topContainer.setPadding(0, Utils.dp2px(19f).toInt(), 0, 0)
        setViewMargin(binding.llTopFunctionButtons, MarginType.END, 50)

        fullscreenButton.visibility = GONE

        bottomProgressBar?.visibility = GONE

        // The quality button shows only when the data source has entries in urlsMap, and it is
        // labelled with the current key.
        if (jzDataSource?.urlsMap.isNullOrEmpty()) {
            clarity.visibility = GONE
        } else {
            resetClarityText()
            clarity.visibility = VISIBLE
        }

        setViewSize(startButton, 53, 58)
        val paddingPx = (context.resources.displayMetrics.density * 10).toInt()
        startButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        updateStartImage()
        setViewMargin(getErrorBtnLayout(), MarginType.TOP, 25)

        // Starts the auto-hide timer so the full-screen controls fade on their own.
        startDismissControlViewTimer()

        if (jzDataSource?.objects == null) {
            jzDataSource?.objects = arrayOf<Any>(1)
        }
        // Brings back a toast that setScreenNormal or the bottom bar left INVISIBLE.
        if (binding.tvToastBg.visibility == INVISIBLE) {
            binding.tvToastBg.visibility = VISIBLE
        }
        setLayoutBottomNormalScreen(false)

        // Seeds the brightness bar from the system setting. Setting its progress also fires the
        // seek bar listener, which applies that value to the window.
        updateLight(getScreenBrightness(), false)

        castScreenStubBinding
            ?.apply {
                csvCastScreenView
                    ?.changeToLand()
            }
        getNoWifiView()?.changeToLand()
    }

    /**
     * Makes sure initOnFullScreen runs only on the first switch to full screen.
     */
    private var hasInitFullScreen = false

    /**
     * Converts dp to px by density and truncates. For example, 53 dp at density 2.75 is 145 px.
     * The view must already have layout params.
     */
    fun setViewSize(view: View, widthDp: Int, heightDp: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = (context.resources.displayMetrics.density * widthDp).toInt()
        layoutParams.height = (context.resources.displayMetrics.density * heightDp).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * type START END TOP BOTTOM
     */
    fun setViewMargin(view: View?, type: MarginType, dp: Int) {
        if (null == view) {
            return
        }
        val layoutParams = view.layoutParams ?: return
        val paddingPx = (context.resources.displayMetrics.density * dp).toInt()
        if (layoutParams is LinearLayout.LayoutParams) {
            when (type) {
                MarginType.START -> layoutParams.marginStart = paddingPx
                MarginType.END -> layoutParams.marginEnd = paddingPx
                MarginType.TOP -> layoutParams.topMargin = paddingPx
                MarginType.BOTTOM -> layoutParams.bottomMargin = paddingPx
            }
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            when (type) {
                MarginType.START -> layoutParams.marginStart = paddingPx
                MarginType.END -> layoutParams.marginEnd = paddingPx
                MarginType.TOP -> layoutParams.topMargin = paddingPx
                MarginType.BOTTOM -> layoutParams.bottomMargin = paddingPx
            }
        }else if (layoutParams is ConstraintLayout.LayoutParams) {
            when (type) {
                MarginType.START -> layoutParams.marginStart = paddingPx
                MarginType.END -> layoutParams.marginEnd = paddingPx
                MarginType.TOP -> layoutParams.topMargin = paddingPx
                MarginType.BOTTOM -> layoutParams.bottomMargin = paddingPx
            }
        }
        view.layoutParams = layoutParams
    }

    enum class MarginType {
        START, END, TOP, BOTTOM
    }

    /**
     * Milliseconds become whole seconds: position 65400 gives 65, and duration 120999 gives 120.
     * The listener is called only when the second changes.
     */
    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)

        (position/1000).toInt().apply {
            if (this != lastPosition) {
                jzVideoListener?.onProgressChanged(
                    progress,
                    this,
                    (duration/1000).toInt()
                )
                lastPosition = this
            }
        }
        val totalTimeText: String = JZUtils.stringForTime(duration)
        // The work is posted to the UI thread and skipped while the user drags. After a manual
        // seek to 60, a report of 40 lowers the pending value to 40 and leaves the bar alone. A
        // report of 41 then clears it to -1, and later reports move the bar.
        totalTimeTextView.post {
            if (!mTouchingProgressBar) {
                if (seekToManulPosition != -1) {
                    seekToManulPosition = if (seekToManulPosition > progress) {
                        progress
                    } else {
                        -1
                    }
                } else {
                    LogUtils.debug("play===progressBar===" + progressBar.progress)
                    progressBar.progress = progress
                }
            }
            totalTimeTextView.text = totalTimeText
            LogUtils.debug("play===totalTimeTextView===" + totalTimeTextView.text +
                "==JZUtils.stringForTime(duration)==" + JZUtils.stringForTime(duration)+"===duration==" + duration
                    + "==progress==" + progress+"====progressBar.progress===" + progressBar.progress+"===mTouchingProgressBar==" + mTouchingProgressBar)
        }
    }

    /**
     * The three forms of the center panel, used by updateCenterInfo.
     */
    enum class CenterInfoState {
        ERROR, NO_WIFI, TRY_FINISHED
    }

    override fun onClick(v: View) {
        // Base handling runs first; the cases below add listener calls for this player's own ids.
        super.onClick(v)
        when (v.id) {
            R.id.fullscreen -> {
                // The fullscreen button does nothing after playback completes.
                if (state == STATE_AUTO_COMPLETE) {
                    return
                }

                if (screen == SCREEN_FULLSCREEN) {
                    //quit fullscreen
                    clickBack()
                } else {
                    gotoFullscreen()
                    jzVideoListener?.clickFullScreen()
                }
            }

            R.id.ivPlayerMute -> {
                // Mute is the inverse of the button's current selection. The listener decides the
                // outcome; this code does not change the selection.
                val isMute = !v.isSelected
                jzVideoListener?.onMute(isMute)
                startDismissControlViewTimer()
            }

            R.id.clarity -> {
                dismissControlViewOnUi()
                jzVideoListener?.clarity()
            }
            R.id.film_report2 ->{
                LogUtils.verbose("举报电影")
                jzVideoListener?.reportFilm()
            }
            R.id.back -> {
                jzVideoListener?.backClick()
            }
            R.id.ivPlayerExpand -> {
                // Flips the shared expanded flag, then lets initExpanded mirror it onto the
                // button.
                val isExpanded = !v.isSelected
                isPlayerExpanded()[0] = isExpanded
                initExpanded()
                startDismissControlViewTimer()
            }
            R.id.start -> {
                // Full screen and portrait report to separate listener methods. Preparing and
                // error states ignore the tap.
                when {
                    screen == SCREEN_FULLSCREEN -> {
                        when (state) {
                            STATE_NORMAL, STATE_PAUSE, STATE_AUTO_COMPLETE -> {
                                jzVideoListener?.onResumeClick()
                            }
                            STATE_PLAYING -> {
                                jzVideoListener?.onPauseClick()
                            }

                            else -> {
                            }
                        }
                    }

                    else -> {
                        when (state) {
                            STATE_NORMAL, STATE_PAUSE, STATE_AUTO_COMPLETE -> {
                                jzVideoListener?.onPortraitResumeClick()
                            }
                            STATE_PLAYING -> {
                                jzVideoListener?.onPortraitPauseClick()
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
            R.id.screen ->{
                //投屏按钮
                jzVideoListener?.throwingScreenClick()
            }
            R.id.castBtnGrey -> {
                LogUtils.debug("mCastContext====castBtnGrey")
                jzVideoListener?.onClickCastHelp()
            }
            R.id.ivReplayBtn, R.id.tvReplayText -> {
                // Replay works only after completion and always starts from 0.
                if (state == STATE_AUTO_COMPLETE) {
                    jzVideoListener?.replayClick(0)
                }
            }

            R.id.rlBottomLockView -> {
                unlockUi()
            }
            R.id.tv_bottom_lock -> {
                lockUi()
            }
            else -> {

            }
        }
    }

    /**
     * The lock bar is shown only after the fade-down animation's duration has passed, so it does
     * not overlap the controls as they leave. The animation is loaded only to read that duration.
     */
    private fun lockUi() {
        setLock(true)
        jzVideoListener?.isLock(true)
        detailListener?.onLockScreen(true)
        dissmissControlView()
        postDelayed({
            changeBarState(getBottomLockView(), 0, BarState.STATE_SHOW)
        }, AnimationUtils.loadAnimation(context,R.anim.anim_fade_down).duration)
        startDismissControlViewTimer()
    }

    private fun unlockUi(){
        setLock(false)
        jzVideoListener?.isLock(false)
        detailListener?.onLockScreen(false)
        changeUiToUnlock()
        startDismissControlViewTimer()
    }
    /**
     * Once the lock bar has hidden, the controls for the current state come back. States outside
     * preparing, playing and paused get nothing.
     */
    private fun changeUiToUnlock() {
        if (topContainer.visibility != VISIBLE) {
            resetClarityText()
        }
        changeBarState(getBottomLockView(), 0, BarState.STATE_HIDE) {
            when (state) {
                STATE_PREPARING, STATE_PREPARING_CHANGE_URL, STATE_PREPARING_PLAYING -> changeUiToPreparing()
                STATE_PLAYING -> changeUiToPlayingShow()
                STATE_PAUSE -> changeUiToPauseShow()
            }
        }
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // Refreshes the quality label when the top bar is not visible after the toggle, so it is
        // current the next time it shows.
        if (topContainer.visibility != VISIBLE) {
            resetClarityText()
        }
        jzVideoListener?.onPosterClick()
    }

    fun resetClarityText() {
        // The label becomes null when there is no data source or no current key.
        clarity.text = jzDataSource?.currentKey?.toString()
    }

    /**
     * A floating screen is cleared by returning to the normal screen.
     */
    override fun clearFloatScreen() {
        gotoNormalScreen()
    }

    /**
     * Each non-playing state sends onStateStop only if the player was playing, then clears the
     * flag. Repeated stops therefore send one event.
     */
    override fun onStateNormal() {
        super.onStateNormal()
        // the next video reports its seconds from 0 again, even when the last one stopped at 0
        lastPosition = -1
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
    }

    override fun onStatePreparing() {
        // While preloading, the base preparing UI is skipped; the brand video or ad owns the
        // screen.
        if (!preloading) {
            super.onStatePreparing()
        }
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
    }

    override fun onStatePreparingChangeUrl() {
        // JiaoZi releases all videos here, which also forgets the page a full-screen player goes
        // back to (gotoNormalScreen then has none): keep it
        val containers = CONTAINER_LIST.toList()
        super.onStatePreparingChangeUrl()
        if (CONTAINER_LIST.isEmpty()) CONTAINER_LIST.addAll(containers)
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
    }

    override fun onStatePreparingPlaying() {
        super.onStatePreparingPlaying()
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
    }

    /**
     * Only the first switch to playing sends onStatePlaying and EVENT_VIDEO_STARTED with the
     * current URL. Resuming after any stop counts as a new first switch.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        updateTopBar(false)

        if (!isPlaying) {
            jzVideoListener?.onStatePlaying()
            isPlaying = true
            detailListener?.onEvents(screen, state, DetailPlayer.EVENT_VIDEO_STARTED, jzDataSource?.currentUrl?.toString())
        }
    }
    override fun onStateError() {
        super.onStateError()
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
        // Unlike onStateStop, onPlayingError is sent on every error, whether or not the player was
        // playing.
        jzVideoListener?.onPlayingError()
    }
    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        // onStateComplete is sent only when the video was playing at the moment it completed.
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
            jzVideoListener?.onStateComplete()
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        startDismissControlViewTimer()
        if (isPlaying) {
            jzVideoListener?.onStateStop()
            isPlaying = false
        }
    }

    /**
     * Unlocks the screen, stops the brand video and closes the keyboard before the base
     * transition. The detail listener is told after the transition.
     */
    override fun gotoNormalScreen() {
        setLock(false)
        stopBrandsVideo()
        dismissKeyboard()
        super.gotoNormalScreen()
        detailListener?.onFullscreen(false)
    }

    override fun gotoFullscreen() {
        super.gotoFullscreen()
        detailListener?.onFullscreen(true)
    }

    /**
     * Closing the video resets the player.
     */
    fun closeVideo() = reset()

    override fun clickPoster() {
        dismissKeyboard()
        super.clickPoster()
    }

    override fun clickSurfaceContainer() {
        dismissKeyboard()
        super.clickSurfaceContainer()
    }

    /**
     * The local position is read before isCastScreen is set, because the flag makes
     * getCurrentPositionWhenPlaying switch to the cast view. The stub is inflated once; later
     * calls reuse the binding. The title falls back to the player's own title, and the play-next
     * button copies ivPlayNext's visibility.
     */
    fun showCastScreen(
        dev: CastScreenDeviceBean,
        url: String?,
        title: String?,
        seek:Long = 0
    ) {
        setBrandsVideoVisible(false)
        val localPosition = currentPositionWhenPlaying
        isCastScreen = true
        Jzvd.goOnPlayOnPause()
        SoftKeyBoardUtil.closeKeyboard(context)
        findViewById<ViewStub>(R.id.vsCastScreen)?.let {
            castScreenStubBinding = LayoutCastScreenStubBinding.bind(it.inflate())
        }
        castScreenStubBinding
            ?.apply {
                csvCastScreenView
                        ?.visibility = VISIBLE
                csvCastScreenView
                        ?.show(
                                dev,
                                title?:titleTextView.text,
                                url,
                                seek
                        )
            }
        castScreenStubBinding
            ?.csvCastScreenView
            ?.initProgressBar(duration, localPosition)

        castScreenStubBinding
            ?.csvCastScreenView
            ?.setPlayNextVisibility(
                ivPlayNext?.visibility
            )
        castScreenStubBinding?.csvCastScreenView?.callback = object : CastScreenView.Callback {

            override fun clickBack() {
                this@NormalPlayer.clickBack()
            }

            override fun onCallDefinition() {
                jzVideoListener?.clarity()
            }

            override fun onCallSelect() {
                jzVideoListener?.selectPartsClick()
            }

            override fun onCallChangeDevice() {
                jzVideoListener?.throwingScreenClick()
            }

            override fun onCallFullScreen() {
                gotoFullscreen()
            }

            // Leaving cast mode clears the flag, quits the manager and hides the panel. If the
            // player is in full screen and still preloading, the main video is started. The last
            // cast position goes to the listener.
            override fun onQuit(position: Long) {
                isCastScreen = false
                CastScreenManager.quit()
                castScreenStubBinding
                        ?.csvCastScreenView
                        ?.visibility = GONE
                if(screen == SCREEN_FULLSCREEN && preloading) startVideoAfterPreloading()
                jzVideoListener?.onQuitCastScreen(position)
            }

            override fun castNext(dev: CastScreenDeviceBean?) {
                // Moves on to the next item first, then asks the listener to cast it to the given
                // device.
                jzVideoListener?.playNext()
                jzVideoListener?.castNext(dev)
            }

            override fun onPositionUpdate(position: Long) {
                jzVideoListener?.onCastPositionUpdate(position)
            }

            override fun start() {
                jzVideoListener?.onCastStateConnected()
            }
        }
    }

    private var castScreenStubBinding: LayoutCastScreenStubBinding? = null

    /**
     * Null until showCastScreen inflates the cast stub.
     */
    val castScreenPosition: Long?
        get() = castScreenStubBinding?.csvCastScreenView?.position

    fun setCastPlayNextVisibility(visibility:Int?){
        castScreenStubBinding
                ?.csvCastScreenView
                ?.setPlayNextVisibility(visibility)
    }
    /**
     * 控件被点击监听
     */
    var jzVideoListener: JzVideoListener? = null

    /** The film detail screen's own listener: full screen, start of playback, screen lock, skipping. */
    protected var detailListener: com.nornelix.daqiandy.widgets.player.JzVideoListener? = null

    /**
     * Despite its name, this sets detailListener, which has the package-level listener type. The
     * nested JzVideoListener is set through the jzVideoListener property.
     */
    fun setJzVideoListener(listener: com.nornelix.daqiandy.widgets.player.JzVideoListener) {
        detailListener = listener
    }

    /**
     * Every method has a default body, so implementers override only what they need. The defaults
     * report no quality choice, build no MediaInfo, and return no cast tracks.
     */
    interface JzVideoListener {
        fun onNoWifiView(isShow: Boolean) {}
        fun onCancel() {}
        fun backClick() {}

        fun clickFullScreen() {}
        fun onTrackClick() {}
        fun onPosterClick(){}
        fun onUnlock() {}
        fun throwingScreenClick() {}  //投屏点击
        fun selectPartsClick() {}//选择
        fun replayClick(currentPosition: Long,isReplay:Boolean = true) {}
        fun clarity(byNoWifi:Boolean = false) {}
        fun hasClarity(): Boolean {
            return false
        }
        fun fastForward() {}
        fun quickRetreat() {}
        fun playMainFilm() {}
        fun reportFilm() {}
        fun isLock(lock:Boolean){}
        fun filmShare() {}

        fun onLogin() {}
        fun playNext (){}
        fun castNext(dev: CastScreenDeviceBean?){}
        fun onCastPositionUpdate(position: Long) {}
        fun onQuitCastScreen(currentPosition: Long) {}

        fun onPauseClick(){}
        fun onResumeClick(){}
        fun onPortraitPauseClick(){}
        fun onPortraitResumeClick(){}

        fun speedClick(){}
        fun onStateComplete(){}
        fun onPlayingError(){}
        fun onStatePlaying() {}
        fun onStateStop() {}
        fun onProgressChanged(progress:Int,position: Int, duration: Int){}
        fun onStopTrackingTouch(position: Int) {}

        fun updateLightBegin(){}
        fun updateLightEnd(){}
        /**Google cast state Connected*/
        fun onCastStateConnected(){}

        fun onNoWifiCancel() {}
        fun onNoWifiContinue() {}

        fun initRemoteTrans(mediaInfo: MediaInfo?): ArrayList<Long> {
            return arrayListOf()
        }

        fun buildMediaInfo(): MediaInfo? = null

        fun onGoLive() {}
        //弹幕相关
        fun sendBulletComment(text: String) {}
        fun onMute(isMute:Boolean){}
        fun onKeyBoardOpen(){}
        fun onKeyBoardClose(){}
        fun onOnMoreChannel(){}
        //点击投屏引导
        fun onClickCastHelp() {}
    }

    /**setup cast listener*/
    private fun setupCastListener() {
        // A started or resumed session is stored. A start loads the media from 0 with autoplay,
        // and so does a resuming session. An ended session clears the stored one if it matches and
        // leaves the current screen through clickBack.
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession, error: Int) {
                if (session == mCastSession) {
                    mCastSession = null
                }
                LogUtils.debug("mCastContext====onSessionEnded")
                clickBack()
            }

            override fun onSessionEnding(session: CastSession) {
                LogUtils.debug("mCastContext====onSessionEnding")
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
                LogUtils.debug("mCastContext====onSessionResumeFailed")
            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                mCastSession = session
                LogUtils.debug("mCastContext====onSessionResumed")
                mMediaRouteButton?.invalidate()
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {
                LogUtils.debug("mCastContext====onSessionResuming")
                loadRemoteMedia(0, true)
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
                LogUtils.debug("mCastContext====onSessionStartFailed===" + error)
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
                LogUtils.debug("mCastContext====onSessionStarted")
                mCastSession = session
                mMediaRouteButton?.invalidate()
                loadRemoteMedia(0, true)
            }

            override fun onSessionStarting(session: CastSession) {
                LogUtils.debug("mCastContext====onSessionStarting")
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
                LogUtils.debug("mCastContext====onSessionSuspended")
            }
        }
    }

    private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {
        // Falls back to the session manager's current session, and returns quietly when there is
        // none or no remote client.
        if (mCastSession == null) {
            mCastSession = mCastContext?.sessionManager?.currentCastSession
            if (mCastSession == null) {
                return
            }
        }
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
        // A one-shot callback: the first status update opens ExpandedControlsActivity and then
        // unregisters itself.
        remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                val intent = Intent(context, ExpandedControlsActivity::class.java)
                context.startActivity(intent)
                remoteMediaClient.unregisterCallback(this)
            }
        })
        val mediaInfo: MediaInfo? = jzVideoListener?.buildMediaInfo()
        // The media description comes from the listener. setCurrentTime is in milliseconds; the
        // shown callers pass 0.
        remoteMediaClient.load(
            MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoPlay).setCurrentTime(position.toLong())
                .build()
        )

        // A non-empty list of track ids from the listener becomes the active remote tracks, such
        // as subtitles and audio. An empty or null list leaves the default tracks.
        val collection: Collection<Long>? = (jzVideoListener)?.initRemoteTrans(mediaInfo)
        if (collection != null && collection.isNotEmpty()) {
            LogUtils.info("投屏回调 --- 本地选择的字幕跟音频 " + collection)
            remoteMediaClient.setActiveMediaTracks(collection.toLongArray())
                .setResultCallback(ResultCallback { mediaChannelResult ->
                    LogUtils.info("投屏回调 --- Failed with status code:" + mediaChannelResult.status.statusCode)
                    if(mediaChannelResult.status.isSuccess){
                        return@ResultCallback
                    }
                })
        }
    }


    /**
     * 快进
     */
    override fun fastForward() {
        // Seeks through the base player, then tells the listener.
        super.fastForward()
        jzVideoListener?.fastForward()
    }

    /**
     * 快退
     */
    override fun quickRetreat() {
        super.quickRetreat()
        jzVideoListener?.quickRetreat()
    }

    /**
     * Priority is ads, then the brand video, then an immediate start posted to the message queue.
     * On the first two paths, the main video waits for startVideoAfterPreloading; the brand video
     * calls it on completion or error.
     */
    override fun startPreloading() {
        super.startPreloading()
        if (playFullScreenAds()) {
            showFullScreenAds()
        } else if (playBrandsVideoAble()) {
            startBrandsVideo()
        } else {
            post {
                startVideoAfterPreloading()
            }
        }
    }

    override fun startVideoAfterPreloading() {
        // Clears preloading before starting, so the state callbacks that check it, such as
        // onStatePreparing, take the normal path.
        preloading = false
        mediaInterface.start()
    }

    /**
     * Non-local players need init to have created the session listener, because it is dereferenced
     * with !!. The stored session is dropped until onResume.
     */
    fun onPause() {
        binding.ivPlayerMute.onPause()
        if(!isLocalPlayer()){
            mSessionManager?.removeSessionManagerListener(
                mSessionManagerListener!!,
                CastSession::class.java
            )
            mCastSession = null
        }
    }

    /**
     * Re-reads the active cast session before registering the listener, so a session started while
     * paused is picked up.
     */
    fun onResume() {
        initExpanded()
        binding.ivPlayerMute.onResume()
        if(!isLocalPlayer()){
            mCastSession = mSessionManager?.currentCastSession
            mSessionManager?.addSessionManagerListener(
                mSessionManagerListener!!,
                CastSession::class.java
            )
        }
    }

    /**
     * Removes the captioning, session and cast-state listeners that init and onResume added.
     */
    override fun release() {

        mCaptioningChangeListener?.let {
            mCaptioningManager?.removeCaptioningChangeListener(it)
        }

        if (mSessionManager != null) mSessionManager?.removeSessionManagerListener(
            mSessionManagerListener!!,
            CastSession::class.java
        )
        mCastSession = null
        if(mCastContextListener!= null) mCastContext?.removeCastStateListener(mCastContextListener!!)


    }

    /**
     * Restarts the brand video only while still preloading in full screen, with the brand view on
     * screen.
     */
    fun restartBrandsVideo() {
        if (preloading && fvvBrandsVideoView != null
                && fvvBrandsVideoView!!.visibility == VISIBLE && screen == SCREEN_FULLSCREEN) {
            startBrandsVideo()
        }
    }


    /**
     * Reads the system brightness setting, or 0 if it is absent. The 0–255 range matches the
     * division by 255 in setAppScreenBrightness.
     */
    private fun getScreenBrightness(): Int {
        return Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, 0
        )
    }

    /**
     * Changes only this window's brightness, not the system setting. The context must be an
     * Activity for the cast to succeed.
     */
    private fun setAppScreenBrightness(brightness: Int) {
        val window = (context as Activity).window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = brightness.toFloat() / 255.toFloat()
        window.attributes = layoutParams
    }

    private fun dismissKeyboard() {
        SoftKeyBoardUtil.closeKeyboard(context)
    }

    /**
     * Also hides a visible brightness bar. In active states it hides the center panel and restores
     * the texture listeners. In normal, error or complete states the panel stays, so an error
     * message survives the hide.
     */
    public override fun dismissControlViewOnUi() {
        super.dismissControlViewOnUi()
        if (binding.llLightProgressContainer.visibility == VISIBLE) {
            changeBarState(binding.llLightProgressContainer, 2, BarState.STATE_HIDE)
        }
        if (state != STATE_NORMAL
            && state != STATE_ERROR
            && state != STATE_AUTO_COMPLETE) {
            getLlCenterInfoLayout()?.visibility = INVISIBLE
            isForeViewBackBlack(INVISIBLE)
            textureViewContainer?.setOnClickListener(this)
            textureViewContainer?.setOnTouchListener(this)
        }
    }

    /**
     * Both title margins are set to the buttons' width plus their end margin plus 10 dp, so a
     * centred title does not run under them. With a width of 300 px, a 42 px margin and density 3,
     * each side gets 372 px.
     */
    open fun updateTopBar(clear: Boolean) {
        if (clear) {
            binding.llTopFunctionButtons.visibility = GONE
        } else {
            binding.llTopFunctionButtons.visibility = VISIBLE
        }

        val margin = binding.llTopFunctionButtons.width +
            (binding.llTopFunctionButtons.layoutParams as ConstraintLayout.LayoutParams).marginEnd + (context.resources.displayMetrics.density * 10).toInt()
        val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = margin
        params.marginStart = margin
        titleTextView.layoutParams = params
    }

    /**
     * Opens the contact item's value as a URI in whatever app handles ACTION_VIEW.
     */
    private fun OpenSystemBrowser(contactUs: ConfigItem) {
        LogUtils.debug("vip contactUs url===="+contactUs.value)
        val uri = Uri.parse(contactUs.value)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
