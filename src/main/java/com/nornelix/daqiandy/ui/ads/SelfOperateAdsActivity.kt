/*
 * Shows a full-screen ad that cannot be left with the back key or a swipe, and plays it in the ad
 * player once the view model publishes a banner. A countdown runs alongside; when it runs out, the
 * countdown and tip are swapped for a close button. Tapping the player or the tip opens the VIP
 * web page through a result launcher, and a successful purchase finishes the activity. Ad events
 * go to the shared SelfOperateAdsHelper listener. `time` is shared between the timer, onRestart
 * and initData; the timer is cancelled in onStop and rebuilt from the remaining `time` in
 * onRestart.
 */
package com.nornelix.daqiandy.ui.ads

import android.app.Activity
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
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.ActivitySelfOperateAdsBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer

class SelfOperateAdsActivity : BaseMvvmActivity<ActivitySelfOperateAdsBinding, SelfOperateAdsViewModel>() {

    companion object {
        const val SCREEN_ORIENTATION = "screenOrientation"
        /**
         * isLand is passed as an extra and is later copied into the view model's isLand in
         * initData.
         */
        fun open(context: Context, isLand: Boolean = false) {
            LogUtils.log("orientation===open====isLand==$isLand")
            val intent = Intent(context, SelfOperateAdsActivity::class.java)
            intent.putExtra(SCREEN_ORIENTATION, isLand)
            context.startActivity(intent)
        }
    }

    override val viewModel: SelfOperateAdsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title request has to come before any content is added to the window, which is why
        // this setup runs before super.onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= 28) {
                CutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                window.attributes = lp
            }
            val oldUiVisibility = window.decorView.systemUiVisibility
            val newUiVisibility = oldUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = newUiVisibility
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the player once the activity is destroyed; onPause only pauses it.
        stopAds()
    }

    private fun initListener() {
        click(binding.ctClose) {
            // The listener may be null, so each callback to it is a safe call that is skipped when
            // no listener is set.
            val listener = SelfOperateAdsHelper.instance.listener
            listener?.close()
            UMEventUtil.selfAdsEvent(1)
            finish()
        }
        click(binding.llTip) {
            UMEventUtil.selfAdsEvent(2)
            VipWebViewActivity.open(this, 2, registerVip, 23)
        }

    }

    private fun setViewState() {
        binding.ctTime.visibility = View.INVISIBLE
        binding.llTip.visibility = View.INVISIBLE
        binding.ctClose.visibility = View.VISIBLE
    }

    /**
     * 屏蔽back
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        val listener = SelfOperateAdsHelper.instance.listener
        listener?.show()

        // Registering only while the launcher is null keeps a single launcher for the life of this
        // activity instance.
        if (registerVip ==  null) {
            registerVip = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                LogUtils.log("VipWebViewActivity===${result.resultCode}")
                if (result.resultCode == Activity.RESULT_OK) {
                    val type = result.data?.getStringExtra("purchase_type") ?: ""
                    LogUtils.log("VipWebViewActivity===${type}")
                    // Only the success type acts: it tells the listener and closes the ad. The
                    // failed type, any other type and a result that is not RESULT_OK are all
                    // ignored.
                    when (type) {
                        "purchase_type_failed" -> {
                        }
                        "purchase_type_success" -> {
                            // 处理购买成功的情况
                            val listener = SelfOperateAdsHelper.instance.listener
                            listener?.onLoginVip()
                            finish()
                        }
                    }
                }
            }
        }
        // Swipe-back is turned off so the ad can't be dismissed by a gesture, just as the back key
        // is blocked.
        mSwipeBackHelper.setSwipeBackEnable(false)
        val isLand = intent.getBooleanExtra(SCREEN_ORIENTATION, false)
        viewModel.isLand = isLand
        LogUtils.log("orientation===$isLand")
        initListener()
        initObserver()

        binding.adPlayer.setVisible(true)
        binding.adPlayer.setLoop(false)
        binding.adPlayer.setOnProgressListener(
            object : AdvertisePlayer.OnPlayerListener {
                override fun clickPlayer() {
                    // The click is reported with type 1, while the observer reports a display with
                    // type 2; nothing is reported if no banner has arrived yet.
                    val bannerBean = viewModel.bannerLivedata.value
                    bannerBean?.let {
                        viewModel.showAdsType(it, 1)
                    }
                    UMEventUtil.selfAdsEvent(2)
                    val listener = SelfOperateAdsHelper.instance.listener
                    listener?.onAdClick()

                    VipWebViewActivity.open(this@SelfOperateAdsActivity, 2, registerVip, 23)
                }
            },
        )
        // When there is no ad config, the duration falls back to 10 seconds.
        val second = AdsConfig.getSelfAdsConfig()?.adDuration ?: 10
        // One second is added because CountDownTimer calls onTick as soon as it starts. With a
        // duration of 10, time becomes 11, the first tick shows 10, and the timer runs for 11000
        // ms.
        time = second + 1L
        binding.mpb.setPbColor(getCompatColor(this, R.color.yellow_player_seek_poster_bg))
        binding.mpb.setMaxPb(second)
        binding.mpb.setIsStart(true)
        rewardAdsStartTime()
        viewModel.initData()
    }

    override fun onPause() {
        // 在activity挂起时暂停当前的广告
        pauseAds()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // onStop has already nulled the timer, so a new one is built from the seconds still left.
        // If the countdown had ended, only the close button is shown again.
        if (time > 0) {
            rewardAdsStartTime()
        } else {
            setViewState()
        }
        restartAds()
    }

    var rewardAdsTimer: CountDownTimer? = null

    /**
     * Seconds left in the countdown, decremented on each tick.
     */
    var time = 10L;

    var registerVip: ActivityResultLauncher<Intent>? = null

     override fun onStop() {
        super.onStop()
        stopRewardAdsTimer()
    }

    fun rewardAdsStartTime() {
        // An existing timer is restarted with the length it was created with, not with the current
        // value of time.
        if (rewardAdsTimer != null) {
            rewardAdsTimer?.start()
            return
        }
        rewardAdsTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.log("rewardAdsStartTime====onTick")
                // The decrement happens before the text is set, so the label shows the seconds
                // left after this tick.
                time--
                binding.tvTime.text = time.toString()
            }

            override fun onFinish() {
                LogUtils.log("rewardAdsStartTime====onFinish")
                // At the end the countdown and tip are hidden and the close button appears, which
                // is the only way out of the screen apart from a purchase.
                setViewState()
            }
        }.also {
            it.start()
        }
    }

    fun stopRewardAdsTimer() {
        rewardAdsTimer?.cancel()
        // Setting the timer to null makes the next rewardAdsStartTime build a fresh timer rather
        // than restarting the cancelled one.
        rewardAdsTimer = null
    }

    private fun initObserver() {
        viewModel.bannerLivedata.observe(this) {
            // 渲染内容
            setOwnAdsContent(it.videoUrl ?: it.imageUrl, it.imageUrl)
            // 展示上报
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

    fun stopAds() {
        binding.adPlayer.stopBrandsVideo()
    }
}
