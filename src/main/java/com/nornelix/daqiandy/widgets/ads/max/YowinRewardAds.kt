package com.nornelix.daqiandy.widgets.ads.max

/**
 * Reward ads as a countdown for hosts that only wait for their turn: the listener hears the seconds
 * left before its action may run, 0 once the ad has been watched or could not be shown.
 */
object YowinRewardAds {

    interface OnYowinRewardAdListener : YowinRewardView.RewardAdsListener {

        fun onReward(countdown: Int)

        override fun complete() = onReward(0)

        override fun failed() = onReward(0)

        override fun topViewCloseAds() {}

        override fun click() {}

        override fun show() {}

        override fun success() {}

        override fun topViewClosePop() {}
    }
}
