/*
 * A video player for highlight clips that replaces the finished, error and no-Wi-Fi states with a
 * center panel. The panel holds a title, an optional subtitle and a replay button. Play requests
 * go to JzVideoListener with a start position, and it is also called when no URL is set.
 * Visibility for the panel runs through the private eight-argument setAllControlsVisiblity. While
 * the panel shows, that method detaches tap listeners from the video surface so taps reach only
 * the panel. setScreenFullscreen and setScreenNormal switch the padding, margins and bottom bar
 * from bind, so initBind must have inflated it first.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.LayoutHighlightPlayerBinding

class HighlightPlayer : BasePlayer {

    //视频布局需要的binding
    lateinit var bind: LayoutHighlightPlayerBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Receives the position to play from: 0 to restart or when no URL is set, otherwise the
     * current playing position.
     */
    fun interface JzVideoListener {
        fun playClick(currentPosition: Long)
    }

    var jzVideoListener: JzVideoListener? = null

    /**
     * Leaves fullscreen first so the finished panel appears in the normal layout, then fills it
     * with the finished text and replay label.
     */
    public override fun changeUiToComplete() {
        updateStartImage()
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
            View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE)
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen()
        }
        updateCenterInfo(CenterInfoState.TRY_FINISHED)
    }

    /**
     * Cancels the auto-hide timer so the error panel stays up. A screen mode other than normal or
     * fullscreen gets no visibility change but still gets the error text.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        cancelDismissControlViewTimer()
        when (screen) {
            SCREEN_NORMAL -> {
                updateStartImage()
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE)
            }
            SCREEN_FULLSCREEN -> {
                updateStartImage()
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE)
            }
        }
        updateCenterInfo(CenterInfoState.ERROR)
    }

    /**
     * Returns true when the URL map is empty or the current URL is not a non-blank String, after
     * asking the listener to play from 0.
     */
    override fun checkUrlIfNeeded(): Boolean {
        if (jzDataSource?.urlsMap.isNullOrEmpty() || (jzDataSource.currentUrl as? String).isNullOrBlank()) {
            jzVideoListener?.playClick(0L)
            return true
        }
        return false
    }

    /**
     * Hides the panel and the dark backdrop and reattaches tap listeners only during active
     * playback. In the idle, finished and error states the panel stays.
     */
    override fun dismissControlViewOnUi() {
        super.dismissControlViewOnUi()
        if (state != STATE_NORMAL //重置或者自动播放
            && state != STATE_AUTO_COMPLETE //播放结束
            && state != STATE_ERROR//播放错误
        ) {
            getLlCenterInfoLayout()?.visibility = View.INVISIBLE
            isForeViewBackBlack(View.INVISIBLE)
            textureViewContainer?.setOnClickListener(this)
            textureViewContainer?.setOnTouchListener(this)
        }
    }

    /**
     * Routes replay-button clicks to onClick.
     */
    override fun init(context: Context?) {
        super.init(context)
        //底部播放按钮
        getTvReplayBtn()?.click(this)
    }

    /**
     * The click is reset to onClick on every call because NO_WIFI replaces it with a lambda.
     * Without the reset, a later finished or error panel would still run the Wi-Fi action.
     */
    private fun updateCenterInfo(state: CenterInfoState) {
        LogUtils.log("JZVD", "====播放结束 or 失败等展示布局= " + state.name + "=")
        getTvReplayBtn()?.click(this)
        when (state) {
            CenterInfoState.TRY_FINISHED -> {
                getTvInfoTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                getTvInfoTitle()?.text =
                    resources.getString(R.string.player_view_state_finished)
                getTvInfoSubTitle()?.visibility = View.GONE
                getTvReplayBtn()?.text = resources.getString(R.string.player_replay)
                getTvReplayBtn()?.setBackgroundResource(R.mipmap.ic_replay_bg)
                getTvReplayBtn()
                    ?.setTextColor(resources.getColor(R.color.yellow_nav_text_selected))
            }
            CenterInfoState.NO_WIFI -> {
                getTvInfoTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                getTvInfoTitle()?.text =
                    resources.getString(R.string.player_view_state_consume_flow)
                getTvInfoSubTitle()?.visibility = View.VISIBLE
                getTvInfoSubTitle()?.text =
                    resources.getString(R.string.player_view_state_consume_subtitle)
                getTvReplayBtn()?.text = resources.getString(R.string.player_view_now)
                getTvReplayBtn()?.setBackgroundResource(R.mipmap.ic_replay_bg)
                getTvReplayBtn()
                    ?.setTextColor(resources.getColor(R.color.yellow_nav_text_selected))
                // Marks the Wi-Fi tip as shown. A paused player resumes through the start button,
                // and any other state starts the video fresh.
                getTvReplayBtn()?.click {
                    markPlayerWifiTipDialogShowed()
                    if (this@HighlightPlayer.state == STATE_PAUSE) {
                        startButton.performClick()
                    } else {
                        startVideo()
                    }
                }
            }
            CenterInfoState.ERROR -> {
                getTvInfoTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                getTvInfoTitle()?.text =
                    resources.getString(R.string.player_view_state_net_error)
                getTvInfoSubTitle()?.visibility = View.GONE
                getTvReplayBtn()?.text = resources.getString(R.string.player_view_refresh)
                getTvReplayBtn()?.setBackgroundResource(R.mipmap.ic_replay_bg)
                getTvReplayBtn()
                    ?.setTextColor(resources.getColor(R.color.yellow_nav_text_selected))
            }
            else -> {
                //nop
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.back -> {
                clickBack()
            }
            // After completion this replays from 0. In any other state, such as after an error, it
            // resumes from the current position.
            R.id.tvReplayBtn -> {
                if (state == STATE_AUTO_COMPLETE) {
                    jzVideoListener?.playClick(0L)
                } else {
                    jzVideoListener?.playClick(currentPositionWhenPlaying)
                }
            }
            // Fullscreen is ignored once playback has completed, which keeps the finished panel in
            // the normal layout.
            R.id.fullscreen -> {
                if (state == STATE_AUTO_COMPLETE) {
                    return
                }
                if (screen == SCREEN_FULLSCREEN) {
                    //quit fullscreen
                    clickBack()
                } else {
                    gotoFullscreen()
                }
            }
            else -> {
                //nop
            }
        }
    }

    /**
     * Base-class calls use the seven-argument form, so the center panel is hidden whenever they
     * change control visibility.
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
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout, View.GONE)
    }

    private fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int,
        centerInfoLayout: Int
    ) {
        // In normal screen the top bar is always invisible, whatever value is passed, and only
        // fullscreen honors topCon.
        super.setAllControlsVisiblity(
            when (screen) {
                SCREEN_NORMAL -> View.INVISIBLE
                else -> topCon
            },
            bottomCon,
            startBtn,
            loadingPro,
            thumbImg,
            bottomPro,
            retryLayout
        )
        getLlCenterInfoLayout()?.visibility = centerInfoLayout
        isForeViewBackBlack(centerInfoLayout)
        // A visible panel takes the listeners off the video surface so taps cannot toggle the
        // controls behind it. Any other value puts them back.
        when (centerInfoLayout) {
            View.VISIBLE -> {
                textureViewContainer?.setOnClickListener(null)
                textureViewContainer?.setOnTouchListener(null)
            }
            else -> {
                textureViewContainer?.setOnClickListener(this)
                textureViewContainer?.setOnTouchListener(this)
            }
        }
    }

    /**
     * Fullscreen shows the top bar with title, adds more top padding and a larger replay-button
     * margin, hides the fullscreen button and bottom progress bar, and switches to the fullscreen
     * bottom layout.
     */
    override fun setScreenFullscreen() {
        screen = SCREEN_FULLSCREEN
        //设置顶部布局
        topContainer?.visibility = View.VISIBLE
        topContainer.setPadding(0, Utils.dp2px(19.0f).toInt(), 0, 0)
        titleTextView.visibility = View.VISIBLE
        //底部播放按钮
        (getTvReplayBtn()?.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.topMargin = Utils.dp2px(25.0f).toInt()
            getTvReplayBtn()?.layoutParams = it
        }
        fullscreenButton.visibility = View.GONE
        //设置底部进度条
        bottomProgressBar?.visibility = View.GONE
        // Shows the playing controls and starts the timer that hides them again.
        changeUiToPlayingShow()
        startDismissControlViewTimer()
        // Makes sure objects is non-null in fullscreen.
        if (jzDataSource?.objects == null) {
            jzDataSource?.objects = arrayOf<Any>(1)
        }
        bind.layoutBottomNormalScreen.visibility = View.GONE
        bind.layoutBottomFullScreen.visibility = View.VISIBLE
    }

    /**
     * Reverses the fullscreen setup with smaller padding and margin, the fullscreen button shown
     * and the normal bottom layout.
     */
    override fun setScreenNormal() {
        screen = SCREEN_NORMAL
        //设置顶部布局
        topContainer?.visibility = View.INVISIBLE
        topContainer.setPadding(0, Utils.dp2px(12.0f).toInt(), 0, 0)
        titleTextView.visibility = View.GONE
        //底部播放按钮
        (getTvReplayBtn()?.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.topMargin = Utils.dp2px(20.0f).toInt()
            getTvReplayBtn()?.layoutParams = it
        }
        fullscreenButton.visibility = View.VISIBLE
        //设置底部进度条
        if (state == STATE_PLAYING) {
            bottomProgressBar?.visibility = View.VISIBLE
        }
        // The auto-hide timer starts only while no panel is visible.
        if (getLlCenterInfoLayout()?.visibility != View.VISIBLE) {
            startDismissControlViewTimer()
        }
        bind.layoutBottomNormalScreen.visibility = View.VISIBLE
        bind.layoutBottomFullScreen.visibility = View.GONE
    }

    /**
     * Shows the Wi-Fi prompt in the center panel, not a dialog. changeUiToError sets the error
     * layout and text first, and the NO_WIFI content then overwrites them, so the order matters.
     */
    override fun showWifiDialog() {
        changeUiToError()
        updateCenterInfo(CenterInfoState.NO_WIFI)
    }

    override fun getLayoutId(): Int = R.layout.layout_highlight_player

    override fun initBind() {
        bind = LayoutHighlightPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Shows the pause icon only while playing and the start icon in every other state.
     */
    override fun updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setImageResource(R.drawable.ic_highlight_player_pause)
        } else {
            startButton.setImageResource(R.drawable.ic_highlight_player_start)
        }
    }

    enum class CenterInfoState{
        ERROR,
        NO_WIFI,
        TRY_FINISHED
    }

}
