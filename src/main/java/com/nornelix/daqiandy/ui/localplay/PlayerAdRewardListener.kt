/*
 * Handles reward-ad lifecycle events for local playback. Show and click events are reported
 * through the view model. On completion or VIP login it stores a timestamped daily-ad row copied
 * from the view model's film entity, then runs the callback on the main thread. The shared
 * closePop flag links the close and complete events: once the top close sets it, a later complete
 * neither stores anything nor calls back.
 */
package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.LocalFilmDailyAdEntity
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView.RewardAdsListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerAdRewardListener(
    private val callback: () -> Unit,
    private val closePop:Ref.BooleanRef,
    private val viewModel: LocalPlayViewModel,
) : RewardAdsListener {

    override fun show() {
        viewModel.reportAdEvent(15, 2, DqApplication.instance)
    }

    override fun click() {
        viewModel.reportAdEvent(15, 1, DqApplication.instance)
    }

    override fun success() {
        LogUtils.log("setRewardListener -- success()")
    }

    override fun complete() {
        LogUtils.log("setRewardListener -- complete()")
        // 看完广告后，存日数据库
        if (!closePop.element) {
            viewModel.launch({
                AppDatabase.getInstance(DqApplication.instance)
                    .localFilmDailyAdDao()
                    .insert(
                        LocalFilmDailyAdEntity(
                            0,
                            viewModel.filmEntity.userId,
                            viewModel.filmEntity.movieId,
                            viewModel.filmEntity.episodeId,
                            viewModel.filmEntity.type,
                            viewModel.filmEntity.total,
                            viewModel.filmEntity.title,
                            viewModel.filmEntity.size,
                            viewModel.filmEntity.localFileName,
                            viewModel.filmEntity.localPath,
                            System.currentTimeMillis()
                        )
                    )
                // The callback runs only after the insert returns, and it is switched to the main
                // thread because the insert runs inside the view model's coroutine.
                withContext(Dispatchers.Main) {
                    callback()
                }
            }, {

            }, {

            })
        }
    }

    override fun failed() {
        LogUtils.log("setRewardListener -- failed()")
        // A failed ad calls back immediately with no row stored, so the caller continues as after
        // completion but nothing records the view.
        callback()
    }

    override fun topViewCloseAds() {
        LogUtils.log("setRewardListener -- topViewCloseAds()")
        // The flag must be set here, before any complete arrives, so that complete skips its
        // insert.
        closePop.element = true

        viewModel.closeActivity.postValue(true)
    }

    override fun topViewClosePop() {
        LogUtils.log("setRewardListener -- topViewClosePop()")
    }

    override fun onLoginVip() {
        // This repeats the complete path's insert and callback but ignores closePop, so it stores
        // a row even after the top close.
        viewModel.launch({
            AppDatabase.getInstance(DqApplication.instance)
                .localFilmDailyAdDao()
                .insert(
                    LocalFilmDailyAdEntity(
                        0,
                        viewModel.filmEntity.userId,
                        viewModel.filmEntity.movieId,
                        viewModel.filmEntity.episodeId,
                        viewModel.filmEntity.type,
                        viewModel.filmEntity.total,
                        viewModel.filmEntity.title,
                        viewModel.filmEntity.size,
                        viewModel.filmEntity.localFileName,
                        viewModel.filmEntity.localPath,
                        System.currentTimeMillis()
                    )
                )
            withContext(Dispatchers.Main) {
                callback();
            };
        }, {

        }, {

        })
    }
}
