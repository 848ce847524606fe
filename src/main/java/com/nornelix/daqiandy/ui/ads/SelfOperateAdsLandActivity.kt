/*
 * Shows a full-screen self-run ad whose content comes from the view model's banner LiveData and
 * plays in an AdvertisePlayer. A countdown built from the configured ad duration runs first, and
 * when it ends the close button replaces the timer and tip. Tapping the player or the tip opens
 * VipWebViewActivity through a result launcher, and a successful purchase result tells
 * SelfOperateAdsHelper's listener and finishes the screen. The lifecycle pauses the player on
 * pause, cancels the timer on stop, and on restart rebuilds the timer from the seconds still left
 * in time.
 */
package com.nornelix.daqiandy.ui.ads

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.ActivitySelfOperateAdsLandBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer

class SelfOperateAdsLandActivity : BaseMvvmActivity<ActivitySelfOperateAdsLandBinding,SelfOperateAdsViewModel>() {
    /**
     * Seconds left in the countdown, reset in initData and lowered by each timer tick.
     */
    var time: Long = 10L
    var rewardAdsTimer: CountDownTimer? = null
    var registerVip: ActivityResultLauncher<Intent>? = null
    override val viewModel: SelfOperateAdsViewModel by viewModels()

    companion object {
        /**判断屏幕方向的标记*/
        const val SCREEN_ORIENTATION = "screenOrientation"

        // The isLand flag travels as a boolean extra and is read back in initData into
        // viewModel.isLand, defaulting to false.
        fun open(context: Context, isLand: Boolean = false) {
            LogUtils.log("orientation===open====isLand==$isLand")
            val intent = Intent(context, SelfOperateAdsLandActivity::class.java)
            intent.putExtra(SCREEN_ORIENTATION, isLand)
            context.startActivity(intent)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back key events are swallowed, so back never leaves the ad screen.
        if ((event?.keyCode == KeyEvent.KEYCODE_BACK)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        SelfOperateAdsHelper.instance.listener?.show()
        // The null check keeps the launcher to one registration per activity instance.
        if (registerVip == null) {
            registerVip =
                    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        LogUtils.log("VipWebViewActivity===" + it.resultCode)
                        if (it.resultCode == RESULT_OK) {
                            val vipType = it.data?.getStringExtra("purchase_type")
                                ?: ""
                            LogUtils.log("VipWebViewActivity===" + vipType)
                            // Only this exact value counts as success, and a missing extra becomes
                            // an empty string and does nothing.
                            if (vipType == "purchase_type_success") {
//                            激活成功，登录并且激活
                                SelfOperateAdsHelper.instance.listener?.onLoginVip()
                                finish()
                            }
                        }
                    }
        }
        // Swipe-back is turned off as well as back, so the close button or a purchase are the
        // exits this class provides.
        mSwipeBackHelper.setSwipeBackEnable(false)
        val orientation = intent.getBooleanExtra(SCREEN_ORIENTATION, false)
        viewModel.isLand = orientation
        LogUtils.log("orientation===$orientation")
        initListener()
        initObserver()
        binding.adPlayer.setVisible(true)
        binding.adPlayer.setLoop(false) // adPlayer不可循环播放
        binding.adPlayer.setOnProgressListener(object :
            AdvertisePlayer.OnPlayerListener {
            override fun clickPlayer() {
                viewModel.bannerLivedata.value?.let {
                    // The view model's showAdsType gets 1 here on a click and 2 when content
                    // arrives in initObserver.
                    viewModel.showAdsType(it, 1)
                }
                UMEventUtil.selfAdsEvent(2)
                SelfOperateAdsHelper.instance.listener?.onAdClick()
                VipWebViewActivity.open(
                    this@SelfOperateAdsLandActivity,
                    2,
                    registerVip,
                    23
                )
            }

        })
        // Falls back to 10 when the config or its adDuration is null.
        val countDownTimer =
            (AdsConfig.getSelfAdsConfig()?.adDuration ?: 10)
        // One extra second makes up for the first onTick, which CountDownTimer fires right at
        // start: with adDuration 10, time is 11, the timer runs 11000 ms, and the first tick shows
        // 10.
        time = countDownTimer + 1L
        LogUtils.log("time===$time")
        binding.mpb.setPbColor(this.getCompatColor(R.color.yellow_player_seek_poster_bg))
        binding.mpb.setMaxPb(countDownTimer)
        binding.mpb.setIsStart(true)
        rewardAdsStartTime()
        viewModel.initData()
    }

    /**
     * Window features and flags are set before super.onCreate because requestWindowFeature must
     * come before the content view is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 适配刘海屏幕和异形屏幕
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window: Window = window
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android P and later, content extends into the short-edge display cutout.
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAds()
    }

    private fun initListener() {
        binding.ctClose.click {
            SelfOperateAdsHelper.instance.listener?.close()
            UMEventUtil.selfAdsEvent(1)
            finish()
        }
        binding.llTip.click {
            UMEventUtil.selfAdsEvent(2)
            VipWebViewActivity.open(
                this,
                2,
                registerVip,
                23
            )
        }
    }

    /**
     * Called when the countdown finishes, or on restart once time has run out.
     */
    private fun setViewState() {
        binding.ctTime.visibility = View.INVISIBLE
        binding.llTip.visibility = View.INVISIBLE
        binding.ctClose.visibility = View.VISIBLE
    }

    override fun onPause() {
        pauseAds()
        super.onPause()
    }

    /**
     * onStop nulled the timer, so this builds a new one from the remaining time. For example,
     * stopping at time 4 gives a 4000 ms timer on return.
     */
    override fun onRestart() {
        super.onRestart()
        if (time > 0L) {
            rewardAdsStartTime()
        } else {
            setViewState()
        }
        restartAds()
    }

    override fun onStop() {
        super.onStop()
        stopRewardAdsTimer()
    }

    /**
     * If a timer object still exists, start() runs it again from its original length instead of
     * building a new one.
     */
    fun rewardAdsStartTime() {
        if (rewardAdsTimer != null) {
            rewardAdsTimer?.start()
            return
        }
        rewardAdsTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.log("rewardAdsStartTime====onTick")
                time--
                binding.tvTime.text = time.toString()
            }

            override fun onFinish() {
                LogUtils.log("rewardAdsStartTime====onFinish")
                setViewState()
            }
        }.apply { start() }
    }

    /**
     * Clearing the reference makes the next rewardAdsStartTime build a timer sized by the current
     * time.
     */
    fun stopRewardAdsTimer() {
        rewardAdsTimer?.cancel()
        rewardAdsTimer = null
    }

    private fun initObserver() {
        viewModel.bannerLivedata.observe(this) {
            // The video URL is preferred, with the image URL as a fallback content source and also
            // passed as the video background.
            setOwnAdsContent(it.videoUrl ?: it.imageUrl, it.imageUrl)
            viewModel.showAdsType(it, 2)
        }
    }

    fun pauseAds() {
        binding.adPlayer.pauseBrandsVideo()
    }

    fun restartAds() {
        binding.adPlayer.resumeBrandsVideo()
    }

    fun setOwnAdsContent(content: String?, videoBg: String?) {
        binding.adPlayer.play(content, videoBg)
    }

    /**
     * Runs after super.onDestroy, so the player is stopped last.
     */
    fun stopAds() {
        binding.adPlayer.stopBrandsVideo()
    }
}
