/*
 * Player for locally stored films. It hides the screen, cast and mute controls and adds speed,
 * next and audio/subtitle buttons whose taps go through onClick to jzVideoListener. It draws
 * subtitles itself: startVideo styles the SubtitleView, onPrepared registers this as a
 * Player.Listener on JZMediaExo, and onCues pushes each cue group into the view. viewModelLocal
 * must be assigned by the host before most methods are useful. subtitleViewVisible remembers the
 * last visibility decision so onPrepared can restore it.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import com.nornelix.daqiandy.ui.localplay.LocalPlayViewModel

open class LocalPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NormalPlayer(context, attrs), Player.Listener {

    // 播放速度
    private var tvSpeed: TextView? = null

    // 音轨选择
    private var tvSelectTrack: TextView? = null
    /**
     * Set from outside. initObserver, initTrack and setLocaleSubtitleViewVisible return early
     * while it is unset, but checkSelectTrackVisibility and showFullScreenAds read it directly and
     * throw UninitializedPropertyAccessException.
     */
    lateinit var viewModelLocal: LocalPlayViewModel

    // 字幕布局是否可见
    private var subtitleViewVisible = true

    /**
     * 本地字幕显示
     */
    private var svSubtitleView: SubtitleView? = null

    /**
     * This layout holds svSubtitleView, which init looks up after super.init has inflated it.
     */
    override fun getBackFullScreenRes(): Int {
        return R.layout.layout_subtitle_view
    }

    override fun getBottomFullScreenRes(): Int {
        return R.layout.layout_local_player_bottom_controller
    }

    /**
     * Passes the film's user, movie, type and episode ids to the view model's subtitle check;
     * isClick is forwarded unchanged.
     */
    fun checkSelectTrackVisibility(filmEntity: FilmEntity, isClick: Boolean = false) {
        viewModelLocal.apply {
            checkLocalSubtitle(
                context,
                filmEntity.userId,
                filmEntity.movieId,
                filmEntity.type,
                filmEntity.episodeId,
                isClick
            )
        }
    }

    override fun init(context: Context?) {
        super.init(context)
        // super.init must run first because binding and the looked-up views come from it; each
        // button registers this player, so its taps arrive in onClick below.
        binding.apply {
            screen.visibility = View.GONE
            this@LocalPlayer.castBtn?.visibility = View.GONE
            ivPlayerMute.visibility = View.GONE
            ivPlayerExpand.visibility = View.VISIBLE
            tvSpeed = findViewById(R.id.tv_speed)
            tvSpeed?.click(this@LocalPlayer)
            this@LocalPlayer.ivPlayNext?.click(this@LocalPlayer)
            tvSelectTrack = findViewById(R.id.tv_local_audio_and_subtitles)
            tvSelectTrack?.click(this@LocalPlayer)
        }
        svSubtitleView = findViewById(R.id.svSubtitleView)
    }



    override fun isLocalPlayer(): Boolean {
        return true
    }

    /**
     * Requires the view to be hosted in a LocalPlayActivity, since the cast throws otherwise;
     * nothing is observed if the activity is already finishing or destroyed.
     */
    fun initObserver() {
        if (!this::viewModelLocal.isInitialized)
            return
        if (context == null)
            return
        (context as LocalPlayActivity).run {
            if (isFinishing || isDestroyed)
                return
            this@LocalPlayer.viewModelLocal.apply {
                // Bound to the activity's lifecycle, so the audio/subtitle button follows
                // isShowSubtitleView until the activity is destroyed.
                isShowSubtitleView.observe(this@run) { isVisiable ->
                    tvSelectTrack?.visibility = if (isVisiable) View.VISIBLE else View.GONE
                }
            }
        }
    }


    override fun playFullScreenAds(): Boolean {
        return true
    }

    override fun playBrandsVideoAble(): Boolean {
        return true
    }



    /**
     * Starts the brands video only when the view model's ad check invokes its callback.
     */
    override fun showFullScreenAds() {
        LogUtils.log("本地播放 --0-")
        viewModelLocal.checkIsNetPlayerAd {
            LogUtils.log("本地播放 --1-")
            startBrandsVideo()
        }
    }


    /**
     * 选择音轨初始化，播放时切换到传过来的音轨
     */
    fun initTrack() {
        if (!this::viewModelLocal.isInitialized) {
            return
        }
        // Films that exist as an individual video skip the track switch.
        if (viewModelLocal?.filmEntity?.existIndividualVideo == true) {
            return
        }
        val dpMediaInterface = viewModelLocal.dpPlayer.mediaInterface
        // Only JZMediaExo supports changeTrack; with another media interface, or a null
        // abbreviate, the default track stays.
        if (dpMediaInterface is JZMediaExo) {
            val jzMediaExo = dpMediaInterface as JZMediaExo
            val abbreviate = viewModelLocal.filmEntity.abbreviate
            if (abbreviate != null)
                jzMediaExo.changeTrack(abbreviate)
        }
    }

    fun setLocaleSubtitleViewVisible(visible: Boolean) {
        if (!this::viewModelLocal.isInitialized)
            return
        // null and -1 both mean no subtitle is selected, so visible=true with id -1 still hides
        // the view; INVISIBLE keeps its layout space.
        val showSubtitle =
            visible && viewModelLocal.subtitleSelectedId != null && viewModelLocal.subtitleSelectedId != -1L

        if (showSubtitle) {
            svSubtitleView?.visibility = View.VISIBLE
            LogUtils.log("设置字幕布局可见")
            subtitleViewVisible = true
        } else {
            svSubtitleView?.visibility = View.INVISIBLE
            LogUtils.log("设置字幕布局不可见")
            subtitleViewVisible = false
        }
    }


    /**
     * Reapplies the stored track each time playback enters the playing state.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        if (isLocalPlayer())
            initTrack()
    }


    override fun onPrepared() {
        super.onPrepared()
        svSubtitleView?.apply {
            // Only re-shows the view; when the flag is false the current visibility is left as it
            // is.
            if (subtitleViewVisible)
                visibility = View.VISIBLE
            (mediaInterface as? JZMediaExo)?.addListener(this@LocalPlayer)
        }
    }

    override fun onCues(cueGroup: CueGroup) {
        super<Player.Listener>.onCues(cueGroup)
        svSubtitleView?.setCues(cueGroup.cues)
    }

    /**
     * Styling follows super.startVideo so mediaInterface is already set: white text, transparent
     * background, black drop shadow, fixed 18sp regardless of system caption settings.
     */
    override fun startVideo() {
        super.startVideo()
        val mediaExo = mediaInterface
        if (mediaExo != null && mediaExo is JZMediaExo) {
            svSubtitleView?.apply {
                val captionStyle =
                    CaptionStyleCompat(
                        Color.WHITE,
                        CaptionStyleCompat.EDGE_TYPE_NONE,
                        Color.TRANSPARENT,
                        CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                        Color.BLACK,
                        null
                    )
                setStyle(captionStyle)
                setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
        }
    }

    override fun startVideoAfterPreloading() {
        super.startVideoAfterPreloading()
        LogUtils.log("本地播放 --22-")
    }


    /**
     * The speed button appears only in full screen and is hidden again in normal screen below.
     */
    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        tvSpeed?.visibility = View.VISIBLE
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        tvSpeed?.visibility = View.GONE
    }

    /**
     * super.onClick runs first so base controls keep working; the ids below are the buttons
     * registered in init.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_speed -> {
                dismissControlViewOnUi()
                jzVideoListener?.speedClick()
            }

            R.id.ivPlayNext -> {
                jzVideoListener?.playNext()
            }

            R.id.tv_local_audio_and_subtitles -> {
                dismissControlViewOnUi()
                jzVideoListener?.onTrackClick()
            }

        }
    }


    override fun setSpeed(speed: Float, text: String) {
        super.setSpeed(speed, text)
        // The 0.01 tolerance avoids exact float comparison: 1.0 gives the plain label, while 1.5
        // with text "1.5x" gives the label followed by "(1.5x)".
        if (speed < 0.99 || speed > 1.01) {
            tvSpeed?.text = "${context.getString(R.string.player_speed)}($text)"
        } else {
            tvSpeed?.setText(R.string.player_speed)
        }
    }

    /**
     * Same label formatting as setSpeed but without calling super, so playback speed is not
     * changed.
     */
    fun updateSpeedText(speed: Float, text: String) {
        if (speed < 0.99 || speed > 1.01) {
            tvSpeed?.text = "${context.getString(R.string.player_speed)}($text)"
        } else {
            tvSpeed?.setText(R.string.player_speed)
        }
    }


    fun setPlayNextVisibility(visibility: Int) {
        ivPlayNext?.setVisibility(visibility)
    }


}
