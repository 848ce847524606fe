/*
 * Loads paged sport groups and a schedule list for one match type (WWE_TYPE by default) and
 * exposes the results to the UI through LiveData and headFlow. onRefresh and onLoadMore set
 * isFirst and page before getSportGroup reads them, so that order decides both the request and
 * whether results replace or append. Each group that arrives with videos gets its own page counter
 * in groupItemPage, which loadItemMore and getSportGroupList read and update to page videos inside
 * one group. headView converts between adapter positions and indexes into videos. Schedule taps
 * either open a live screen or toggle a subscription, and schedules is updated only after the
 * server call succeeds.
 */
package com.nornelix.daqiandy.ui.sporttype

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.GroupItemLoadMore
import com.nornelix.daqiandy.bean.ScheduleBean
import com.nornelix.daqiandy.bean.SportGroup
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.SportSubscribeBody
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.sports.SportsRepository
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
import com.nornelix.daqiandy.ui.subscribe.SubscribeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class WWEViewModel : BaseViewModel() {

    /**
     * Number of adapter rows before the first group, so adapter position = group index + headView;
     * for example, headView 1 puts group 2 at position 3.
     */
    var headView = 0

    val subscribeRepository by lazy {
        SubscribeRepository()
    }

    val sportsRepository by lazy {
        SportsRepository()
    }

    /**
     * getSportScheduleList emits 3 here after each successful schedule load.
     */
    var headFlow = MutableSharedFlow<Int>()

    /**
     * Sent as matchType on the group, group-list and schedule requests.
     */
    var type: Int = WWE_TYPE
    var page = 1
    var isFirst = true
    /**
     * Posted true when the response's page has reached pages, including a null response where both
     * default to 0.
     */
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Holds one key, the STATE_REFRESH or STATE_MORE name, mapped to whether that request
     * succeeded.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var videos = mutableListOf<SportGroup>()
    /**
     * Gets the whole list after a first-page load, while loadDataLiveData gets only the newly
     * appended page on load-more.
     */
    var videoLiveData = MutableLiveData<List<SportGroup>>()
    var loadDataLiveData = MutableLiveData<List<SportGroup>>()
    var schedules = mutableListOf<ScheduleBean>()

    var banners = listOf<SportVideo>()

    var updateSubsLiveData = MutableLiveData<Int>()

    /**
     * Per-group page counter keyed by groupName, or by the group's hashCode as a string when the
     * name is null; every read and write must build the key the same way or lookups miss.
     */
    var groupItemPage: ConcurrentHashMap<String, Int> = ConcurrentHashMap<String, Int>()


    var liveSchedulesLiveData = MutableLiveData<Int>()

    var groupItemLiveData = MutableLiveData<GroupItemLoadMore>()

    fun initData() {
        getSportGroup()
        getSportScheduleList()
    }

    /**
     * Sets page 1 for each group in the batch that already has videos; groups with null or empty
     * videos get no key, so loadItemMore ignores them. A first load clears the counters left from
     * the previous list.
     */
    private fun initGroupItem(first: Boolean, mutableList: MutableList<SportGroup>) {
        if (first) {
            groupItemPage.clear()
        }
        for (item in mutableList) {
            if (!item.videos.isNullOrEmpty()) {
                LogUtils.log("groupItemPage===${item.groupName ?: item.hashCode()}")
                groupItemPage[item.groupName ?: item.hashCode().toString()] = 1
            }
        }
    }

    fun onRefresh() {
        // Both must be reset before initData, because getSportGroup reads them to build the
        // request and to choose replacing over appending.
        isFirst = true
        page = 1
        initData()
    }


    fun clickBanner(context: Context, position: Int) {
        val videoBean = banners[position]
        SportVideoActivity.open(context, videoBean)
        UMEventUtil.SportsFragmentEvent(2)
    }

    fun clickItemChild(context: Context, position: Int, data: MutableList<SportVideo>) {
        if (data.size <= position) return
        val videoBean = data[position]
        SportVideoActivity.open(context, videoBean)
        UMEventUtil.SportsFragmentEvent(5, type)
    }

    //验证滚到那个位置
    fun getSchedulesSelectPosition() {
        // Picks the first schedule whose status is 0 or 1, else 0; statuses [2, 2, 1, 0] give 2,
        // and an empty list gives 0.
        var position = 0
        for (i in 0 until schedules.size) {
            val status = schedules[i].status
            if ((status != null && status == 1) || (status != null && status == 0)) {
                position = i
                break
            }
        }
        liveSchedulesLiveData.value = position
    }


    fun getSportGroup() {
        // Created outside launch so every result lambda writes into and posts the same map.
        val map = HashMap<String, Boolean>()
        launch({
            val param = HashMap<String, String>()
            param["page"] = page.toString()
            param["size"] = "10"
            param["matchType"] = type.toString()
            param["indexDisplay"] = "0"
            val state = sportsRepository.getSportGroup(param)
            if (state is ResState.Success) {
                val data = state.data
                val rows = data?.rows
                // Null or empty rows leave videos and the group counters untouched.
                if (!rows.isNullOrEmpty()) {
                    val list = rows as MutableList<SportGroup>
                    if (isFirst) {
                        videos.clear()
                        videos.addAll(list)
                        videoLiveData.postValue(videos)
                    } else {
                        videos.addAll(list)
                        loadDataLiveData.postValue(list)
                    }
                    initGroupItem(isFirst, list)
                }
                // An empty load-more page rolls page back, so the next load-more asks for the same
                // page again.
                if (rows.isNullOrEmpty() && !isFirst) {
                    page--
                }
                if (isFirst) {
                    map[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    map[RefreshAndMore.STATE_MORE.name] = true
                }
                // pages 3 with page 3 posts true; pages 3 with page 2 posts false.
                if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
                // Undoes the increment from onLoadMore so a retry requests the same page.
                if (!isFirst) {
                    page--
                    map[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    map[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, {
            if (!isFirst) {
                page--
                map[RefreshAndMore.STATE_MORE.name] = false
            } else {
                map[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(map)
        }, false)
    }


    fun getSportGroupList(page: Int, sportGroup: SportGroup, position: Int) {
        // Local copy that is lowered on failure or on the last page; the final lambda stores it as
        // the group's current page.
        var pageNum = page
        launch({
            val map = HashMap<String, String>()
            map["groupName"] = sportGroup.groupName.toString()
            map["matchType"] = type.toString()
            map["page"] = pageNum.toString()
            map["size"] = "10"
            val state = sportsRepository.getSportGroupList(map)
            if (state is ResState.Success) {
                val data = state.data
                val rows = data?.rows
                if (!rows.isNullOrEmpty()) {
                    // Rows are appended to the group's existing video list in place, so the
                    // adapter receives the accumulated list, not only the new page.
                    val list = sportGroup.videos as MutableList<SportVideo>
                    list.addAll(rows)
                    videos[position].videos = list
                    // The group index is turned back into an adapter position with headView; the
                    // third argument is 0 here and 1 for the last-page signal below.
                    groupItemLiveData.postValue(
                        GroupItemLoadMore(
                            position + headView,
                            list,
                            0
                        )
                    )
                }
                // Reaching the last page posts a second item with a null list and 1, after any
                // rows were already posted.
                if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                    pageNum--
                    groupItemLiveData.postValue(
                        GroupItemLoadMore(
                            position + headView,
                            null,
                            1
                        )
                    )
                }
            } else if (state is ResState.Error) {
                groupItemLiveData.postValue(
                    GroupItemLoadMore(
                        position + headView,
                        null,
                        0
                    )
                )
                toastStr.postValue(state.exception.msg)
                // Keeps the stored page at its old value so the next loadItemMore requests the
                // failed page again; for example, stored 1, request for 2 fails, 1 is stored back.
                pageNum--
            }
        }, {
            groupItemLiveData.postValue(
                GroupItemLoadMore(
                    position + headView,
                    null,
                    0
                )
            )
            pageNum--
            toastStr.postValue(it.msg)
        }, {
            // Uses the same key expression as initGroupItem and loadItemMore.
            groupItemPage[sportGroup.groupName ?: sportGroup.hashCode()
                .toString()] = pageNum
        })
    }

    fun loadItemMore(position: Int) {
        // Maps an adapter position to an index in videos; for example, position 3 with headView 1
        // reads videos[2].
        val groupIndex = position - headView
        LogUtils.log("loadItemMore==" + groupIndex)
        val sportGroup = videos[groupIndex]
        LogUtils.log("groupItemPage===${sportGroup.groupName ?: sportGroup.hashCode()}")
        // Groups without a counter, meaning groups that arrived with no videos, are not paged.
        if (!groupItemPage.containsKey(sportGroup.groupName ?: sportGroup.hashCode().toString())) return
        groupItemPage[sportGroup.groupName ?: sportGroup.hashCode().toString()]?.let {
            getSportGroupList(it + 1, sportGroup, groupIndex)
        }
    }

    fun onLoadMore() {
        // Set before getSportGroup so the request appends and takes the load-more paths.
        isFirst = false
        page++
        getSportGroup()
    }

    fun getSportScheduleList() {
        launch({
            val param = HashMap<String, String>()
            param["matchType"] = type.toString()
            // Logged-in users get a different endpoint with the same params.
            val state = if (!isLogin()) {
                sportsRepository.getSportScheduleList(param)
            } else {
                sportsRepository.getLoginSportScheduleList(param)
            }
            if (state is ResState.Success) {
                // A success with null or empty data still empties schedules.
                schedules.clear()
                if (!state.data.isNullOrEmpty()) {
                    schedules.addAll(state.data as MutableList<ScheduleBean>)
                }
                headFlow.emit(3)
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {})
    }


    fun itemChildClick(context: FragmentActivity, data: MutableList<ScheduleBean>?, position: Int) {
        // Guests are sent to login and no subscription change is made.
        if (!isLogin()) {
            oneKeyLogin(context)
            return
        }
        if (data.isNullOrEmpty()) return
        val scheduleBean = data[position]
        // Toggles the status: 1 becomes 0, and any other value, including null, becomes 1.
        val scheduleSubscribeStatus = if (scheduleBean.subStatus == 1) {
            0
        } else {
            1
        }
        // Without a matchId no request is made, but the event below is still sent.
        scheduleBean.matchId?.let {
            saveSportSubscribe(it, scheduleSubscribeStatus, position)
        }
        UMEventUtil.SportsFragmentEvent(3, 2)
    }

    fun oneKeyLogin(context: FragmentActivity) {
        LoginModelModel.instance.oneKeyLogin(context)
    }

    fun itemClickLive(context: Context, position: Int) {
        if (schedules.size <= position) return
        val scheduleBean = schedules[position]
        val liveState = scheduleBean.status
        // Only status 1 opens the live screen.
        if (liveState != 1) return
        // Checked here so the !! below cannot throw.
        if (scheduleBean.matchId == null || scheduleBean.matchType == null) return
        UMEventUtil.SportsFragmentEvent(3, 1)
        SportLiveActivity.open(context, scheduleBean.matchId!!, scheduleBean.matchType!!)
    }


    fun saveSportSubscribe(
        matchId: Long, status: Int, position: Int
    ) {
        val sportSubscribeBody = SportSubscribeBody(matchId, status)
        launch({
            val state = subscribeRepository.saveSportSubscribe(sportSubscribeBody)
            if (state is ResState.Success) {
                // Local subStatus changes only after the server accepts, then position is posted
                // so the UI redraws that row.
                if (status == 0) {
                    schedules[position].subStatus = 0
                } else {
                    schedules[position].subStatus = 1
                }
                updateSubsLiveData.postValue(position)
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {})
    }

    companion object {
        const val WWE_TYPE = 4
    }
}
