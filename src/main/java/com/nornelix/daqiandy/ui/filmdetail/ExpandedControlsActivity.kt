/*
 * Shows and controls the media of the current Google Cast session. It takes the session's
 * RemoteMediaClient and registers a callback, so every status update redraws the screen, and it
 * unregisters that callback in onDestroy. With no current session the screen closes at once. The
 * play button toggles on isPlaying, and the stop button ends the session and closes the screen.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityExpandedControlsBinding

/**
 * Full-screen controller of the current cast session, opened from the player once the cast
 * media loads and from the cast notification.
 */
class ExpandedControlsActivity : BaseActivity<ActivityExpandedControlsBinding>() {
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Runs only while registered; each status update repaints the title, subtitle, play icon and
     * state text.
     */
    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            updateControls()
        }
    }

    override fun initData() {
        binding.title.llBack.click { finish() }
        // This is null when no cast session is connected.
        val client = CastContext.getSharedInstance().sessionManager.currentCastSession?.remoteMediaClient
        if (client == null) {
            finish()
            return
        }
        remoteMediaClient = client
        client.registerCallback(mediaCallback)
        binding.ivPlayPause.click {
            if (client.isPlaying) client.pause() else client.play()
        }
        binding.tvStopCast.click {
            // Passing true also stops playback on the receiver, not only the local session.
            CastContext.getSharedInstance().sessionManager.endCurrentSession(true)
            finish()
        }
        updateControls()
    }

    private fun updateControls() {
        // Returns early if initData has not stored a client.
        val client = remoteMediaClient ?: return
        val metadata = client.mediaInfo?.metadata
        binding.title.tvTitle.text = metadata?.getString(MediaMetadata.KEY_TITLE)
        binding.tvSubtitle.text = metadata?.getString(MediaMetadata.KEY_SUBTITLE)
        binding.ivPlayPause.setImageResource(
            if (client.isPlaying) R.drawable.ic_player_center_pause else R.drawable.ic_player_center_play
        )
        // Playing or buffering shows no text; idle, which includes media that has ended, shows the
        // finished string.
        binding.tvCastState.text = when (client.playerState) {
            MediaStatus.PLAYER_STATE_PAUSED -> getString(R.string.cast_screen_paused)
            MediaStatus.PLAYER_STATE_IDLE -> getString(R.string.cast_screen_finished)
            else -> ""
        }
    }

    override fun onDestroy() {
        remoteMediaClient?.unregisterCallback(mediaCallback)
        super.onDestroy()
    }
}
