/*
 * Base for screens that play video with the Jzvd player. A shared list keeps up to three open
 * instances and finishes the oldest when another opens. The dpPlayer view is tied to the lifecycle
 * and to scrolling: onPause and onResume pause and resume it, and checkMainPlayerVisibility pauses
 * it once it is half scrolled away in portrait. onDestroy either releases every video or only
 * detaches this screen's player. initData must run before the other methods, because it binds
 * dpPlayer.
 */
package com.nornelix.daqiandy.ui.filmdetail.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.player.LivePlayer
import com.nornelix.daqiandy.widgets.player.NormalPlayer

abstract class BasePlayerMvvmActivity<VB : ViewBinding, VM : BaseViewModel> :
    BaseMvvmActivity<VB, VM>() {
    companion object {
        /**
         * Shared by every subclass instance in opening order, so the oldest screen is always at
         * index 0.
         */
        private val activityList: MutableList<AppCompatActivity> = ArrayList()
    }

    private val MAX_ACTIVITY_NUM = 3
    lateinit var dpPlayer: NormalPlayer
    open fun resumePlayer() {
        // Only resumes when a source is set and the player is on screen. If another player is
        // current, this one is started again. Otherwise playback continues, and SYSTEM_UI is put
        // back to its value from before the call.
        if (dpPlayer.jzDataSource != null && isPlayerOnScreen) {
            if (Jzvd.CURRENT_JZVD != dpPlayer) {
                dpPlayer.startVideo()
            } else {
                val currentOrientation = JZUtils.SYSTEM_UI
                if (JZUtils.getWindow(this) != null) {
                    Jzvd.goOnPlayOnResume()
                }
                JZUtils.SYSTEM_UI = currentOrientation

            }
        }
    }

    var isResumed: Boolean? = null
    var isPlayerOnScreen = true

    /**
     * Only a change of side triggers an action, and landscape is ignored. For example, with a
     * player 600 px tall the threshold is 300: a scroll of 300 pauses playback, and scrolling back
     * to 299 resumes it.
     */
    fun checkMainPlayerVisibility(scrollYPos: Int) {
        if (!DeviceUtils.isLand(this)) {
            val pHeight = dpPlayer.height
            if (pHeight > 0) {
                if (isPlayerOnScreen && scrollYPos >= pHeight / 2) {
                    isPlayerOnScreen = false
                    pausePlayer()
                } else if (!isPlayerOnScreen && scrollYPos < pHeight / 2) {
                    isPlayerOnScreen = true
                    // No resume while the center info is showing, so scrolling back does not start
                    // playback behind it.
                    if (!dpPlayer.isShowingCenterInfo)
                        resumePlayer()
                }
            }
        }
    }

    fun goOnPlayOnPause() {
        val jzvd = Jzvd.CURRENT_JZVD
        if (jzvd != null) {
            // In screen 0 with state 7, 0 or 8, every video is released. In state 1 the player is
            // made current again. Any other state is stored in ON_PLAY_PAUSE_TMP_STATE and then
            // paused.
            if (jzvd.screen == 0
                && (jzvd.state == 7 || jzvd.state == 0 || jzvd.state == 8)) {
                Jzvd.releaseAllVideos()
            } else {
                val jzvd1 = jzvd
                if (jzvd1.state == 1) {
                    Jzvd.setCurrentJzvd(jzvd1)
                    Jzvd.CURRENT_JZVD.state = 1
                } else {
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = jzvd1.state
                    Jzvd.CURRENT_JZVD.onStatePause()
                    val mediaInterface=Jzvd.CURRENT_JZVD.mediaInterface
                    mediaInterface?.pause()
                }
            }
        }
    }

    fun pausePlayer() {
        // Only pauses when this screen's player is the current one, so pausing this screen leaves
        // another screen's player alone.
        if (Jzvd.CURRENT_JZVD == dpPlayer) {
            goOnPlayOnPause()
        }
    }

    override fun initData() {
        // For example, with three screens open, opening a fourth finishes the first one in the
        // list before adding the new one.
        if (activityList.size >= MAX_ACTIVITY_NUM) {
            val activity = activityList.removeAt(0)
            activity.finish()
        }
        activityList.add(this)
        dpPlayer = findViewById(R.id.dpPlayer)
    }

    override fun onBackPressed() {
        // The back press is consumed only if this screen's player or a LivePlayer is current and
        // Jzvd.backPress handles it.
        if ((Jzvd.CURRENT_JZVD == dpPlayer || Jzvd.CURRENT_JZVD is LivePlayer) && Jzvd.backPress()) {
            return
        }
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        activityList.remove(this)
        // The player_release extra defaults to true. When it is false, this screen only detaches
        // its own player even if it was the last one open.
        val finish = intent.getBooleanExtra("player_release", true)

        if (activityList.isEmpty() && finish) {
            Jzvd.releaseAllVideos()
        } else {
            // The reset is wrapped in a try so a failure there does not stop the global cleanup
            // below.
            try {
                dpPlayer.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (Jzvd.CURRENT_JZVD == dpPlayer) {
                // Clears the global reference so it does not point at the player of a destroyed
                // screen.
                Jzvd.CURRENT_JZVD = null
            }
            Jzvd.CONTAINER_LIST.remove(dpPlayer)
        }
    }

    override fun onPause() {
        super.onPause()
        // isResumed stays null until the first pause or resume.
        isResumed = false
        pausePlayer()
        dpPlayer.onPause()

    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (!dpPlayer.isShowingCenterInfo)
            resumePlayer()
        dpPlayer.onResume()

    }
}
