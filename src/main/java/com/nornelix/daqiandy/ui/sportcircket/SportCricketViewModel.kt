/*
 * Backs the cricket sports screen. It loads a banner list, hot matches, season years with
 * standings, paged video groups and an optional ad, and hands each result to the UI through
 * LiveData, the header SharedFlow or toast messages. initData starts these loads, and onRefresh
 * and onLoadMore drive paging of the group list through the shared page and isFirst fields.
 * Per-group video pages are tracked separately in groupItemPage. A Timer started by startTiming
 * polls hot matches every five seconds until stopTimer, and hotRequest keeps those polls from
 * overlapping.
 */
package com.nornelix.daqiandy.ui.sportcircket

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.CricketBannerBean
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.bean.CricketStandBean
import com.nornelix.daqiandy.bean.CricketYearBean
import com.nornelix.daqiandy.bean.GroupItemLoadMore
import com.nornelix.daqiandy.bean.SportGroup
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sports.SportsRepository
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SportCricketViewModel : BaseViewModel() {

    val sportCricketRepository: SportCricketRepository by lazy {
        SportCricketRepository()
    }

    val sportsRepository: SportsRepository by lazy {
        SportsRepository()
    }

    val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }

    val homePageRepository: HomePageRepository by lazy {
        HomePageRepository()
    }

    /**
     * Header signals: 2 once banners are stored, and 3 after the first successful hot-match load.
     * With replay 0, values emitted before a collector subscribes are not delivered later.
     */
    var headFlow = MutableSharedFlow<Int>(0)
    /**
     * Number of header rows ahead of the group list in the adapter. loadItemMore subtracts it from
     * adapter positions and getSportGroupList adds it back when posting results; nothing here
     * changes it from 0.
     */
    var headView = 0
    var task: TimerTask? = null
    var timer: Timer? = null
    /**
     * False until the first successful hot load. After that, each successful poll posts the fresh
     * list to hotUpdateLiveDate instead of emitting on headFlow.
     */
    var isUpdate = false

    var hotList: MutableList<CricketHotMatchBean> = mutableListOf()

    /**
     * 1-based page of the group list. onLoadMore raises it before loading, and getSportGroup
     * lowers it again when a later page fails or comes back empty, so the next load asks for the
     * same page.
     */
    var page: Int = 1
    /**
     * True for a refresh, which replaces the list, and false for a load-more, which appends to it.
     */
    var isFirst = true
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Posted once per group-list load with one key, the STATE_REFRESH or STATE_MORE name, mapped
     * to whether that load succeeded.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var videos: MutableList<SportGroup> = mutableListOf()
    var videoLiveData = MutableLiveData<List<SportGroup>>()
    var loadDataLiveData = MutableLiveData<List<SportGroup>>()

    /**
     * Last loaded video page per group, keyed by groupName or, when that is null, the group's
     * hashCode as text. Only groups that arrived with videos get an entry, and loadItemMore
     * ignores groups without one.
     */
    private var groupItemPage: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    var groupItemLiveData = MutableLiveData<GroupItemLoadMore>()
    /**
     * Set while a hot-match request is in flight, so timer ticks that arrive meanwhile return at
     * once.
     */
    var hotRequest: AtomicBoolean = AtomicBoolean(false)
    var hotUpdateLiveDate = MutableLiveData<MutableList<CricketHotMatchBean>>()

    /**
     * Indexed directly by clickBanner, so its order must match the banner adapter positions.
     */
    var banners: MutableList<CricketBannerBean> = arrayListOf()

    var yearList: MutableList<CricketYearBean> = arrayListOf()
    var standList: MutableList<CricketStandBean> = arrayListOf()
    var yearListLiveDate = MutableLiveData<MutableList<CricketYearBean>>()
    var standListLiveDate = MutableLiveData<MutableList<CricketStandBean>>()
    var liveTvAdsLiveData = MutableLiveData<AdsBean>()
    /**
     * Requests one page of ten groups using the shared page and isFirst. On a refresh the rows
     * replace videos and the whole list is posted to videoLiveData; on a load-more they are
     * appended and only the new rows go to loadDataLiveData. The result map is posted from
     * complete.
     */
    private fun getSportGroup() {
        val map = hashMapOf<String, Boolean>()
        launch(block = {
            val maps = HashMap<String, String>()
            maps["page"] = page.toString()
            maps["size"] = "10"
            maps["matchType"] = "1"
            maps["indexDisplay"] = "0"
            when (val result = sportsRepository.getSportGroup(maps)) {
                is ResState.Success -> {

                    val asBean = result.data?.rows
                    if (!asBean.isNullOrEmpty()) {
                        val rows = asBean as MutableList<SportGroup>
                        if (isFirst) {
                            videos.clear()
                            videos.addAll(rows)
                            videoLiveData.postValue(videos)
                        } else {

                            videos.addAll(rows)
                            loadDataLiveData.postValue(rows)
                        }

                        // Registers page 1 for each new group that has videos; a refresh first
                        // drops all earlier entries.
                        initGroupItem(isFirst, rows)
                    } else {
                        if (!isFirst) {
                            // An empty later page undoes onLoadMore's increment. For example, if
                            // page 3 returns nothing, page goes back to 2 and the next onLoadMore
                            // asks for 3 again.
                            --page
                        }
                    }
                    if (isFirst) {
                        // An empty result still counts as a successful load.
                        map[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        map[RefreshAndMore.STATE_MORE.name] = true
                    }
                    var pagesTotal = result.data?.pages ?: 0
                    var currentPage = result.data?.page ?: 0

                    // There are no more pages once the reported page reaches the total: pages 4
                    // with page 4 gives true. When both values are missing they default to 0,
                    // which also gives true.
                    noMoreDataMutableLiveData.postValue(pagesTotal <= currentPage)
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    // A failed load-more rolls the page back as in the empty case; a failed
                    // refresh leaves page at 1.
                    if (!isFirst) {
                        --page
                        map[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        map[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }

        }, error = {
            if (!isFirst) {
                --page
                map[RefreshAndMore.STATE_MORE.name] = false
            } else {
                map[RefreshAndMore.STATE_REFRESH.name] = false
            }

        }, complete = {
            refreshAndMoreLiveData.postValue(map)
        }, false)
    }

    /**
     * Fetches a video page for one group by groupName and posts it with the adapter position
     * (group index plus headView), plus flag 1 on success or 0 with null data on failure. pageTemp
     * drops by one on failure, so complete stores the requested page only when it loaded: with 2
     * stored, a failed request for 3 stores 2 again.
     */
    private fun getSportGroupList(page: Int, sportGroup: SportGroup, position: Int) {
        var pageTemp = page
        launch(block = {
            val maps = HashMap<String, String>()
            maps["groupName"] = sportGroup.groupName ?: ""
            maps["page"] = page.toString()
            when (val result = sportsRepository.getSportGroupVideos(maps)) {
                is ResState.Success -> {
                    groupItemLiveData.postValue(GroupItemLoadMore(position + headView, result.data, 1))
                }

                is ResState.Error -> {
                    groupItemLiveData.postValue(GroupItemLoadMore(position + headView, null, 0))
                    pageTemp--
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, error = {
            groupItemLiveData.postValue(GroupItemLoadMore(position + headView, null, 0))
            pageTemp--
            toastStr.postValue(it.msg)
        }, complete = {
            groupItemPage[sportGroup.groupName ?: sportGroup.hashCode().toString()] = pageTemp
        })
    }

    /**
     * Uses the same key as loadItemMore and getSportGroupList, so an unnamed group only matches
     * while its hashCode stays the same.
     */
    private fun initGroupItem(isFirst: Boolean, mutableList: MutableList<SportGroup>) {
        if (isFirst) {
            groupItemPage.clear()
        }
        mutableList.forEach {
            if (!(it.videos.isNullOrEmpty())) {
                LogUtils.debug("groupItemPage===" + (it.groupName ?: it.hashCode().toString()))
                groupItemPage[it.groupName ?: it.hashCode().toString()] = 1
            }
        }
    }

    /**
     * Redirect type 1 logs an event and opens the match detail; type 2 opens the video screen with
     * the redirect id; other types do nothing.
     */
    fun clickBanner(context: Context, absoluteAdapterPosition: Int) {
        var data = banners[absoluteAdapterPosition]
        if (data.redirectType == 1) {
            UMEventUtil.SportCricketEvent(2, data.redirectId)
            CricketDetailActivity.open(context, data.redirectId)
        } else if (data.redirectType == 2) {
            SportVideoActivity.open(
                context,
                null,
                data.redirectId
            )
        }
    }

    /**
     * Runs the banner jump inside launch; a null banner does nothing.
     */
    fun clickFilmDetailAds(bannerData: BannerBean?, activity: Activity) {
        launch(block = {
            bannerData?.let { BannerJumpHelper.jump(activity, it) }
        }, error = {
        }, complete = {
        }, false, false)
    }

    fun clickHotMatchItem(
        data: MutableList<CricketHotMatchBean>?,
        position: Int,
        activity: FragmentActivity?
    ) {
        // Does nothing when the list or the activity is null.
        data?.get(position)?.let {
            activity?.let { it1 ->
                UMEventUtil.SportCricketEvent(8, it.id)
                CricketDetailActivity.open(it1, it.id)
            }
        }
    }

    fun clickItemChild(context: Context, position: Int, data: MutableList<SportVideo>) {
        // Positions past the end of the list are ignored rather than opening a screen.
        if (data.size <= position) {
            return
        }

        var key = data[position]
        SportVideoActivity.open(
            context,
            key
        )

        UMEventUtil.SportCricketEvent(9, null, key.groupName, key.title)
    }

    /**
     * Members get false at once, with no request. Otherwise the ad config is read from the
     * AdsConfig cache, or fetched and cached first. Config 19's status reaches callBack from
     * complete; a failed fetch leaves it false.
     */
    fun getAdState(context: Context, callBack: (isShow: Boolean) -> Unit) {
        if (VipHelper.instance.isMember()) {//会员 不展示
            callBack.invoke(false)
            return
        }
        var isShow = false
        launch(block = {
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                isShow = AdsConfig.getAdsConfigBean(19)?.status ?: false
            } else {
                val packageName = AppUtils.getPackageName(context)
                when (val resState = adsRepository.getAllQueryIds(packageName)) {
                    is ResState.Success -> {
                        // Caching the result and setting the flag lets later calls skip this
                        // request.
                        AdsConfig.ALL_ADS_CONFIG = resState.data
                        AdsConfig.HAS_GET_ALL_ADS_CONFIG = true

                        isShow = AdsConfig.getAdsConfigBean(19)?.status ?: false
                    }
                    is ResState.Error -> {
                        LogUtils.debug(resState.exception.msg.toString())
                    }
                }

            }
        }, error = {
        }, complete = {
            callBack.invoke(isShow)
        }, false, false)
    }

    /**
     * Members get an Error result without any request, which getDetailAds treats as no ad.
     */
    suspend fun getAdsState(): ResState<AdsStateBean> {
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        val adsLocationId = getAdsLocationId()
        return adsRepository.getAdsState(adsLocationId)
    }

    /**
     * Only one request from this method runs at a time: hotRequest is set here and cleared in
     * complete.
     */
    fun getCricketHot() {
        if (hotRequest.get()) {
            return
        }
        hotRequest.set(true)
        launch(block = {
            when (val result = sportCricketRepository.getCricketHot()) {
                is ResState.Success -> {
                    result.data?.let {
                        hotList.clear()
                        hotList.addAll(it)
                        // On the first load only hotList is filled; later loads also post the
                        // list.
                        if (isUpdate) {
                            hotUpdateLiveDate.postValue(it as MutableList<CricketHotMatchBean>)
                        }

                    }
                    // Runs even when data is null, so the header signal still fires once.
                    if (!isUpdate) {
                        headFlow.emit(3)
                        isUpdate = true
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, error = {
        }, complete = {
            hotRequest.set(false)
        }, false, false)
    }

    /**
     * Members get the same early Error. Otherwise this asks for the banner with this screen's
     * location id, client type 1 and the app's package name.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        val adsLocationId = getAdsLocationId()
        val maps = HashMap<String, String>()
        maps["clientType"] = "1"
        maps["locationId"] = adsLocationId.toString()
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        maps["packageName"] = packageName
        return homePageRepository.getBannerByClientAndLocation(maps)
    }

    /**
     * Each of these starts its own request through launch, so results may arrive in any order, and
     * each feeds its own LiveData or flow.
     */
    fun initData() {
        getCricketBanner()
        getCricketHot()
        getStandList()
        getSportGroup()
        getDetailAds()

    }

    /**
     * Turns an adapter position into a group index: position 5 with headView 2 reads videos[3]. It
     * then requests the page after the stored one for that group, and skips groups with no stored
     * page.
     */
    fun loadItemMore(position: Int) {
        val i = position - headView

        LogUtils.debug("loadItemMore==$i")
        val sportGroup = videos[i]
        LogUtils.debug("groupItemPage===" + (sportGroup.groupName ?: sportGroup.hashCode().toString()))
        if (!(groupItemPage.containsKey(sportGroup.groupName ?: sportGroup.hashCode().toString()))) {
            return
        }

        groupItemPage[sportGroup.groupName ?: sportGroup.hashCode().toString()]?.let {
            getSportGroupList(it + 1, sportGroup, i)
        }
    }

    /**
     * isFirst and page must change before getSportGroup reads them.
     */
    fun onLoadMore() {
        isFirst = false
        page++
        getSportGroup()
    }

    /**
     * Resets paging before initData, so getSportGroup replaces videos and clears the per-group
     * pages.
     */
    fun onRefresh() {
        isFirst = true
        page = 1
        initData()
    }

    /**
     * Types 1 and 2 log different analytics events. The report request is sent for any type, with
     * the app's package name.
     */
    fun reportUser(type: Int, context: Context) {

        if (type == 1) {
            UMEventUtil.sportCricketEvent(2)
        } else if (type == 2) {

            UMEventUtil.sportCricketEvent(1)
        }

        launch(block = {
            val maps = HashMap<String, String>()
            maps["type"] = type.toString()
            maps["packageName"] = AppUtils.getPackageName(context)
            sportCricketRepository.reportUser(maps)
        }, error = {
        }, complete = {
        }, false, false)
    }

    /**
     * Ticks on the Timer's own thread, first at once and then every 5000 ms, each tick calling
     * getCricketHot. Pair it with stopTimer, which cancels both timer and task and clears the
     * references.
     */
    fun startTiming() {
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                getCricketHot()
            }
        }
        task = timerTask
        timer?.schedule(timerTask, 0, 5000)
    }

    fun stopTimer() {

        LogUtils.debug("stopTimer===")
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    /**
     * Loads the season years, stores and posts them, then loads standings for the first year's
     * key. Missing year data or a null first key ends the work early, leaving standList untouched.
     */
    fun getStandList() {
        launch(block = {
            val yearData = getStandYear()
            when (yearData) {
                is ResState.Success -> {
                    val data = yearData.data ?: return@launch
                    yearList.clear()
                    yearList.addAll(data)
                    yearListLiveDate.postValue(yearList)
                    // The key is converted with toInt before the standings request.
                    val id = yearList[0].key ?: return@launch
                    when (val result = getCricketStandList(id.toInt())) {
                        is ResState.Success -> {
                            result.data?.let {
                                standList.clear()
                                standList.addAll(it)
                                // Posts the same list object that later loads clear and refill.
                                standListLiveDate.postValue(standList)

                            }
                        }

                        is ResState.Error -> {
                            toastStr.postValue(result.exception.msg)
                        }
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(yearData.exception.msg)
                }
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {
        })

    }


    /**
     * 广告位id
     */
    private fun getAdsLocationId(): Int {
        // Fixed location id shared by getAdsState and getOwnAdsInfo.
        return 1028
    }

    /**
     * Passes the ad id and type to the showAds overload that takes this view model, on the IO
     * dispatcher.
     */
    private fun showAds(data: Long, type: Int = 1) {

        viewModelScope.launch(Dispatchers.IO) {
            showAds(data, this@SportCricketViewModel, type)
        }
    }

    /**
     * show true maps to type 2, otherwise type 1; a null ad or id skips the call.
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean) {
        ownerAds?.id?.let {
            showAds(it.toLong(), if (show) 2 else 1)
        }
    }

    /**
     * Fetches banners for the app channel and matchType 1. When data arrives it replaces banners
     * and emits 2 on headFlow.
     */
    fun getCricketBanner() {

        launch(block = {
            val maps = hashMapOf<String, String>()
            val channel = AppUtils.getChannel(DqApplication.instance)
            maps["channel"] = channel
            maps["matchType"] = "1"

            when (val result = sportCricketRepository.getCricketBanner(maps)) {
                is ResState.Success -> {
                    result.data?.let {
                        banners.clear()
                        banners.addAll(it)
                        headFlow.emit(2)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                }
            }

        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {
        })
    }

    suspend fun getCricketStandList(id: Int): ResState<List<CricketStandBean>> {
        return sportCricketRepository.getCricketStandList(id)
    }

    /**
     * Posts an ad only when the state call succeeds with enable true and the own-ad call also
     * succeeds. With no own banner, the AdsBean carries a fixed key string instead. Both variants
     * take their height and width from the state response.
     */
    fun getDetailAds() {
        launch(block = {
            val adsState = getAdsState()
            if (adsState is ResState.Success) {
                if (adsState.data?.enable == true) {

                    val dataResState = getOwnAdsInfo()

                    if (dataResState is ResState.Success) {
                        val data = if (dataResState.data == null) {
                            AdsBean(
                                null,
                                "film_detail_ads",
                                adsState.data?.height,
                                adsState.data?.width
                            )
                        } else {
                            AdsBean(
                                dataResState.data,
                                null,
                                adsState.data?.height,
                                adsState.data?.width
                            )
                        }

                        liveTvAdsLiveData.postValue(data)
                    }
                }

            }
        }, error = {
        }, complete = {
        }, false, false)
    }

    suspend fun getStandYear(): ResState<List<CricketYearBean>> {
        return sportCricketRepository.getCricketYear()
    }

    /**
     * Reloads standings for a chosen season id, replacing standList and posting it; the year list
     * is left as it is.
     */
    fun updateStandList(id: Int) {
        launch(block = {
            when (val result = getCricketStandList(id)) {
                is ResState.Success -> {
                    result.data?.let {
                        standList.clear()
                        standList.addAll(it)
                        standListLiveDate.postValue(standList)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {
        })

    }
}
