/*
 * Drives a mute toggle button for the music stream: its selected state mirrors the mute flag, and
 * each change is pushed to the system through AudioManager. The mute choice is kept in AppConfig
 * as state 0 (automatic), 1 (user muted) or 2 (user unmuted). In automatic mode the view mutes in
 * portrait and unmutes in landscape. The host must call onResume and onPause: onResume records
 * whether the stream was already silent and starts listening for volume keys, and onPause stops
 * listening and undoes the mute unless the stream was silent before.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.VolumeChangeHelper

class AudioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * True only between onResume and onPause, so rotating to landscape unmutes only while the
     * screen is active.
     */
    private var isVisible = false
    /**
     * Records whether the music stream was at volume 0 when onResume ran, so onPause does not
     * unmute a stream the user had already silenced.
     */
    private var markIsSystemMute = false
    /**
     * A caller can assign a CloneValue whose isInit is already true; the posted init step then
     * only restores isSelected from it instead of choosing a new mute state.
     */
    var cloneValue = CloneValue()
    private var volumeChangeHelper: VolumeChangeHelper? = null
    private var outerClickListener: OnClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        setImageResource(R.drawable.selector_detail_mute)
        // Posting defers the first state choice until after construction, so a cloneValue assigned
        // right after the constructor is taken into account.
        post {
            if (!cloneValue.isInit) {
                cloneValue.isInit = true
                visibility
                // Automatic mode mutes in portrait and unmutes in landscape; otherwise state 1
                // mutes and state 2 unmutes.
                setMute(if (isAutoMute) !DeviceUtils.isLand(context) else isForceMuteByUser)
            } else {
                isSelected = cloneValue.isMute
            }
            // Passing the stored outside listener, even when null, installs the toggle wrapper
            // from the override below, so a tap toggles mute even when no outside listener is set.
            setOnClickListener(outerClickListener)
        }
    }

    /**
     * Reads false below API 23 or when no AudioManager is available.
     */
    private val isSystemMute: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    ?: return false

                return 0 == audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
            return false
        }

    /**
     * The order is the stored flag, then the button image, then the system stream.
     */
    private fun setMute(isMute: Boolean) {
        cloneValue.isMute = isMute
        isSelected = isMute
        setSystemMute(isMute)
    }

    /**
     * The parameter hides the field of the same name, so only the argument is used. Flags 0 change
     * the stream without showing the system volume panel.
     */
    private fun setSystemMute(markIsSystemMute: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (markIsSystemMute) {
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0
                )
            } else {
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0
                )
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (isAutoMute && isVisible && DeviceUtils.isLand(context)) {
            setMute(false)
        }
    }

    fun onPause() {
        isVisible = false
        if (!markIsSystemMute) {
            setSystemMute(false)
        }
        volumeChangeHelper?.unregisterReceiver()
    }

    fun onResume() {
        isVisible = true
        markIsSystemMute = isSystemMute
        if (isAutoMute) {
            // This runs on each resume in automatic mode, so the stored choice is pushed to the
            // system again.
            cloneValue.isMute?.let { setMute(it) }
        }
        // The helper is created once and registered again on each resume, which pairs with
        // unregisterReceiver in onPause.
        if (volumeChangeHelper == null) {
            volumeChangeHelper = VolumeChangeHelper(context)
        }
        volumeChangeHelper?.registerVolumeChangeListener(object : VolumeChangeHelper.VolumeChangeListener {
            override fun onVolumeUp() {
                // Volume up while muted unmutes and records state 2. Volume down to the minimum
                // while unmuted mutes and records state 1, so hardware keys override automatic
                // mode.
                if (isSelected) {
                    setMute(false)
                    isForceMuteByUser = false
                }
            }

            override fun onVolumeDownToMin() {
                if (!isSelected) {
                    setMute(true)
                    isForceMuteByUser = true
                }
            }
        })
    }


    override fun setOnClickListener(l: OnClickListener?) {
        outerClickListener = l
        // The outside listener runs first and the toggle runs after it. For example, tapping while
        // selected gives isMute false, which stores state 2 and unmutes.
        super.setOnClickListener {
            l?.onClick(it)
            val isMute = !isSelected
            isForceMuteByUser = isMute
            setMute(isMute)
        }
    }

    /**
     * 0：默认状态（根据横竖屏自动切换）
     * 1：用户强制静音
     * 2：用户取消静音
     */
    private var muteByUser: Int
        get() {
            // Stored in AppConfig rather than in the view, so every instance reads the same
            // choice.
            return AppConfig.getMuteState()
        }
        set(state) {
            AppConfig.setMuteState(state)
        }

    private val isAutoMute: Boolean
        get() = muteByUser == 0


    /**
     * The getter is true only for state 1, so states 0 and 2 both read false. The setter writes 1
     * for true and 2 for false, which always leaves automatic mode.
     */
    private var isForceMuteByUser: Boolean
        get() = muteByUser == 1
        set(isForceState) {
            muteByUser = if (isForceState) {
                1
            } else {
                2
            }
        }

    fun setVolume(isMute: Boolean) {
        setMute(isMute)
    }

    class CloneValue {
        var isMute: Boolean = false
        var isInit: Boolean = false
    }
}
