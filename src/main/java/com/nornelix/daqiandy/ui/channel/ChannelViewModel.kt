/*
 * Loads live TV channels for one category page by page and keeps every loaded page in liveTvData.
 * initData stores the category and fetches the first page, onRefresh resets to page 1, and
 * onLoadMore moves to the next page; all of them go through getChannelList. A first page is posted
 * to channelLiveData and a later page to loadDataLiveData. Each fetch also reports whether it
 * succeeded and whether more pages remain. initData must run first, because the other calls reuse
 * mCategoryId.
 */
package com.nornelix.daqiandy.ui.channel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ui.livetv.LiveTvRepository
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity

class ChannelViewModel : BaseViewModel() {

    /**
     * Set by initData and reused by refresh and load more; stays 0 until initData runs.
     */
    var mCategoryId = 0L

    val liveTvRepository by lazy { LiveTvRepository() }

    /** 刷新 加载更多结果 */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()

    /** 没有更多 */
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()

    var channelLiveData = MutableLiveData<List<Channel>>()
    var loadDataLiveData = MutableLiveData<List<Channel>>()

    /**
     * Holds every page loaded so far; channelLiveData is given this same list object, not a copy.
     */
    var liveTvData: MutableList<Channel> = mutableListOf()

    var page = 1
    var size = 20
    var isFirst = true

    fun getChannelList(context: Context, categoryId: Long) {
        val map = HashMap<String, Boolean>()
        // Takes a snapshot of the mode so the response is handled as the kind of request it was,
        // even if a later call changes the field first.
        val isFirst = this.isFirst
        launch({
            val res = liveTvRepository.getLiveTVChannel(
                hashMapOf(
                    "clientType" to "1",
                    "categoryId" to categoryId.toString(),
                    "packageName" to AppUtils.getPackageName(context),
                    "page" to page.toString(),
                    "size" to size.toString(),
                )
            )
            when (res) {

                is ResState.Success -> {
                    val data = res.data
                    data?.rows?.let {
                        if (it.isNotEmpty()) {
                            val list = it as MutableList<Channel>
                            if (isFirst) {
                                liveTvData.clear()
                                liveTvData.addAll(list)
                                channelLiveData.postValue(liveTvData)
                            } else {
                                liveTvData.addAll(list)
                                loadDataLiveData.postValue(list)
                            }
                        }
                    }
                    // An empty page during load more undoes the page increment, so the next load
                    // more asks for the same page again; during a refresh it clears the list and
                    // posts it empty.
                    if (data?.rows.isNullOrEmpty()) {
                        if (!isFirst) {
                            page -= 1
                        } else {
                            liveTvData.clear()
                            channelLiveData.postValue(liveTvData)
                        }
                    }
                    if (isFirst) {
                        //下拉刷新
                        map[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        //上拉加载
                        map[RefreshAndMore.STATE_MORE.name] = true
                    }
                    // Elvis binds tighter than <=, so this compares (pages ?: 0) with (page ?: 0):
                    // pages 3 and page 3 means no more data, page 2 means more; a null body gives
                    // 0 <= 0, so no more data.
                    if (data?.pages ?: 0 <= data?.page ?: 0) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(res.exception.msg)
                    // A failed load more rolls back the increment made in onLoadMore.
                    if (!isFirst) {
                        page -= 1
                        //上拉加载
                        map[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        //下拉刷新
                        map[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }

            }
        }, { error ->
            toastStr.postValue(error.msg)
            if (!isFirst) {
                page -= 1
                //上拉加载
                map[RefreshAndMore.STATE_MORE.name] = false
            } else {
                //下拉刷新
                map[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // Posts the map built above, which has one key for the request mode, true on success
            // and false on failure.
            refreshAndMoreLiveData.postValue(map)
        })
    }

    fun initData(context: Context, categoryId: Long) {
        mCategoryId = categoryId
        getChannelList(context, categoryId)
    }

    fun onLoadMore(context: Context) {
        isFirst = false
        // The page is raised before the fetch; getChannelList lowers it again when the result is
        // empty or fails.
        page++
        getChannelList(context, mCategoryId)
    }

    fun onRefresh(context: Context) {
        isFirst = true
        page = 1
        getChannelList(context, mCategoryId)
    }

    fun openChannelDetail(context: Context, channel: Channel) {
        // A null id opens nothing.
        channel.id?.toLong()?.let {
            LiveTvDetailActivity.open(context, it)
        }
    }
}
