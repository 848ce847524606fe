package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shows a reward ad through YowinRewardView and waits for its end, with a loading view over the
 * screen until the ad shows.
 */
class YowinRewardAdManager private constructor() {

    private var loadingView: View? = null

    /**
     * True once the ad has been watched to the end. On false (not shown, or closed early) the
     * loading view stays for the caller to hide.
     */
    suspend fun showRewardAd(
        activity: Activity,
        placement: String = MaxAdsNameConstant.FILM_DETAIL_FULL_SCREEN_REWARD
    ): Boolean {
        showLoadingView(activity)
        val rewarded = suspendCancellableCoroutine { continuation ->
            YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
                override fun complete() {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun failed() {
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun topViewCloseAds() {
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun show() {
                    hideLoadingView()
                }

                override fun click() {}

                override fun success() {}

                override fun topViewClosePop() {}
            })
            YowinRewardView.instance.createRewardedAd(activity)
            YowinRewardView.instance.showAd(placement)
        }
        if (rewarded) hideLoadingView()
        return rewarded
    }

    private fun showLoadingView(activity: Activity) {
        hideLoadingView()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val progressBar = ProgressBar(activity)
        content.addView(
            progressBar,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        loadingView = progressBar
    }

    fun hideLoadingView() {
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    companion object {
        val instance: YowinRewardAdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            YowinRewardAdManager()
        }
    }
}
