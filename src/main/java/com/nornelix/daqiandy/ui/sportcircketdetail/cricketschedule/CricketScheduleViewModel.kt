/*
 * Keeps a cricket schedule list current by polling the repository and publishing the results
 * through LiveData. startTiming runs onRefresh at once and then every 10 seconds. onRefresh skips
 * timed calls that come within 5 seconds of the last accepted one, using the shared time field. A
 * success replaces the cached list and notifies observers, an error posts a toast message, and
 * stopTimer cancels the polling.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.ui.sportcircket.SportCricketRepository
import java.util.Timer
import java.util.TimerTask

class CricketScheduleViewModel : BaseViewModel() {

    val refreshFinish = MutableLiveData<Boolean>()

    val cricketScheduleBeanListUnPeekLiveData = MutableLiveData<List<CricketHotMatchBean>>()

    val sportCricketRepository: SportCricketRepository by lazy {
        SportCricketRepository()
    }

    val list = ArrayList<CricketHotMatchBean>()


    /**
     * When isNormal is false, the refresh was not started by the timer. It skips the 5-second
     * check and posts refreshFinish, both when the work starts and when it fails.
     */
    fun onRefresh(isNormal: Boolean = true, lifecycleScope: LifecycleOwner) {
        // Timed refreshes that come too soon after the last one are skipped
        if (!isNotFastTime() && isNormal) {
            LogUtils.debug("CricketScheduleFragment onRefresh ----${isNormal}- $this------")
            return
        }
        time = System.currentTimeMillis()
        LogUtils.debug("CricketScheduleFragment onRefresh ----${isNormal}- $this------")
        launch(lifecycleScope, {
            if (!isNormal) {
                refreshFinish.postValue(true)

            }
            LogUtils.debug("CricketScheduleFragment onRefresh ----sportCricketRepository.getCricketScheduleList------")
            // timeStamp starts at 0 and nothing here changes it.
            val resState = sportCricketRepository.getCricketScheduleList(timeStamp)
            when (resState) {
                is ResState.Success -> {
                    val datas = resState.data
                    // A success with null data leaves both list and the LiveData unchanged.
                    if (datas != null) {
                        list.clear()
                        list.addAll(datas)
                        // A new list is posted, separate from list, which the next refresh clears.
                        cricketScheduleBeanListUnPeekLiveData.postValue(datas.toMutableList())
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(resState.exception.msg)
                }
            }

        }, {
            if (!isNormal) {
                refreshFinish.postValue(true)
            }
            toastStr.postValue(it.msg)
        }, {
        }, false, true)
    }


    var timer: Timer? = null
    var task: TimerTask? = null

    var timeStamp = 0L

    var time = 0L

    /**
     * onRefresh runs on the Timer's background thread, which is why it sets LiveData with
     * postValue.
     */
    fun startTiming(lifecycleScope: LifecycleOwner) {
        timer = Timer()

        val timerTask = object : TimerTask() {
            override fun run() {
                onRefresh(true, lifecycleScope)
            }
        }
        task = timerTask
        timer?.schedule(
            timerTask, 0, 10000
        )
    }

    fun stopTimer(){
        LogUtils.info("stopTimer===")
        timer?.cancel()
        timer=null
        task?.cancel()
        task=null
    }

    /**
     * With time at 1000, a call at 6000 gives 5000, which is not above the limit, so it is
     * skipped; a call at 6001 proceeds.
     */
    fun isNotFastTime() = (System.currentTimeMillis() - time) > 5000
}
