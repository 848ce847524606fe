/*
 * Runs a cricket match detail screen by loading the match detail, its stream sources and the ad
 * settings, and hands results to the screen through LiveData objects it observes. initData starts
 * four requests at once, with no order between them. While the match has no stream, one Timer
 * re-requests the detail every 10 seconds, and an AtomicBoolean keeps at most one detail request
 * in flight. A second Timer counts seconds of playback so they can be reported. Before a stream
 * plays, showAds lets members and white-listed users straight through; for anyone else it checks
 * ad config entry 24 and may show a reward ad whose listener decides whether the callback runs.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.bean.CricketLiveBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.sportcircket.SportCricketRepository
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import user.UserManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class CricketDetailViewModel : BaseViewModel() {

    val sportCricketRepository by lazy {
        SportCricketRepository()
    }

    private val settingRepository by lazy {
        SettingRepository()
    }

    private val adsRepository by lazy {
        AdsRepository()
    }

    /**
     * Holds the last successful detail. requestDetail reads hasStream from it, so until the first
     * success, toggling polling there does nothing.
     */
    var detail: CricketHotMatchBean? = null
    var liveList: MutableList<CricketLiveBean>? = null
    var detailLiveData = MutableLiveData<CricketHotMatchBean>()
    /**
     * Guards getDetail so that timer ticks cannot overlap requests.
     */
    var detailRequest = AtomicBoolean(false)
    var timer: Timer? = null
    var task: TimerTask? = null
    /**
     * Passed as-is to every repository call, and stays 0 unless the caller assigns it before
     * initData.
     */
    var matchId: Long = 0
    var liveListLiveData = MutableLiveData<MutableList<CricketLiveBean>?>()
    var updateLiveUrlLiveData = MutableLiveData<CricketLiveBean>()
    /**
     * Holds the close-button ad config (entry 6) filled by getAdsCloseState and passed to showAd.
     * It is null for members and until that request succeeds.
     */
    var closeViewBean: AdsMaxStateBean? = null
    /**
     * Lists user ids that skip ads in showAds. It is null until getAdsWhiteList succeeds, so an
     * early showAds treats the user as not white-listed.
     */
    var adsWhiteList: List<Long>? = null
    var isPlaying: Boolean = false
    var timerPlaying: Timer? = null
    var taskPlaying: TimerTask? = null
    /**
     * Is never reset in this class, so repeated play sessions add up and reportPlayTime sends the
     * running total.
     */
    var playTime: Long = 0

    fun initData(context: CricketDetailActivity) {
        getDetail()
        getLiveList()
        getAdsCloseState(context)
        getAdsWhiteList()
    }

    fun getAdsWhiteList() {
        launch({
            // On failure, adsWhiteList keeps whatever value it had before.
            val state = settingRepository.getAdsWhiteList()
            if (state is ResState.Success) {
                adsWhiteList = state.data
            }
        }, {
        }, {
        }, false, false)
    }

    // 启动播放计时器
    fun playLiveTime() {
        // isPlaying is not changed in this class, so this timer starts only when other code has
        // set it to true.
        if (isPlaying) {
            timerPlaying = Timer()
            taskPlaying = object : TimerTask() {
                override fun run() {
                    playTime++
                }
            }
            // Fires at once and then every 1000 ms, so the first tick counts a second straight
            // away. For example, 2.5 s of play ticks at 0, 1 and 2 s, giving playTime 3.
            timerPlaying?.schedule(taskPlaying, 0, 1000)
        }
    }

    fun playingTime(isPlay: Boolean) {
        if (isPlay) {
            playLiveTime()
        } else {
            stopTimerPlayLive()
        }
    }

    // 停止播放计时器
    fun stopTimerPlayLive() {
        // A cancelled Timer cannot be scheduled again, so the fields are cleared and playLiveTime
        // builds new ones.
        timerPlaying?.cancel()
        timerPlaying = null
        taskPlaying?.cancel()
        taskPlaying = null
    }

    // 上报播放时间
    fun reportPlayTime() {
        // Sends nothing if the play timer never ticked.
        if (playTime > 0) {
            LogUtils.d("playTime===$playTime")
            UMEventUtil.sportCricketDetailEvent(5, "", playTime, "")
        }
    }

    fun requestDetail(resume: Boolean) {
        // Polling is switched only when detail is known and hasStream is exactly false. A null
        // detail or a null hasStream leaves any running timer as it is.
        if (detail?.hasStream != null && detail?.hasStream == false) {
            if (resume) {
                startTiming()
            } else {
                stopTimer()
            }
        }
    }

    /**
     * Unlike startTiming, this starts polling only when no timer exists yet.
     */
    fun startUpdateDetail() {
        if (timer == null) {
            startTiming()
        }
    }

    fun startTiming() {
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                getDetail()
            }
        }
        // Runs once at once and then every 10000 ms on the Timer's own thread, which is why
        // results are posted with postValue.
        timer?.schedule(task, 0, 10000)
    }

    fun stopTimer() {
        LogUtils.d("stopTimer===")
        // Cancelling stops future ticks, but a request already in flight still completes and posts
        // its result.
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    fun getDetail() {
        // compareAndSet lets a single caller through. A tick that arrives while an earlier request
        // is pending returns at once instead of queueing.
        if (!detailRequest.compareAndSet(false, true)) {
            return
        }
        launch({
            val state = sportCricketRepository.getCricketDetail(matchId)
            if (state is ResState.Success) {
                val data = state.data
                // A null payload on success keeps the previous detail and posts nothing.
                if (data != null) {
                    detail = data
                    detailLiveData.postValue(detail)
                }
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
            // Clearing the flag in the last block frees it after both success and error. Left set,
            // it would make every later tick return early.
            detailRequest.set(false)
        }, false)
    }

    fun getLiveList() {
        launch({
            val state = sportCricketRepository.getCricketDetailLiveList(matchId)
            if (state is ResState.Success) {
                val data = state.data
                // A null or empty list keeps the previous liveList, and observers get no update.
                if (data?.isNotEmpty() == true) {
                    liveList = data.toMutableList()
                    liveListLiveData.postValue(liveList)
                }
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {

        })
    }

    var requestLiveLive = AtomicBoolean(false)
    fun getLiveUrl(bean: CricketLiveBean) {
        LogUtils.d("requestLiveLive====${requestLiveLive.get()}")
        // Ignores further calls while a URL request is pending; the last block clears the flag.
        if (requestLiveLive.get()) {
            return
        }
        requestLiveLive.set(true)

        launch({
            val params = hashMapOf<String, String>()
            params["channel"] = AppUtils.getChannel(DqApplication.instance)
            params["clientType"] = "1"
            params["id"] = "${bean.id}"
            params["matchId"] = "${matchId}"
            params["sourceId"] = "${bean.sourceId}"
            // Sends time in whole minutes since the epoch. For example, 1,700,000,000,000 ms
            // becomes 1,700,000,000 s, then 28,333,333 min.
            params["time"] = "${System.currentTimeMillis() / 1000 / 60}"
            val state = sportCricketRepository.getCricketDetailLiveUrl(params)
            if (state is ResState.Success) {
                val data = state.data
                // When success carries no data, the source list is reloaded instead.
                if (data != null) {
                    updateLiveUrlLiveData.postValue(data)
                } else {
                    getLiveList()
                }
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
            requestLiveLive.set(false)
        }, false)
    }

    fun showAds(context: Context, callback: () -> Unit) {
        // Checks are made in order: member, then white-listed uid, then ad config. The first two
        // skip the ad entirely.
        if (VipHelper.instance.isMember()) {
            callback.invoke()
        } else {
            val userInfo = UserManager.getUser()
            if (adsWhiteList != null && userInfo != null && adsWhiteList!!.contains(userInfo.uid)) {
                callback.invoke()
            } else {
                getAdState(context) { isShow ->
                    if (isShow) {
                        // Is captured by the listener and set when the top close view is pressed
                        // while AppConfig.getCricketDetailAdsCount() is below zero. In that case
                        // complete does not run the callback.
                        var isClosePop = false
                        YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
                            override fun topViewClosePop() {
                            }

                            override fun click() {
                                reportUser(1, context)
                            }

                            override fun complete() {
                                LogUtils.d("showAds===complete==$isClosePop")
                                if (!isClosePop) {
                                    callback.invoke()
                                }
                            }

                            // The callback still runs when the ad fails or the user goes the VIP
                            // login route.
                            override fun failed() {
                                callback.invoke()
                            }

                            override fun show() {
                                reportUser(2, context)
                            }

                            override fun topViewCloseAds() {
                                isClosePop = AppConfig.getCricketDetailAdsCount() < 0
                                LogUtils.d("showAds===topViewCloseAds===$isClosePop")
                            }

                            override fun success() {

                            }

                            override fun onLoginVip() {
                                callback.invoke()
                            }
                        })
                        // closeViewBean may still be null here if getAdsCloseState has not
                        // finished.
                        YowinRewardView.instance.showAd(
                            "cricket_detail_playstream_ads",
                            true,
                            closeViewBean,
                            null,
                            true
                        )
                    } else {
                        callback.invoke()
                    }
                }
            }
        }
    }

    // ad上报
    fun reportUser(type: Int, context: Context) {
        // Type 1 comes from an ad click and type 2 from an ad show, and each maps to its own
        // analytics event.
        when (type) {
            1 -> {
                UMEventUtil.sportCricketEvent(6)
            }

            2 -> {
                UMEventUtil.sportCricketEvent(5)
            }
        }
        launch({
            val index = type
            // The same type is sent with slot 24; other type values skip the analytics event but
            // are still reported here.
            val renderData = MaxReportBody(24, index, AppUtils.getPackageName(context))
            adsRepository.report(renderData)
        }, {
        }, {
        }, false, false)
    }

    // 详情页的广告关闭按钮
    fun getAdsCloseState(context: Context) {
        if (VipHelper.instance.isMember()) {
            return
        }

        launch({
            (if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                AdsConfig.getAdsConfigBean(6, false, true)
            } else {
                LogUtils.i("全局获取广告配置方法调用 -- ${this::class.java.simpleName} getAdsCloseState()")
                val state = adsRepository.getAllQueryIds(AppUtils.getPackageName(context))
                if (state is ResState.Success) {
                    AdsConfig.ALL_ADS_CONFIG = state.data
                    AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                    AdsConfig.getAdsConfigBean(6, false, true)
                } else {
                    if (state is ResState.Error) {
                        LogUtils.d(state.exception.msg.toString())
                    }
                    null
                }
            })?.let { closeViewBean = it }
        }, {
        }, {
        }, false, false)
    }

    // 判断广告
    fun getAdState(context: Context, callBack: (Boolean) -> Unit) {
        // Defaults to false, so a failed request, a missing entry 24 or a null status all mean no
        // ad and the caller goes ahead.
        var adsState = false
        launch({
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                AdsConfig.getAdsConfigBean(24)?.let { adsState = it.status ?: false }
            } else {
                LogUtils.i("全局获取广告配置方法调用 -- ${this::class.java.simpleName} getAdState()")
                val state = adsRepository.getAllQueryIds(AppUtils.getPackageName(context))
                if (state is ResState.Success) {
                    AdsConfig.ALL_ADS_CONFIG = state.data
                    AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                    AdsConfig.getAdsConfigBean(24)?.let { adsState = it.status ?: false }
                } else if (state is ResState.Error) {
                    LogUtils.d(state.exception.msg.toString())
                }
            }
        }, {
            LogUtils.d(it.msg.toString())
        }, {
            // Runs from the last block, so the callback fires after success and error alike.
            callBack.invoke(adsState)
        }, false, false)
    }
}
