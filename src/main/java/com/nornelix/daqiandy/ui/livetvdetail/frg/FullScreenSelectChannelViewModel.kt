/*
 * Loads a category's live TV channels page by page for a full-screen channel picker, and
 * broadcasts the channel the user picks. initData stores the lifecycle owner and category, then
 * fetches page one. onRefresh and onLoadMore set isFirst and page before calling the same fetch. A
 * refresh replaces liveTvData and posts it to liveTvLiveData, while a load-more appends to it and
 * posts only the new rows to loadDataLiveData. initData must run first, because the fetch reads
 * the lateinit mViewLifecycleOwner.
 */
package com.nornelix.daqiandy.ui.livetvdetail.frg

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils.getPackageName
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.SelectChannelEvent
import com.nornelix.daqiandy.ui.livetv.LiveTvRepository
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailRepository
import com.jeremyliao.liveeventbus.LiveEventBus

class FullScreenSelectChannelViewModel : BaseViewModel() {
    val liveTvRepository by lazy { LiveTvRepository() }
    private val liveTvDetailRepository by lazy { LiveTvDetailRepository() }
    /**
     * Keys are RefreshAndMore names; each value tells whether that refresh or load-more request
     * succeeded.
     */
    var refreshAndMoreLiveData: MutableLiveData<HashMap<String, Boolean>> = MutableLiveData()
    var noMoreDataMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var liveTvLiveData: MutableLiveData<MutableList<Channel>> = MutableLiveData()
    var loadDataLiveData: MutableLiveData<MutableList<Channel>> = MutableLiveData()
    var mCategoryId = 0L

    var liveTvData = mutableListOf<Channel>()
    var page = 1
    var size = 10
    /**
     * True for a refresh and false for a load-more; it chooses between replacing and appending,
     * and which key goes into the result map.
     */
    var isFirst = true

    lateinit var mViewLifecycleOwner: LifecycleOwner

    fun initData(viewLifecycleOwner: LifecycleOwner, context: Context, categoryId: Long) {
        mViewLifecycleOwner = viewLifecycleOwner
        this.mCategoryId = categoryId
        getLiveTVCategory(context, this.mCategoryId)
    }


    fun getLiveTVCategory(context: Context, categoryId: Long) {
        // Built outside launch so that the success, error and exception blocks can all fill the
        // same map that the last block posts.
        val map: java.util.HashMap<String, Boolean> = hashMapOf()
        launch(mViewLifecycleOwner, {
            val hashMap = HashMap<String, String>()
            hashMap["clientType"] = "1"
            hashMap["categoryId"] = "$categoryId"
            hashMap["packageName"] = getPackageName(context)
            // The page is read at the moment the request is built, so callers must adjust it
            // before calling this method.
            hashMap["page"] = page.toString()
            hashMap["size"] = "$size"
            when (val state = liveTvRepository.getLiveTVChannel(
                hashMap
            )) {
                is ResState.Success -> {
                    state.data?.rows?.let {
                        if (it.isNotEmpty()) {
                            val list = it as MutableList<Channel>
                            // For example, page 1 returns 10 rows, so liveTvData holds 10; a
                            // load-more of page 2 returns 10 more, so liveTvData holds 20 while
                            // loadDataLiveData receives only those 10.
                            if (isFirst) {
                                liveTvData.clear()
                                liveTvData.addAll(list)
                                liveTvLiveData.postValue(liveTvData)
                            } else {
                                liveTvData.addAll(list)
                                loadDataLiveData.postValue(list)
                            }
                        }
                    }
                    // No rows returned: roll back the page advanced by onLoadMore
                    if (state.data?.rows.isNullOrEmpty()) {
                        if (!isFirst) {
                            page--
                        }
                    }
                    if (isFirst) {
                        map[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        map[RefreshAndMore.STATE_MORE.name] = true
                    }
                    val pages = state.data?.pages ?: 0
                    // This local shadows the page field and holds the page number reported by the
                    // server. Page 3 of 3 posts true for no more data, and missing data gives 0 <=
                    // 0, which also posts true.
                    val page = state.data?.page ?: 0
                    if (pages <= page) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                    // Rolling back a failed load-more lets the next attempt request the same page
                    // again.
                    if (!isFirst) {
                        page--
                        map[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        map[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }
        }, {
            // Handles exceptions the same way the ResState.Error branch does.
            toastStr.postValue(it.msg)
            if (!isFirst) {
                page--
                map[RefreshAndMore.STATE_MORE.name] = false
            } else {
                map[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(map)
        })
    }


    fun onLoadMore(context: Context) {
        isFirst = false
        // Advanced before the fetch; the fetch lowers it again when no rows come back or the
        // request fails.
        page++
        getLiveTVCategory(context, mCategoryId)
    }

    fun onRefresh(context: Context) {
        isFirst = true
        page = 1
        getLiveTVCategory(context, mCategoryId)
    }

    fun openChannel(context: Context, channel: Channel) {
        // Subscribers to this key receive the picked channel.
        LiveEventBus.get<SelectChannelEvent>("live_tv_select_channel")
            .post(SelectChannelEvent(channel))
    }
}
