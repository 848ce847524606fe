/*
 * Backs a sport-type screen for one match type. It loads paged sport groups, banners and the match
 * schedule, pages the videos inside single groups, and handles clicks and subscription toggles.
 * initData starts three independent requests. Group results go into videos and are posted through
 * videoLiveData on refresh or loadDataLiveData on load-more. Banner and schedule results fill
 * their lists and emit 2 or 3 on headFlow. Per-group paging state lives in groupItemPage, which
 * initGroupItem seeds and getSportGroupList advances. Adapter positions have headView subtracted
 * before indexing videos, and it is added back when results are posted.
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
import java.util.concurrent.ConcurrentHashMap

class SportTypeViewModel : BaseViewModel() {

    private val subscribeRepository by lazy { SubscribeRepository() }
    private val sportsRepository by lazy { SportsRepository() }
    /**
     * Number of header rows ahead of the group rows in adapter positions. For example, position 5
     * with headView 2 reads videos[2], and results for that group are posted back at position 5.
     */
    var headView = 0

    /**
     * Has no replay, so values emitted before a collector subscribes are lost.
     */
    var headFlow : MutableSharedFlow<Int> = MutableSharedFlow(0)


    /**
     * Sent as matchType in every request and as the event value in clickItemChild.
     */
    var type: Int = 1
    /**
     * Page of the group list. onLoadMore raises it, and getSportGroup lowers it again after an
     * empty or failed load-more.
     */
    var page: Int = 1
    /**
     * True replaces videos with the response; false appends to it.
     */
    var isFirst: Boolean = true

    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Keyed by RefreshAndMore state names. The value is whether that refresh or load-more
     * succeeded.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()

    /**
     * Accumulated groups across pages.
     */
    var videos: MutableList<SportGroup> = mutableListOf()
    var videoLiveData = MutableLiveData<List<SportGroup>>()
    /**
     * Carries only the rows appended by the latest load-more, not the whole list.
     */
    var loadDataLiveData = MutableLiveData<List<SportGroup>>()

    var schedules: MutableList<ScheduleBean> = mutableListOf()

    var banners: MutableList<SportVideo> = mutableListOf()


    /**
     * Carries the schedule index whose subStatus was just changed.
     */
    var updateSubsLiveData = MutableLiveData<Int>()

    // Current page of each group, keyed by group name (or the group's hash code when it has no name)
    private var groupItemPage = ConcurrentHashMap<String, Int>()
    /**
     * Carries the index chosen by getSchedulesSelectPosition.
     */
    var liveSchedulesLiveData = MutableLiveData<Int>()
    /**
     * Posts the adapter position, the grown video list or null, and 1 when the server reports no
     * further pages or 0 otherwise.
     */
    var groupItemLiveData = MutableLiveData<GroupItemLoadMore>()



    /**
     * Groups missing from groupItemPage had no videos at load time, so nothing is requested for
     * them. Otherwise the next page is the stored page plus one.
     */
    fun loadItemMore(position:Int){
        val i = position-headView
        LogUtils.log("loadItemMore==$i")
        val sportGroup = videos[i]
        val groupName = sportGroup.groupName
        LogUtils.log("groupItemPage===${groupName?:sportGroup.hashCode().toString()}")
        if (!groupItemPage.containsKey(groupName?:sportGroup.hashCode().toString())) {
            return
        } else {
            groupItemPage[groupName?:sportGroup.hashCode().toString()]?.let {
                getSportGroupList(it + 1, sportGroup,i)
            }
        }
    }

    /**
     * Raises the page before requesting it. If that page comes back empty or fails, getSportGroup
     * rolls it back so a retry asks for the same page.
     */
    fun onLoadMore() {
        isFirst = false
        page++
        getSportGroup()
    }

    /**
     * Resets to the first page and reloads groups, banners and schedules.
     */
    fun onRefresh() {
        isFirst = true
        page = 1
        initData()
    }


    fun oneKeyLogin(context: FragmentActivity){
        LoginModelModel.instance.oneKeyLogin(context)
    }

    /**
     * Starts the three loads as separate coroutines. Their completion order is not fixed.
     */
    fun initData() {
        getSportGroup()
        getSportBanners()
        getSportScheduleList()
    }

    /**
     * A user who is not logged in is sent to the login flow instead. Otherwise the request flips
     * the subscription: subStatus 1 requests 0, and any other value requests 1. The event is
     * logged even when matchId is null.
     */
    fun itemChildClick(context: FragmentActivity,data:MutableList<ScheduleBean>?,position: Int){
        if (!isLogin()){
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        if (data.isNullOrEmpty()){return}

        val bean = data[position]
        val subStatus = if (bean.subStatus == 1) { 0 } else { 1 }
        bean.matchId?.let {
            saveSportSubscribe(it.toLong(), subStatus, position)
        }
        UMEventUtil.SportsFragmentEvent(3, 2)
    }

    /**
     * Only status 1 opens the live screen, and only when both matchId and matchType are present.
     * Status 0 and all other values do nothing.
     */
    fun itemClickLive(context: Context,position: Int){
        if (schedules.size <= position) {return}

        val bean = schedules[position]
        when (bean.status) {
            1 -> {
                if (bean.matchId != null && bean.matchType != null) {
                    UMEventUtil.SportsFragmentEvent(3, 1)
                    bean.matchId?.let {
                        bean.matchType?.let { it1 ->
                            SportLiveActivity.open(
                                context,
                                it, it1
                            )
                        }
                    }
                }
            }

            0 -> {

            }
        }
    }

    /**
     * Opens the video for the banner at this index and logs event 2.
     */
    fun clickBanner(context: Context, position: Int) {
        val sportVideo = banners[position]
        SportVideoActivity.open(context, sportVideo)
        UMEventUtil.SportsFragmentEvent(2)
    }

    /**
     * data is the video list of one group. Indexes past its end are ignored.
     */
    fun clickItemChild(context: Context, position: Int, data: MutableList<SportVideo>){

        if (data.size <= position){return}

        val sportVideo = data[position]
        SportVideoActivity.open(context, sportVideo)
        UMEventUtil.SportsFragmentEvent(5, type)
    }
    /**
     * A refresh clears all paging state first. Each group with a non-empty videos list is
     * registered at page 1, and groups sharing a name share one entry.
     */
    private fun initGroupItem(first: Boolean, mutableList: MutableList<SportGroup>) {
        if (first) {
            groupItemPage.clear()
        }
        for (sportGroup in mutableList) {
            if (sportGroup.videos != null && sportGroup.videos!!.isNotEmpty()) {
                LogUtils.log("groupItemPage===${sportGroup.groupName?:sportGroup.hashCode().toString()}")
                groupItemPage[sportGroup.groupName?:sportGroup.hashCode().toString()] = 1
            }
        }
    }

    /**
     * Picks the first schedule whose status is 1 or 0, falling back to 0. For statuses [2, 2, 0,
     * 1] it picks 2; an empty list gives 0.
     */
    fun getSchedulesSelectPosition(){
        var selectPositioni = 0
        for (i in schedules.indices) {
            if (schedules[i].status == 1) {
                selectPositioni = i
                break
            } else if (schedules[i].status == 0) {
                selectPositioni = i
                break
            }
        }
        liveSchedulesLiveData.value = selectPositioni
    }

    /**
     * page starts at the requested pageIn and is lowered on failure or on the last page. It is
     * written back to groupItemPage in complete, whatever the outcome.
     */
    private fun getSportGroupList(
        pageIn: Int,
        sportGroup: SportGroup,
        position:Int
    ) {
        var page = pageIn
        launch(block = {
            val map = HashMap<String, String>()
            map["groupName"] = "${sportGroup.groupName}"
            map["matchType"] = "$type"
            map["page"] = "$pageIn"
            map["size"] = "10"
            val data = sportsRepository.getSportGroupList(map)
            if (data is ResState.Success) {
                if (data.data != null && data.data?.rows?.isNotEmpty() == true) {
                    // New rows are appended to the group's existing list in place, and the list is
                    // then assigned to the group at this index in videos.
                    val videos = sportGroup.videos as MutableList<SportVideo>
                    videos.addAll(data.data?.rows!!)
                    this.videos[position].videos = videos
                    groupItemLiveData.postValue(GroupItemLoadMore(position+headView, videos,0))
                }
                // Missing pages or page values count as 0, so a response without paging data is
                // treated as the last page.
                if ((data.data?.pages ?: 0) <= (data.data?.page ?: 0)) {
                    page--
                    groupItemLiveData.postValue(GroupItemLoadMore(position+headView, null,1))
                }
            } else if (data is ResState.Error) {
                // A failure posts a null list with flag 0 and rolls back the page. Stored page 1
                // with a failed request for page 2 stays at 1.
                groupItemLiveData.postValue(GroupItemLoadMore(position+headView, null,0))
                toastStr.postValue(data.exception.msg)
                page--
            }

        }, error = {
            groupItemLiveData.postValue(GroupItemLoadMore(position+headView, null,0))
            toastStr.postValue(it.msg)
            page--
        }, complete = {
            groupItemPage[sportGroup.groupName?:sportGroup.hashCode().toString()] = page

        })
    }

    /**
     * A successful response replaces banners even when it is empty, then signals headFlow with 2.
     */
    private fun getSportBanners() {
        launch(block = {
            val map = HashMap<String, String>()
            map["matchType"] = "$type"
            val data = sportsRepository.getSportBanners(map)
            if (data is ResState.Success) {
                banners.clear()
                if (data.data != null && data.data?.isNotEmpty() == true) {
                    banners.addAll(data.data!!)
                }
                headFlow.emit((2))
            } else if (data is ResState.Error) {
                toastStr.postValue(data.exception.msg)

            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {

        })
    }

    /**
     * stateMap is filled during the request and posted in complete, so one refresh or load-more
     * result reaches refreshAndMoreLiveData per call. Loading is disabled for this request.
     */
    private fun getSportGroup() {
        val stateMap = HashMap<String, Boolean>()
        launch(block = {
            val map = HashMap<String, String>()
            map["page"] = "$page"
            map["size"] = "10"
            map["matchType"] = "$type"
            map["indexDisplay"] = "0"
            val sportGroup = sportsRepository.getSportGroup(map)
            if (sportGroup is ResState.Success) {
                // A non-empty refresh replaces videos and posts the full list. A non-empty
                // load-more appends and posts only the new rows. Both then update the group paging
                // map.
                if (sportGroup.data?.rows != null && sportGroup.data?.rows!!.isNotEmpty()) {
                    if (isFirst) {
                        videos.clear()
                        videos.addAll(sportGroup.data?.rows!!)
                        videoLiveData.postValue(videos)

                    } else {
                        videos.addAll(sportGroup.data?.rows!!)
                        loadDataLiveData.postValue(sportGroup.data?.rows)
                    }

                    initGroupItem(
                        isFirst, sportGroup.data?.rows!! as MutableList<SportGroup>
                    )
                }
                // An empty load-more rolls the page back. An empty refresh clears the groups and
                // paging map and posts the empty list.
                if (sportGroup.data?.rows.isNullOrEmpty()) {
                    if (!isFirst) {
                        page--
                    } else {
                        videos.clear()
                        groupItemPage.clear()
                        videoLiveData.postValue(videos)
                    }
                }
                // A successful response counts as success even when no rows came back.
                if (isFirst) {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    stateMap[RefreshAndMore.STATE_MORE.name] = true
                }
                // For example, pages 3 with page 3 reports no more data, while pages 3 with page 2
                // allows another load-more.
                if ((sportGroup.data?.pages ?: 0) <= (sportGroup.data?.page
                        ?: 0)
                ) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }
            } else if (sportGroup is ResState.Error) {
                toastStr.postValue(sportGroup.exception.msg)

                // A failed load-more rolls back the page and marks the load as failed. A failed
                // refresh only marks the refresh as failed.
                if (!isFirst) {
                    page--
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, error = {
            if (!isFirst) {
                // Thrown failures are handled the same way as an Error result, but without a
                // toast.
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, complete = {
            refreshAndMoreLiveData.postValue(stateMap)
        }, loading = false)
    }

    /**
     * Logged-in users are served by a separate endpoint. A successful response replaces schedules
     * even when empty, then signals headFlow with 3.
     */
    fun getSportScheduleList() {
        launch(block = {
            val map = hashMapOf<String, String>()
            map["matchType"] = "$type"
            val data = if (!isLogin()) {
                sportsRepository.getSportScheduleList(map)
            } else {
                sportsRepository.getLoginSportScheduleList(map)

            }

            if (data is ResState.Success) {
                schedules.clear()
                if (data.data?.isNotEmpty() == true) {
                    schedules.addAll(data.data!!)
                }
                headFlow.emit(3)
            } else if (data is ResState.Error) {
                toastStr.postValue(data.exception.msg)
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {

        })
    }
    /**
     * Only a successful save changes local state. The schedule at this index gets the requested
     * status, with 0 kept as 0 and any other value stored as 1, and its index is posted.
     */
    private fun saveSportSubscribe(matchId: Long, status: Int, position: Int) {
        val body = SportSubscribeBody(matchId, status)
        launch(block = {
            val data = subscribeRepository.saveSportSubscribe(body)
            if (data is ResState.Success) {
                schedules[position].subStatus =
                    if (status == 0) 0 else 1
                updateSubsLiveData.postValue(position)
            } else if (data is ResState.Error) {
                toastStr.postValue(data.exception.msg)
            }

        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {

        })
    }


}
