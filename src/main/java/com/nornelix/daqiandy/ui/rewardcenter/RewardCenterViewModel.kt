/*
 * Drives the reward-center screen by sending requests through three lazily created repositories
 * inside BaseViewModel's launch and turning the results into LiveData events and toast text. Most
 * methods put the app's package name, read from the given Context, into the request body. Results
 * reach the view only as posted values, so observers see them asynchronously. pushTaskId and
 * shareTask are public slots for the view to fill. This class only ever sets watchListDataEmpty to
 * false.
 */
package com.nornelix.daqiandy.ui.rewardcenter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.RewardCenterTaskBean
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.PushOneMessageBody
import com.nornelix.daqiandy.requestBody.RewardCenterTaskBody
import com.nornelix.daqiandy.requestBody.RewardTaskVideoAdsBody
import com.nornelix.daqiandy.requestBody.ShareStatisticalIdBody
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.ShareConfigUtil

class RewardCenterViewModel : BaseViewModel() {
    private val filmLibraryRepository by lazy { FilmLibraryRepository() }
    private val rewardCenterRepository by lazy { RewardCenterRepository() }
    private val settingRepository by lazy { SettingRepository() }

    /**
     * One-shot event that is posted true only after a task-completion report succeeds.
     */
    var taskCompleteLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var webLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Starts true and turns false once a library fetch returns at least one row. Nothing here
     * resets it, so a later empty result still leaves it false.
     */
    var watchListDataEmpty: Boolean = true
    var watchListLiveData: MutableLiveData<Int> = MutableLiveData()
    var configsLiveData = MutableLiveData<Boolean>()
    var pushTaskId: String? = null
    var shareTask: RewardCenterTaskBean? = null

    fun getFilmLibrary(type: Int) {
        // Only the first page of 15 items is requested, which is enough to tell whether the list
        // has any entries.
        val body = LibraryBody(1, 15)
        launch({
            val resState = filmLibraryRepository.getFilmLibrary(body)
            if (resState is ResState.Success) {
                val filmLibraryBean = resState.data
                // The flag changes only when rows is non-null and non-empty.
                if (filmLibraryBean?.rows != null && filmLibraryBean.rows?.isNullOrEmpty() == false) {
                    watchListDataEmpty = false
                }
            } else if (resState is ResState.Error) {
                toastStr.postValue(resState.exception.msg)
            }
        }, {
        }, {
            // Posts the caller's type back rather than any fetched data, so observers read
            // watchListDataEmpty together with it.
            watchListLiveData.postValue(type)
        }, false)
    }

    fun getRewardTaskVideoAds(context: Context) {
        launch({
            val body = RewardTaskVideoAdsBody(AppUtils.getPackageName(context))
            val resState = rewardCenterRepository.getRewardTaskVideoAds(body)
            if (resState is ResState.Success) {
                toastCenterStr.postValue(context.getString(R.string.share_success))
            } else if (resState is ResState.Error) {
                // A failure here is only logged and not shown to the user, unlike pushOneMessage,
                // which toasts the error message.
                LogUtils.error("error=" + resState.exception.msg)
            }
        }, {
        }, {
            // webLiveData is posted from the third lambda, so it is not tied to the Success
            // branch.
            webLiveData.postValue(true)
        }, false, false)
    }

    fun pushOneMessage(context: Context) {
        launch({
            val body = PushOneMessageBody(AppUtils.getPackageName(context))
            val resState = rewardCenterRepository.pushOneMessage(body)
            if (resState is ResState.Success) {
                toastCenterStr.postValue(context.getString(R.string.report_success))
            } else if (resState is ResState.Error) {
                toastCenterStr.postValue(resState.exception.msg)
            }
        }, {
        }, {
        }, false)
    }

    /**
     * 上报任务完成
     */
    fun saveTaskCompleted(taskId: String, context: Context) {
        // Unlike the other calls, this passes launch only the three lambdas, so launch's remaining
        // parameters keep their defaults here.
        launch({
            val body = RewardCenterTaskBody(taskId, AppUtils.getPackageName(context))
            val resState = rewardCenterRepository.saveTaskCompleted(body)
            if (resState is ResState.Success) {
                toastCenterStr.postValue(context.getString(R.string.report_success))
                taskCompleteLiveData.postValue(true)
            } else if (resState is ResState.Error) {
                toastCenterStr.postValue(resState.exception.msg)
            }
        }, {
        }, {
        })
    }

    fun clickShare(context: Context, type: Int) {
        launch({
            val packageName = AppUtils.getPackageName(context)
            // The returned state is discarded, so neither success nor failure reaches the view.
            val shareStatisticalIdBody = ShareStatisticalIdBody(null, 13, packageName, type)
            settingRepository.getShareStatisticalId(shareStatisticalIdBody)
        }, {
        }, {
        }, false, false)
    }

    fun getConfigList() {
        launch({
            // The query asks for the configs group, page 1, with up to 30 entries. Any entries
            // past 30 are not fetched.
            val data = HashMap<String, String>()
            data["group"] = "configs"
            data["page"] = "1"
            data["size"] = "30"
            val resultState = settingRepository.getConfigList(data)
            if (resultState is ResState.Success) {
                val configBean = resultState.data
                configBean?.let {
                    // Each row is stored through ShareConfigUtil before the flag is posted, so
                    // observers of configsLiveData can read the saved values.
                    it.rows?.forEach { item ->
                        ShareConfigUtil.saveConfigInfo(item)
                    }
                }
                // This is posted even when data or rows is null, so true means the call succeeded,
                // not that any config was saved.
                configsLiveData.postValue(true)
            } else if (resultState is ResState.Error) {
                // The log records the whole exception, while the toast shows only its msg.
                LogUtils.debug("ResState.===" + resultState.exception)
                toastStr.postValue(resultState.exception.msg)
            }
        }, {
        }, {
        }, false)
    }
}
