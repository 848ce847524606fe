/*
 * Loads the data for a sports match screen and exposes it as LiveData: the schedule detail, a
 * live-TV promo, play URLs, live-TV categories and chat messages from a per-match IM topic. Each
 * request runs inside launch. A Success with non-null data posts to its own LiveData, and an Error
 * result posts its message to toastStr. matchId and matchType must be set before initData, because
 * getDetail and the IM topic read them. The navigation helpers read liveTvLiveData and Channel ids
 * to open other activities.
 */
package com.nornelix.daqiandy.ui.sportlive

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.ImInfoBean
import com.nornelix.daqiandy.bean.ImMessageBean
import com.nornelix.daqiandy.bean.PlayInfo
import com.nornelix.daqiandy.bean.ScheduleBean
import com.nornelix.daqiandy.bean.SportLiveTvBean
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.im.ImConnectionManager
import com.nornelix.daqiandy.requestBody.ImInfoBody
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailRepository

class SportLiveViewModel : BaseViewModel() {
    val sportLiveRepository by lazy { SportLiveRepository() }
    private val liveTvDetailRepository by lazy { LiveTvDetailRepository() }
    var detailsLiveData: MutableLiveData<ScheduleBean> = MutableLiveData()
    var imMessageLiveData: SingleLiveEvent<ImMessageBean> = SingleLiveEvent()
    var urlLiveData: MutableLiveData<List<PlayInfo>> = MutableLiveData()
    var liveTvLiveData: MutableLiveData<SportLiveTvBean> = MutableLiveData()
    var categorysLiveData: MutableLiveData<List<Channel>> = MutableLiveData()
    /**
     * getDetail and the topic name built in getOnlineNum both read this. Left at 0, the request
     * and the topic use "0".
     */
    var matchId: Long = 0
    var matchType: Int = 0
    /**
     * Holds the same ScheduleBean that is posted to detailsLiveData, so it can be read without
     * observing. It stays null until getDetail succeeds with non-null data.
     */
    var details: ScheduleBean? = null

    /**
     * Starts the detail, live-TV promo and IM info requests. getUrl and getLiveTvCategory are not
     * started here and must be called separately.
     */
    fun initData(context: Context) {
        getDetail()
        getSportVideoLiveTv()
        getImInfo(context)
    }


    fun openChannel(context: SportLiveActivity) {
        // If no live-TV data has arrived, or it has no categoryId, nothing is opened. The
        // analytics event below is still sent either way.
        liveTvLiveData.value?.categoryId?.let {
            ChannelActivity.open(context, it.toLong(), liveTvLiveData.value?.categoryName ?: "")
        }
        UMEventUtil.SportLiveActivityEvent(type = 1)
    }

    fun openChannelDetail(context: Context, channel: Channel) {
        // A channel with a null id is ignored without any message.
        channel.id?.let {
            LiveTvDetailActivity.open(context, it.toLong())
        }

    }

    fun getDetail() {
        launch({
            val params = HashMap<String, String>()
            params["matchId"] = matchId.toString()
            params["matchType"] = matchType.toString()
            // A logged-in user gets the detail from a separate repository call. Both calls take
            // the same matchId/matchType params.
            val res = if (!isLogin()) {
                sportLiveRepository.getSportScheduleDetail(params)
            } else {
                sportLiveRepository.getLoginSportScheduleDetail(params)
            }
            when (res) {
                is ResState.Success -> res.data?.let {
                    details = res.data
                    detailsLiveData.postValue(it)
                }

                is ResState.Error -> {
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {
            // The second lambda shows its argument's msg through toastStr, the same way an Error
            // result is shown.
            toastStr.postValue(it.msg)
        }, {
        })
    }

    fun getSportVideoLiveTv() {
        launch({
            val params = HashMap<String, String>()
            // clientType is sent as the constant 1, together with this app's package name.
            params["clientType"] = "1"
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            val res = sportLiveRepository.getSportVideoLiveTv(params)
            when (res) {
                is ResState.Success -> res.data?.let {
                    liveTvLiveData.postValue(it)
                }

                is ResState.Error -> {
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
        })
    }

    /**
     * Takes matchId and matchType as arguments instead of reading the fields, so it can fetch URLs
     * for any match.
     */
    fun getUrl(matchId: Long, matchType: Int) {
        launch({
            val params = HashMap<String, String>()
            params["matchId"] = matchId.toString()
            params["matchType"] = matchType.toString()
            val res = sportLiveRepository.getSportScheduleUrl(params)
            when (res) {
                is ResState.Success -> res.data?.let {
                    urlLiveData.postValue(it)
                }

                is ResState.Error -> {
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
        })
    }


    fun getImInfo(context: Context) {
        launch({
            val body = ImInfoBody(AppUtils.getPackageName(context))
            val imInfoRes = sportLiveRepository.getImInfo(body)
            when (imInfoRes) {
                is ResState.Success -> {
                    imInfoRes.data?.let {
                        getOnlineNum(context, it)
                    }
                }

                is ResState.Error -> {
                    // Error results are shown through toastStr, but the failure lambda below is
                    // empty. A thrown failure therefore passes silently, and no IM connection is
                    // made.
                    toastStr.postValue(imInfoRes.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    /**
     * The application context is passed in so the long-lived connection does not keep this
     * screen's Context.
     */
    private fun getOnlineNum(context: Context, imInfo: ImInfoBean) {
        // Subscribe to this match's live topic and forward incoming messages
        ImConnectionManager.instance.connection(context.applicationContext, imInfo, "live/$matchId")
        // The listener is set on the shared ImConnectionManager instance and captures this
        // ViewModel.
        ImConnectionManager.instance.setOnConnectListener(object : ImConnectionManager.ConnectListener {
            override fun success(topic: String?, imMessageBean: ImMessageBean) {
                // LiveData.value may only be set on the main thread, so the message is posted to
                // the main looper instead of being set directly in the callback.
                Handler(Looper.getMainLooper()).post { imMessageLiveData.value = imMessageBean }
            }

            // Connection failures are ignored: nothing is shown and nothing is retried.
            override fun failed(message: String?) {
            }

        })
    }

    /**
     * Loads categories through LiveTvDetailRepository with the same clientType/packageName params
     * as getSportVideoLiveTv. Here the package name comes from the passed context.
     */
    fun getLiveTvCategory(context: Context) {
        launch({
            val params = HashMap<String, String>()
            params["clientType"] = "1"
            params["packageName"] = AppUtils.getPackageName(context)
            val res = liveTvDetailRepository.getLiveTvCategory(params)
            when (res) {
                is ResState.Success -> {
                    res.data?.let {
                        categorysLiveData.postValue(it)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(res.exception.msg)
                }
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
        })
    }
}
