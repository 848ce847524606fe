/*
 * Turns the system volume-change broadcast into two callbacks for the music stream: volume went
 * up, or volume went down to the stream's minimum. registerVolumeChangeListener stores the
 * listener, takes a fresh baseline volume and registers the receiver only once. Each broadcast
 * compares the current volume against lastVolume and then stores it as the new baseline.
 * unregisterReceiver removes the receiver and drops the listener, so register must be called again
 * to resume.
 */
package com.nornelix.daqiandy.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build

/**
 * Tells when the user raises the media volume, or lowers it to the minimum.
 */
class VolumeChangeHelper(context: Context) {

    interface VolumeChangeListener {
        fun onVolumeUp()
        fun onVolumeDownToMin()
    }

    /**
     * The receiver is registered and unregistered on the application context, never on the context
     * passed in.
     */
    private val context = context.applicationContext
    private val audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: VolumeChangeListener? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Baseline for detecting direction; it is reset on every register so changes made while
     * unregistered don't fire.
     */
    private var lastVolume = currentVolume()

    private fun currentVolume() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    /**
     * Before Android P there is no per-stream minimum, so 0 is used.
     */
    private fun minVolume() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0

    fun registerVolumeChangeListener(listener: VolumeChangeListener) {
        this.listener = listener
        lastVolume = currentVolume()
        // A repeat call only swaps the listener and the baseline; the receiver is never registered
        // twice.
        if (receiver != null) return
        val volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast arrives for every stream; anything other than music is ignored.
                if (intent.getIntExtra(EXTRA_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC) return
                val volume = currentVolume()
                when {
                    volume > lastVolume -> this@VolumeChangeHelper.listener?.onVolumeUp()
                    // For example, with a minimum of 0, going from 1 to 0 fires the callback,
                    // while going from 0 to 0 or from 3 to 2 fires nothing.
                    volume < lastVolume && volume <= minVolume() -> this@VolumeChangeHelper.listener?.onVolumeDownToMin()
                }
                lastVolume = volume
            }
        }
        val filter = IntentFilter(VOLUME_CHANGED_ACTION)
        // From Android 13, a receiver registered at runtime must declare whether it is exported;
        // the exported flag lets the system broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(volumeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(volumeReceiver, filter)
        }
        receiver = volumeReceiver
    }

    /**
     * After the first call the receiver is null, so a second call unregisters nothing.
     */
    fun unregisterReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        listener = null
    }

    private companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
