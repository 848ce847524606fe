/*
 * Handles reward-ad events for a resolution change on the film detail screen. complete and
 * onLoginVip each start viewModel.launch with a block built from the same callback, while failed
 * calls the callback directly. closePop is a Ref.BooleanRef shared with the code that creates this
 * listener. topViewCloseAds sets it, and complete checks it, so a top-view close that comes before
 * complete stops the launch.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import kotlin.jvm.internal.Ref

internal class ChangeResolutionRewardListener(
    val callback: () -> Unit,
    val closePop: Ref.BooleanRef,
    val viewModel: FilmDetailViewModel,
    val activity: FilmDetailActivity
) : YowinRewardView.RewardAdsListener {

    override fun complete() {
        LogUtils.log("setRewardListener -- complete()")
        // Skip the reward when the ad was closed from the top view
        if (!closePop.element) {
            // The block, error and finish handlers all come from the view model, so what actually
            // happens on completion is decided there.
            viewModel.launch(
                block = viewModel.showChangeResolutionAdCompleteBlock(callback),
                error = viewModel.showChangeResolutionAdCompleteError(),
                complete = viewModel.showChangeResolutionAdCompleteFinish()
            )
        }
    }

    override fun failed() {
        LogUtils.log("setRewardListener -- failed()")
        // A failed ad still runs the callback, so the resolution change goes ahead without a
        // reward.
        callback.invoke()
    }

    override fun success() {
        LogUtils.log("setRewardListener -- success()")
    }

    override fun topViewCloseAds() {
        LogUtils.log("setRewardListener -- topViewCloseAds()")
        closePop.element = true
    }

    override fun topViewClosePop() {
        LogUtils.log("setRewardListener -- topViewClosePop()")
    }

    override fun click() {
        // Click and show report the same first argument, 7, and differ only in the second
        // argument, 1 versus 2.
        viewModel.reportAdEvent(7, 1, activity)
    }

    override fun onLoginVip() {
        // Unlike complete, this launch does not check closePop and ignores errors.
        viewModel.launch(
            block = viewModel.showChangeResolutionAdLoginVipBlock(callback),
            error = {},
            complete = {}
        )
    }

    override fun show() {
        viewModel.reportAdEvent(7, 2, activity)
    }

}
