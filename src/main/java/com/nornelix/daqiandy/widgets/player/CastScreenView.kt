/*
 * A cast-to-TV control panel that shows the cast device's state, the playback time and a seek bar,
 * and turns taps into CastScreenManager commands or Callback events. Callers start a session with
 * show, which registers deviceControlListener with CastScreenManager and selects the device.
 * Device events then flow back through that listener to update the text, the play icon and the
 * progress. The layout is inflated again whenever the orientation changes, so title, times, state
 * text, visibilities and play state are kept in fields and reapplied by initView.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jzvd.JZUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.utils.CastScreenManager
import com.nornelix.daqiandy.utils.DeviceUtils

class CastScreenView : ConstraintLayout, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    constructor(context: Context?) : this(context, null)
    /**
     * The context is force-unwrapped, so a null context throws here; the first layout is chosen by
     * the current orientation.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        if (DeviceUtils.isLand(context!!)) changeToLand() else changeToPort()
    }

    private var TAG = "CastScreenTag"
    private var startButton: ImageView? = null
    private var quickRetreat: ImageView? = null
    private var fastForward: ImageView? = null
    private var currentTimeTextView: TextView? = null
    private var totalTimeTextView: TextView? = null
    private var ivPlayNext: TextView? = null
    private var progressBar: SeekBar? = null
    private var tvCurrentTip: TextView? = null
    private var titleTextView: TextView? = null
    private var tvDeviceName: TextView? = null
    private var tvChangeCollection: View? = null
    private var duration: Long = 0
    /**
     * In milliseconds. It is public and is the value handed to onQuit.
     */
    var position: Long = 0
    /**
     * While true, position reports from the device are ignored so they do not move the bar under
     * the user's finger.
     */
    private var isTrackingTouch = false

    /**
     * Nullable so that "never set" is kept apart from a real visibility and is not reapplied on
     * re-inflation.
     */
    private var playNextVisibility: Int? = null
    private var selectPartVisibility: Int? = null
    private var deviceName: String? = null

    var callback: Callback? = null
    /**
     * Stored so initView can put the title back after a layout swap.
     */
    private var title //透传title
            : CharSequence? = null
    private var currentServerInfo: CastScreenDeviceBean? = null

    private val deviceControlListener: CastScreenManager.DeviceControlListener =
        object : CastScreenManager.DeviceControlListener {
            override fun onStart() {
                changeState(
                    String.format(resources.getText(R.string.cast_screen_state).toString(),
                        currentServerInfo?.name ?: "")
                )
                updatePlayState(1)
                callback?.start()
            }

            override fun onPause() {
                changeState(R.string.cast_screen_paused)
                updatePlayState(0)
            }

            override fun onStop() {
                changeState(R.string.cast_screen_finished)
                updatePlayState(0)
            }

            override fun onCompletion() {
                changeState(R.string.cast_screen_completed)
                updatePlayState(0)
                callback?.castNext(currentServerInfo)
            }

            override fun onLoading() {
                changeState(R.string.cast_screen_loading)
            }

            override fun onError(mes: String) {
                changeState(R.string.cast_screen_net_disconnect)
                updatePlayState(0)
            }

            // The device reports seconds; they are stored as milliseconds. For example, duration
            // 200 and position 50 store 200000 and 50000 and give progress 25. Views are touched
            // inside post so they change on the UI thread.
            override fun onPositionUpdate(duration: Long, position: Long) {
                if (!isTrackingTouch) {
                    this@CastScreenView.duration = duration * 1000
                    this@CastScreenView.position = position * 1000
                    val currentTime = JZUtils.stringForTime(this@CastScreenView.position)
                    post {
                        currentTimeTextView?.text = currentTime
                        progressBar?.progress = (position * 100f / duration).toInt()
                        callback?.onPositionUpdate(this@CastScreenView.position)
                    }
                }
            }
        }

    /**
     * Re-inflating discards the old child views, so every reference is looked up again and the
     * saved state is pushed back into the new views.
     */
    private fun initView(@LayoutRes resource: Int) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        LayoutInflater.from(context).inflate(resource, this, true)
        currentTimeTextView = findViewById(R.id.current)
        totalTimeTextView = findViewById(R.id.total)
        progressBar = findViewById(R.id.bottom_seek_progress)
        tvCurrentTip = findViewById(R.id.tvCurrentTip)
        titleTextView = findViewById(R.id.title)
        tvDeviceName = findViewById(R.id.tvDeviceName)
        startButton = findViewById(R.id.start)
        quickRetreat = findViewById(R.id.quick_retreat)
        fastForward = findViewById(R.id.fast_forward)
        ivPlayNext = findViewById(R.id.ivPlayNext)
        tvChangeCollection = findViewById(R.id.tvChangeCollection)

        findViewById<View>(R.id.back_cast)?.setOnClickListener(this)
        findViewById<View>(R.id.tvChangeDevice)?.setOnClickListener(this)
        findViewById<View>(R.id.tvChangeDefinition)?.setOnClickListener(this)
        findViewById<View>(R.id.tvCastScreenQuit)?.setOnClickListener(this)
        findViewById<View>(R.id.fullscreen)?.setOnClickListener(this)
        startButton?.setOnClickListener(this)
        quickRetreat?.setOnClickListener(this)
        fastForward?.setOnClickListener(this)
        tvChangeCollection?.setOnClickListener(this)
        ivPlayNext?.setOnClickListener(this)

        progressBar?.setOnSeekBarChangeListener(this)
        titleTextView?.text = title
        initProgressBar(duration, position)
        updatePlayState(playerState)
        changeState(deviceName)

        setPlayNextVisibility(playNextVisibility)
        setSelectPartVisibility(selectPartVisibility)
    }

    /**
     * Layout switches can be called at runtime; they clear the old children first so the two
     * layouts never stack.
     */
    fun changeToLand() {
        removeAllViews()
        initView(R.layout.layout_cast_screen_land)
    }

    fun changeToPort() {
        removeAllViews()
        initView(R.layout.layout_cast_screen)
    }

    /**
     * Centres the tip label over the thumb. For example, width 500 with 20 px padding on each side
     * gives a 460 px track, and progress 50 of 100 puts the centre at x + 20 + 230.
     */
    private fun resetCurrentTip() {
        val progressBar = progressBar
        val tvCurrentTip = tvCurrentTip
        if (progressBar != null && tvCurrentTip != null) {
            val paddingStart = progressBar.paddingStart
            val paddingEnd = progressBar.paddingEnd
            val max = progressBar.width - paddingStart - paddingEnd
            val tipMax = progressBar.x + paddingStart
            val current = tipMax + progressBar.progress.toFloat() * max / progressBar.max
            tvCurrentTip.x = current - tvCurrentTip.width / 2f
            tvCurrentTip.text = currentTimeTextView?.text
        }
    }

    /**
     * Writes the shared companion state before swapping the icon, so the start button's toggle
     * reads the new value.
     */
    internal fun updatePlayState(state: Int) {
        playerState = state
        if (state == 1) {
            startButton?.setImageResource(R.drawable.ic_player_center_pause)
        } else {
            startButton?.setImageResource(R.drawable.ic_player_center_play)
        }
    }

    /**
     * Takes milliseconds. For example, duration 200000 and position 50000 give progress 25. With a
     * duration of zero or less the bar is left as it is, which avoids a division by zero.
     */
    fun initProgressBar(duration: Long, position: Long) {
        this.duration = duration
        this.position = position
        val currentTime = JZUtils.stringForTime(position)
        currentTimeTextView?.text = currentTime
        totalTimeTextView?.text = JZUtils.stringForTime(duration)
        tvCurrentTip?.text = currentTime
        if (duration > 0) {
            progressBar?.progress = (100 * position / duration).toInt()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_cast -> callback?.clickBack()
            R.id.tvChangeDevice -> callback?.onCallChangeDevice()
            R.id.tvChangeDefinition -> callback?.onCallDefinition()
            R.id.tvCastScreenQuit -> callback?.onQuit(position)
            R.id.tvChangeCollection -> callback?.onCallSelect()
            R.id.fullscreen -> callback?.onCallFullScreen()
            // The icon and state change at once, before the device confirms; later device events
            // overwrite them.
            R.id.start -> if (playerState == 0) {
                updatePlayState(1)
                CastScreenManager.resume()
            } else {
                updatePlayState(0)
                CastScreenManager.pause()
            }
            R.id.fast_forward -> {
                val progressBar = progressBar ?: return
                if (duration <= 0) {
                    return
                }
                // The integer progress turns into seconds. Progress 25 of 200000 ms gives 50 s, so
                // the seek goes to 60. Feeding this to the listener updates the UI before the
                // device reports back.
                val time = (progressBar.progress * duration / 100 / 1000).toInt() + 10
                deviceControlListener.onPositionUpdate(duration / 1000, time.toLong())
                CastScreenManager.seek(time)
            }
            R.id.quick_retreat -> {
                val progressBar = progressBar ?: return
                if (duration <= 0) return
                var time =
                    (progressBar.progress * duration / 100 / 1000).toInt() - 10
                // Retreating near the start is clamped to second 0.
                if (time < 0) time = 0
                deviceControlListener.onPositionUpdate(duration / 1000, time.toLong())
                CastScreenManager.seek(time)
            }
            R.id.ivPlayNext -> callback?.castNext(currentServerInfo)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser && seekBar != null) {
            // Only user drags preview the time here; the seek itself waits until the touch ends.
            val newPosition = progress * duration / 100
            val seekTime = JZUtils.stringForTime(newPosition).toString()
            currentTimeTextView?.text = seekTime
            resetCurrentTip()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTrackingTouch = true
        tvCurrentTip?.visibility = VISIBLE
        resetCurrentTip()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Position reports stay blocked for two more seconds, so reports that lag behind the seek
        // don't snap the bar back.
        postDelayed({ isTrackingTouch = false }, 2000)
        tvCurrentTip?.visibility = INVISIBLE
        val progress = seekBar?.progress ?: 0
        val newPosition = progress * duration / 100
        // CastScreenManager.seek takes whole seconds, so the milliseconds are divided by 1000.
        CastScreenManager.seek((newPosition / 1000).toInt())
    }

    fun setPlayNextVisibility(visibility: Int?) {
        // A null value changes nothing; a real value is stored so it survives re-inflation.
        visibility ?: return
        ivPlayNext?.visibility = visibility
        playNextVisibility = visibility
    }

    fun setSelectPartVisibility(visibility: Int?) {
        visibility ?: return
        tvChangeCollection?.visibility = visibility
        selectPartVisibility = visibility
    }

    /**
     * The title and state text change even when the url is blank, but then no cast is started.
     */
    fun show(dev: CastScreenDeviceBean, title: CharSequence, url: String?, seek: Long = 0L) {
        this@CastScreenView.title = title
        titleTextView?.text = title
        changeState(
            String.format(resources.getText(R.string.cast_screen_state).toString(), dev.name ?: "")
        )
        startPlayCastScreen(dev, url, seek)
    }

    /**
     * Blank text is ignored, so the last non-blank state stays on screen and in deviceName for
     * re-inflation.
     */
    private fun changeState(text: String?) {
        if (text.isNullOrBlank()) return
        deviceName = text
        post {
            tvDeviceName?.apply {
                this.text = text
                visibility = View.VISIBLE
            }
        }
    }

    private fun startPlayCastScreen(dev: CastScreenDeviceBean, url: String?, seek: Long = 0L) {
        if (url.isNullOrBlank()) return
        currentServerInfo = dev
        // The listener is registered before the device is selected, so the first events from
        // selectTv can reach this view.
        CastScreenManager.deviceControlListener = deviceControlListener
        CastScreenManager.selectTv(dev, url, seek)
    }

    private fun changeState(textId: Int) = changeState(resources.getString(textId))

    interface Callback {
        fun clickBack()
        fun onQuit(position: Long)
        fun onCallDefinition()
        fun onCallSelect()
        fun onCallFullScreen()
        fun start()
        fun castNext(dev: CastScreenDeviceBean?)
        fun onCallChangeDevice()
        fun onPositionUpdate(position: Long)
    }

    companion object {
        /**
         * One value is shared by every instance of this view and outlives re-inflation.
         */
        private var playerState = 0 // 0为暂停，1为播放
    }
}
