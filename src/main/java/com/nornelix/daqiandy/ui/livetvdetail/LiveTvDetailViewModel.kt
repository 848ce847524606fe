/*
 * Keeps the channel being played and fetches its detail, its stream URL and the channel list,
 * posting each to LiveData that the activity observes. getDetail sets channelId first, because
 * channelParams reads it to build every detail and URL request.
 */
package com.nornelix.daqiandy.ui.livetvdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.LiveTvChannelDetailBean
import com.nornelix.daqiandy.requestBody.PlayRecordBody

class LiveTvDetailViewModel : BaseViewModel() {
    private val liveTvDetailRepository by lazy { LiveTvDetailRepository() }
    var detailLiveData: MutableLiveData<LiveTvChannelDetailBean> = MutableLiveData()
    var urlLiveData: MutableLiveData<String> = MutableLiveData()
    var channelsLiveData: MutableLiveData<List<Channel>> = MutableLiveData()
    /**
     * 0 until the first getDetail; the activity compares picks against it.
     */
    var channelId: Long = 0

    fun initData(context: Context, channelId: Long) {
        // Detail and channel list are fetched in two separate launches.
        getDetail(context, channelId)
        getChannels(context)
    }

    /** Plays another channel in the same screen. */
    fun getDetail(context: Context, channelId: Long) {
        // Must come before channelParams below, which reads this field; otherwise the request
        // would name the previous channel.
        this.channelId = channelId
        launch({
            val params = channelParams(context)
            when (val res = liveTvDetailRepository.getLiveTvChannelDetail(params)) {
                is ResState.Success -> res.data?.let {
                    detailLiveData.postValue(it)
                    // The detail may carry the stream; otherwise it is asked for on its own.
                    val url = it.playUrl
                    // The URL request reuses the detail's params.
                    if (url.isNullOrEmpty()) getUrl(params) else urlLiveData.postValue(url)
                }

                is ResState.Error -> toastStr.postValue(res.exception.msg)
            }
            // The play record is saved after the detail call whatever its outcome, and its result
            // is not used.
            liveTvDetailRepository.savePlayRecord(PlayRecordBody(channelId))
        }, {
            toastStr.postValue(it.msg)
        }, {
        })
    }

    private suspend fun getUrl(params: HashMap<String, String>) {
        // A success without data or videoUrl posts nothing.
        when (val res = liveTvDetailRepository.getLiveTvChannelUrl(params)) {
            is ResState.Success -> res.data?.videoUrl?.let { urlLiveData.postValue(it) }
            is ResState.Error -> toastStr.postValue(res.exception.msg)
        }
    }

    private fun getChannels(context: Context) {
        launch({
            val params = HashMap<String, String>()
            params["clientType"] = "1"
            params["packageName"] = AppUtils.getPackageName(context)
            when (val res = liveTvDetailRepository.getLiveTvCategory(params)) {
                is ResState.Success -> res.data?.let { channelsLiveData.postValue(it) }
                is ResState.Error -> toastStr.postValue(res.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {
        }, loading = false)
    }

    private fun channelParams(context: Context): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["clientType"] = "1"
        // Example: channelId 42 gives clientType "1", channelId "42" and the package name.
        params["channelId"] = channelId.toString()
        params["packageName"] = AppUtils.getPackageName(context)
        return params
    }
}
