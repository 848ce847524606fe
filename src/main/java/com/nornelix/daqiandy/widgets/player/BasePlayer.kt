package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.LayoutPlayerCenterInfoBinding

/**
 * The app's JzvdStd: center info panel (error, no-wifi, finished), animated bars, lock, expand,
 * fast forward / rewind and the mobile-data prompt rules shared by every player.
 */
open class BasePlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JzvdStd(context, attrs) {

    enum class BarState {
        STATE_SHOW, STATE_HIDE
    }

    private lateinit var centerInfoBinding: LayoutPlayerCenterInfoBinding
    private var locked = false
    private var canShowWifiTipDialog = true

    private val centerInfo: LayoutPlayerCenterInfoBinding?
        get() = if (::centerInfoBinding.isInitialized) centerInfoBinding else null

    /** Inflates a subclass's binding into this view, before the base finds its views. */
    open fun initBind() {}

    /**
     * Jzvd.init inflates getLayoutId() into this view. A subclass that has already inflated the same
     * layout through its binding (in initBind or before super.init) keeps only that copy: the base
     * finds its views in the first copy, and the second one is removed. The center info panel is the
     * layout's own when it includes one, otherwise it is added on top, centered.
     */
    override fun init(context: Context?) {
        initBind()
        val bound = childCount
        super.init(context)
        if (bound > 0) {
            removeViews(bound, childCount - bound)
        }
        val layoutCenterInfo = findViewById<View>(R.id.llCenterInfoLayout)
        if (layoutCenterInfo != null) {
            centerInfoBinding = LayoutPlayerCenterInfoBinding.bind(layoutCenterInfo)
        } else {
            centerInfoBinding = LayoutPlayerCenterInfoBinding.inflate(LayoutInflater.from(context), this, false)
            centerInfoBinding.root.visibility = GONE
            addView(centerInfoBinding.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        findViewById<View>(R.id.fast_forward)?.setOnClickListener(this)
        findViewById<View>(R.id.quick_retreat)?.setOnClickListener(this)
    }

    fun getLlCenterInfoLayout(): View? = centerInfo?.llCenterInfoLayout

    fun getLlCenterInfoOtherLayout(): View? = centerInfo?.llCenterInfoOtherLayout

    fun getNoWifiView(): NoWifiView? = centerInfo?.noWifiView

    fun getTvInfoTitle(): TextView? = centerInfo?.tvInfoTitle

    fun getTvInfoSubTitle(): TextView? = centerInfo?.tvInfoSubTitle

    fun getTvReplayBtn(): TextView? = centerInfo?.tvReplayBtn

    fun getContactUsBtn(): View? = centerInfo?.contactUsBtn

    fun getErrorBtnLayout(): View? = centerInfo?.errorBtnLayout

    fun getBottomLockView(): View? = findViewById(R.id.rlBottomLockView)

    /** In the full-screen bottom bar once its stub is inflated; null before. */
    val ivPlayNext: View?
        get() = findViewById(R.id.ivPlayNext)

    /** The black layer (fore_view_black) that goes behind a center panel. */
    fun isForeViewBackBlack(visibility: Int) {
        findViewById<View>(R.id.fore_view_black)?.visibility = visibility
    }

    open fun isLivePlayer(): Boolean = false

    open fun isLocalPlayer(): Boolean = false

    fun setLock(lock: Boolean) {
        locked = lock
    }

    fun isLock(): Boolean = locked

    /** Off while the screen is locked: the controls stay hidden. */
    fun setUseController(use: Boolean) {
        if (!use) dissmissControlView()
    }

    /** Off while the screen is locked: no seek, volume or brightness swipes. */
    fun setGesturesEnable(enable: Boolean) = setLock(!enable)

    /** While locked, the video surface only toggles the controls: no seek, volume or brightness swipes. */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (locked && v.id == R.id.surface_container) {
            if (event.action == MotionEvent.ACTION_UP) {
                onClickUiToggle()
            }
            return true
        }
        return super.onTouch(v, event)
    }

    /** One flag shared by every player, so the expanded choice survives screen changes. */
    fun isPlayerExpanded(): BooleanArray = playerExpanded

    /** Expanded fills the view, cropping the video; otherwise the video keeps its aspect ratio. */
    open fun initExpanded() {
        Jzvd.setVideoImageDisplayType(
            if (playerExpanded[0]) VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP else VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER
        )
    }

    fun markPlayerWifiTipDialogShowed() {
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    fun setCanShowWifiTipDialog(canShow: Boolean) {
        canShowWifiTipDialog = canShow
    }

    /** A remote url on mobile data, until the user agreed once (or the host turned the prompt off). */
    fun shouldShowWifiTipDialog(): Boolean {
        val url = jzDataSource?.currentUrl?.toString() ?: return false
        return canShowWifiTipDialog && !Jzvd.WIFI_TIP_DIALOG_SHOWED &&
            !url.startsWith("file") && !url.startsWith("/") && !JZUtils.isWifiConnected(context)
    }

    /** Shows the mobile-data prompt when it applies; true means playback waits for the user. */
    fun showWifiDialogIfNeeded(): Boolean {
        if (!shouldShowWifiTipDialog()) return false
        showWifiDialog()
        return true
    }

    /** [text] is the label of the chosen speed, for subclasses that show it. */
    open fun setSpeed(speed: Float, text: String) {
        mediaInterface?.setSpeed(speed)
    }

    open fun fastForward() = seekBy(SEEK_STEP)

    open fun quickRetreat() = seekBy(-SEEK_STEP)

    private fun seekBy(offset: Long) {
        if (state != STATE_PLAYING && state != STATE_PAUSE) return
        val target = (currentPositionWhenPlaying + offset).coerceIn(0L, duration.coerceAtLeast(0L))
        mediaInterface?.seekTo(target)
        startDismissControlViewTimer()
    }

    /** Returns true when there is nothing to play yet and the subclass has asked for it. */
    open fun checkUrlIfNeeded(): Boolean = false

    override fun clickStart() {
        if (checkUrlIfNeeded()) return
        super.clickStart()
    }

    /** Each player handles its fullscreen button in onClick. */
    override fun clickFullscreen() {}

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.fast_forward -> fastForward()
            R.id.quick_retreat -> quickRetreat()
        }
    }

    /** Top bar is location 1 (slides up), bottom bars 0 (slide down), others 2 (slide left). */
    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        super.setAllControlsVisiblity(
            topContainer.visibility, bottomContainer.visibility,
            startBtn, loadingPro, thumbImg, bottomPro, retryLayout
        )
        changeBarState(topContainer, 1, if (topCon == VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE)
        changeBarState(bottomContainer, 0, if (bottomCon == VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE)
    }

    /**
     * Slides and fades a bar in or out; a hidden bar ends INVISIBLE. [onAnimationEnd] runs when the
     * bar has reached the state, at once if it was already there.
     */
    open fun changeBarState(
        barView: View?,
        location: Int,
        state: BarState,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        if (barView == null) {
            onAnimationEnd?.invoke()
            return
        }
        barView.animate().cancel()
        val show = state == BarState.STATE_SHOW
        if (show == (barView.visibility == VISIBLE)) {
            if (show) {
                barView.alpha = 1f
                barView.translationX = 0f
                barView.translationY = 0f
            }
            onAnimationEnd?.invoke()
            return
        }
        val dx = if (location == 2) -barView.width.toFloat() else 0f
        val dy = when (location) {
            0 -> barView.height.toFloat()
            1 -> -barView.height.toFloat()
            else -> 0f
        }
        if (show) {
            barView.visibility = VISIBLE
            barView.alpha = 0f
            barView.translationX = dx
            barView.translationY = dy
            barView.animate().alpha(1f).translationX(0f).translationY(0f)
                .setDuration(BAR_ANIMATION_DURATION)
                .withEndAction { onAnimationEnd?.invoke() }
                .start()
        } else {
            barView.animate().alpha(0f).translationX(dx).translationY(dy)
                .setDuration(BAR_ANIMATION_DURATION)
                .withEndAction {
                    barView.visibility = INVISIBLE
                    barView.alpha = 1f
                    barView.translationX = 0f
                    barView.translationY = 0f
                    onAnimationEnd?.invoke()
                }
                .start()
        }
    }

    /** While preparing, a tap on the video hides or shows the bars like in the other states. */
    override fun onClickUiToggle() {
        if (state == STATE_PREPARING && bottomContainer.visibility == VISIBLE) {
            changeUiToPreparingClear()
            return
        }
        super.onClickUiToggle()
    }

    /** Preparing with the bars hidden: only the loading circle and the poster show. */
    open fun changeUiToPreparingClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE)
    }

    /** Called by the dismiss timer (off the UI thread); the hiding runs on the UI thread. */
    override fun dissmissControlView() {
        post { dismissControlViewOnUi() }
    }

    /** Hides the bars (and the lock view) unless the player is idle, finished or failed. */
    protected open fun dismissControlViewOnUi() {
        if (state == STATE_NORMAL || state == STATE_ERROR || state == STATE_AUTO_COMPLETE) return
        changeBarState(topContainer, 1, BarState.STATE_HIDE)
        changeBarState(bottomContainer, 0, BarState.STATE_HIDE)
        if (locked) {
            changeBarState(getBottomLockView(), 0, BarState.STATE_HIDE)
        }
        startButton.visibility = INVISIBLE
        clarityPopWindow?.dismiss()
        if (screen == SCREEN_NORMAL && !isLivePlayer()) {
            bottomProgressBar?.visibility = VISIBLE
        }
    }

    /**
     * The stand-in left in the list while this player is full screen. It gets this player's
     * parameters (cloneParams) before its setUp, which already lays out its normal screen.
     */
    override fun cloneAJzvd(vg: ViewGroup) {
        try {
            val clone = javaClass.getConstructor(Context::class.java).newInstance(context) as BasePlayer
            clone.id = id
            clone.minimumWidth = blockWidth
            clone.minimumHeight = blockHeight
            cloneParams(clone)
            vg.addView(clone, blockIndex, blockLayoutParams)
            clone.setUp(jzDataSource.cloneMe(), SCREEN_NORMAL, mediaInterfaceClass)
        } catch (e: ReflectiveOperationException) {
            e.printStackTrace()
        }
    }

    open fun cloneParams(jzvd: BasePlayer) {
        jzvd.posterImageView.setImageDrawable(posterImageView.drawable)
    }

    open fun release() {
        cancelDismissControlViewTimer()
    }

    companion object {
        private const val SEEK_STEP = 10_000L
        private const val BAR_ANIMATION_DURATION = 300L
        private val playerExpanded = BooleanArray(1)
    }
}
