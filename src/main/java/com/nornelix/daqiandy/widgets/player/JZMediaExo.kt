/*
 * Adapts ExoPlayer 2 to JZVD's media interface. prepare builds a fresh player for the Jzvd's data
 * source, with its headers, looping flag, side-loaded subtitles and preferred audio language. The
 * player's listener callbacks become the Jzvd's onPrepared, onInfo, onCompletion, onSeekComplete
 * and onError calls. Controls forward to the current player and read as 0 or false while none
 * exists. The video texture lives in SAVED_SURFACE: the first available texture stores it and
 * calls prepare, later texture views reuse it, and release clears it.
 */
package com.nornelix.daqiandy.widgets.player

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoSize
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.MovieResult

/**
 * JZVD media interface on ExoPlayer 2, run on the main looper. The data source's objects may carry
 * the selected MovieResult.Subtitle (side-loaded) and MovieResult.Track (audio language).
 */
open class JZMediaExo(jzvd: Jzvd) : JZMediaInterface(jzvd), Player.Listener {

    /**
     * The current player; null before prepare and after release, when the controls below do
     * nothing and the getters return 0 or false.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * prepared stays false until the current player's first STATE_READY; buffering marks a
     * rebuffer after that, so its end is reported once.
     */
    private var prepared = false
    private var buffering = false
    /**
     * Set only in onPlayerError and not reset by releasePlayer, so they still read after the
     * player is gone; both are 0 before any error.
     */
    private var tempPlayerErrorCodeGroup = 0
    private var tempPlayerErrorCode = 0

    override fun prepare() {
        val context = jzvd.context
        // Drops any previous player and clears prepared and buffering, so the new player's first
        // READY calls onPrepared again.
        releasePlayer()
        handler = Handler(Looper.getMainLooper())
        mMediaHandler = handler
        val source = jzvd.jzDataSource
        // Redirects may switch between http and https, and the source's headers go on every
        // request made through this factory.
        val httpFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        source.headerMap?.let { httpFactory.setDefaultRequestProperties(it) }
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory)))
            .build()
        exoPlayer = player
        player.addListener(this)
        // With REPEAT_MODE_ONE the item loops, and the player does not reach STATE_ENDED.
        player.repeatMode = if (source.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.setMediaItem(buildMediaItem(source))
        // Only the first Track in objects counts. This must come after exoPlayer is assigned,
        // since changeTrack returns at once while it is null.
        source.objects?.filterIsInstance<MovieResult.Track>()?.firstOrNull()?.abbreviate?.let { changeTrack(it) }
        // Without a saved texture the player has no video output until setSurface is called.
        SAVED_SURFACE?.let { player.setVideoSurface(Surface(it)) }
        player.prepare()
    }

    private fun buildMediaItem(source: JZDataSource): MediaItem {
        // Subtitles without a url are dropped; each one kept is side-loaded with the default
        // selection flag and its abbreviate as its language.
        val subtitles = source.objects?.filterIsInstance<MovieResult.Subtitle>().orEmpty().mapNotNull { subtitle ->
            subtitle.url?.let { url ->
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(url))
                    .setMimeType(subtitleMimeType(url))
                    .setLanguage(subtitle.abbreviate)
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build()
            }
        }
        return MediaItem.Builder()
            .setUri(source.currentUrl.toString())
            .setSubtitleConfigurations(subtitles)
            .build()
    }

    private fun subtitleMimeType(url: String): String {
        // Uri.path leaves out the query and the case is folded, so a url ending in /sub.VTT?t=1
        // gives /sub.vtt and TEXT_VTT; an unknown extension falls back to SubRip.
        val path = Uri.parse(url).path.orEmpty().lowercase()
        return when {
            path.endsWith(".vtt") -> MimeTypes.TEXT_VTT
            path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
            path.endsWith(".ttml") || path.endsWith(".dfxp") || path.endsWith(".xml") -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
    }

    /** Switches audio to the track whose language is [abbreviate]. */
    fun changeTrack(abbreviate: String) {
        val player = exoPlayer ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredAudioLanguage(abbreviate)
            .build()
    }

    /** Lets a player receive cues and other events; call after prepare. */
    fun addListener(listener: Player.Listener) {
        exoPlayer?.addListener(listener)
    }

    /** ExoPlayer's error code divided by 1000 (1 misc, 2 IO, 3 parsing, 4 decoding, 5 audio, 6 DRM); 0 without error. */
    fun getTempPlayerErrorCodeGroup(): Int = tempPlayerErrorCodeGroup

    fun getTempPlayerErrorCode(): Int = tempPlayerErrorCode

    override fun start() {
        exoPlayer?.play()
    }

    override fun pause() {
        exoPlayer?.pause()
    }

    /**
     * playWhenReady stays true while buffering, so this reports that play was asked for, not that
     * frames are moving.
     */
    override fun isPlaying(): Boolean = exoPlayer?.playWhenReady == true

    override fun seekTo(time: Long) {
        exoPlayer?.seekTo(time)
    }

    override fun release() {
        releasePlayer()
        SAVED_SURFACE = null
    }

    private fun releasePlayer() {
        exoPlayer?.let {
            it.removeListener(this)
            it.release()
        }
        exoPlayer = null
        prepared = false
        buffering = false
    }

    override fun getCurrentPosition(): Long = exoPlayer?.currentPosition ?: 0L

    /**
     * The duration reads C.TIME_UNSET until it is known, and that is reported as 0.
     */
    override fun getDuration(): Long = exoPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // ExoPlayer has a single volume, so the two channels are averaged: 1 and 0 give 0.5.
        exoPlayer?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setSpeed(speed: Float) {
        exoPlayer?.playbackParameters = PlaybackParameters(speed)
    }

    override fun setSurface(surface: Surface?) {
        exoPlayer?.setVideoSurface(surface)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // The first READY reports prepared; a later READY reports the end of a rebuffer
                // only if one was started.
                if (!prepared) {
                    prepared = true
                    jzvd.onPrepared()
                } else if (buffering) {
                    jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
                }
                buffering = false
            }
            // Buffering before the first READY is the initial load and is not reported.
            Player.STATE_BUFFERING -> if (prepared) {
                buffering = true
                jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
            }
            Player.STATE_ENDED -> jzvd.onCompletion()
            else -> {}
        }
    }

    /** The first play after prepare moves the player to the playing state (and its pending seek). */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // This is sent on every change to playing, so also after a pause or a rebuffer.
        if (isPlaying) {
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // bufferedPercentage runs from 0 to 100 of the duration.
        exoPlayer?.let { jzvd.setBufferProgress(it.bufferedPercentage) }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only seeks report completion; automatic transitions and other discontinuities pass
        // silently.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The width is scaled by the pixel aspect ratio, so non-square pixels show at display
        // width: 720 wide with ratio 4/3 gives 960.
        jzvd.onVideoSizeChanged((videoSize.width * videoSize.pixelWidthHeightRatio).toInt(), videoSize.height)
    }

    override fun onPlayerError(error: PlaybackException) {
        // ExoPlayer codes are grouped by thousands, so 2001 gives group 2, an IO error. The code
        // is also posted as text on the exo_player_error channel and passed to onError with what
        // 1000.
        tempPlayerErrorCode = error.errorCode
        tempPlayerErrorCodeGroup = error.errorCode / 1000
        LiveDataBus.getInstance().with("exo_player_error", String::class.java).postValue(error.errorCode.toString())
        jzvd.onError(1000, error.errorCode)
    }

    /** The first surface prepares the player; a later texture view takes over the saved surface. */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // An ended video whose player moves back to its page stays ended: its player was released.
        if (jzvd.state == Jzvd.STATE_AUTO_COMPLETE) return
        // The first texture is stored, and prepare wraps it in a Surface. A later texture view is
        // given the stored texture instead, so the player keeps drawing into it and the new
        // texture is dropped. Because release clears it, the next texture prepares again.
        val saved = SAVED_SURFACE
        if (saved == null) {
            SAVED_SURFACE = surface
            prepare()
        } else {
            jzvd.textureView.setSurfaceTexture(saved)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning false keeps the TextureView from releasing the texture, so the saved texture stays
     * usable for the next view.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
