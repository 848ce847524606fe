/*
 * Backs the cricket schedule screen by deciding whether the ad slot keyed 20 should show, loading
 * the schedule for a timestamp, and reporting ad interactions. Schedule results are copied into
 * the shared list field, which is then posted through an UnPeekLiveData, and request errors go to
 * toastStr. The ad decision reads the global AdsConfig cache and fills it on first use, so later
 * calls skip the network.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.ui.sportcircket.SportCricketRepository
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class CricketSchedule1ViewModel : BaseViewModel() {
    private val adsRepository by lazy { AdsRepository() }
    val refreshFinish = UnPeekLiveData<Boolean>()
    val cricketScheduleBeanListUnPeekLiveData = UnPeekLiveData<ArrayList<CricketHotMatchBean>>()
    val sportCricketRepository by lazy { SportCricketRepository() }
    /**
     * Reused across refreshes and posted as the same instance each time, so observers hold a
     * reference that the next successful load clears and refills.
     */
    val list: ArrayList<CricketHotMatchBean> = ArrayList()
    fun getAdState(context: Context, callBack: ((Boolean) -> Unit)) {
        // Members get false at once, and no request is made.
        if (VipHelper.instance.isMember()) {
            callBack(false)
            return
        }
        // Stays false if the config request fails, entry 20 is absent or its status is null; the
        // third launch block hands it to the caller.
        var adsState = false
        launch({
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                val adsConfigBean = AdsConfig.getAdsConfigBean(20)
                adsState = adsConfigBean?.status ?: false
            } else {
                LogUtils.d("全局获取广告配置方法调用 --" + this.javaClass.simpleName + " getAdState()")
                val result = adsRepository.getAllQueryIds(AppUtils.getPackageName(context))
                if (result is ResState.Success) {
                    AdsConfig.ALL_ADS_CONFIG = result.data
                    // Set only after the config is stored, so later calls take the cached branch
                    // above.
                    AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                    val adsConfigBean = AdsConfig.getAdsConfigBean(20)
                    adsState = adsConfigBean?.status ?: false
                } else if (result is ResState.Error) {
                    LogUtils.e(result.exception.msg.toString())
                }
            }
        }, {
            LogUtils.e(it.msg.toString())
        }, {
            callBack(adsState)
        }, false, false)
    }

    /**
     * 下拉刷新
     */
    fun onRefresh(timeStamp: Long, isNormal: Boolean = true) {
        LogUtils.d("CricketScheduleFragment onRefresh ----" + isNormal + "-------")
        launch({
            val cricketScheduleBeanList = sportCricketRepository.getCricketScheduleList(timeStamp)
            if (cricketScheduleBeanList is ResState.Success) {
                val dataList = cricketScheduleBeanList.data
                // A null payload leaves the previous list and the LiveData value as they were.
                dataList?.let {
                    list.clear()
                    list.addAll(it)
                    cricketScheduleBeanListUnPeekLiveData.postValue(list)
                }
            } else if (cricketScheduleBeanList is ResState.Error) {
                toastStr.postValue(cricketScheduleBeanList.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
            // Only non-normal refreshes signal completion; for example, onRefresh(t, false) posts
            // true to refreshFinish.
            if (!isNormal) {
                refreshFinish.postValue(true)
            }
        }, !isNormal, true)
    }

    fun reportUser(type: Int, context: Context) {
        // Type 1 logs cricket event 4 and type 2 logs event 3; other types log nothing but still
        // send the report below.
        when (type) {
            1 -> {
                UMEventUtil.sportCricketEvent(4)
            }

            2 -> {
                UMEventUtil.sportCricketEvent(3)
            }
        }
        // Report failures are ignored because the error and completion blocks are empty.
        launch({
            val reportBody = MaxReportBody(20, type, AppUtils.getPackageName(context))
            adsRepository.report(reportBody)
        }, {
        }, {
        }, false, false)
    }
}
