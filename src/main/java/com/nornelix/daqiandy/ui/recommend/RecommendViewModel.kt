/*
 * Drives a short-video recommendation feed: it fetches pages of recommended items, keeps them in
 * one mutable list, and splices ad entries into that list at fixed indexes. onRefresh and
 * onLoadMore set the isFirst flag and the ad counters, then call getCommentList. On a refresh,
 * getCommentList first queries the top and list ad slots in parallel; it then requests the feed,
 * preloads video URLs, replaces or appends the list and runs addAds. Favourite toggles update the
 * list at once and are rolled back when the request fails, while viewing behaviour is reported
 * through the repositories. Results reach the UI only through the MutableLiveData fields, posted
 * with postValue.
 */
package com.nornelix.daqiandy.ui.recommend

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ShortVideoCommendListBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommendListBody
import com.nornelix.daqiandy.requestBody.ShortVideoRecommendBehaviorBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.shortvideo.ShortVideoRepository
import com.yc.videocache.cache.PreloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RecommendViewModel : BaseViewModel() {
    /**
     * Set from outside this class; while it is false, getCommentList queues no preload tasks for
     * the fetched video URLs.
     */
    var isNetworkAvailable = false;
    val shortVideoRepository by lazy { ShortVideoRepository() }
    private val filmLibraryRepository by lazy { FilmLibraryRepository() }
    private val adsRepository by lazy(AdsRepositoryInitializer)
    /**
     * Slot id sent with the top-ad status request in getAdsState and with the own-banner query in
     * getOwnAdsInfo.
     */
    private val adsLocationId: Int
        get() {
            return 1021;
        }
    /**
     * Slot id for the in-list ads, used by getAdsListState and getOwnAdsList.
     */
    private val adsListLocationId: Int
        get() {
            return 1022;
        }

    var isAdsTopExit = false
    /**
     * Set in getCommentList from the list slot's enable flag; while it is false, addAds inserts
     * only the top ad.
     */
    var isAdsListExit = false

    internal val homePageRepository by lazy(HomePageRepositoryInitializer)

    /**
     * 顶部一条广告
     */
    var topAds: ShortVideoCommendListBean? = null

    /**
     * 返回刷新数据的集合
     */
    var commendList: MutableList<ShortVideoCommendListBean> = arrayListOf()

    /**
     * 刷新数据返回的数据集LiveDate
     */
    var commendRefreshLiveDate: MutableLiveData<List<ShortVideoCommendListBean>?> =
        MutableLiveData()
    /**
     * Receives the same commendList instance after a load-more page is appended; the refresh
     * counterpart is commendRefreshLiveDate.
     */
    var commendListLiveDate: MutableLiveData<List<ShortVideoCommendListBean>?> = MutableLiveData()


    /**
     * Selects refresh mode (replace the list and fetch all ad settings) or load-more mode (append,
     * and refetch list ads only if none are cached); onRefresh and onLoadMore set it before
     * calling getCommentList.
     */
    var isFirst = true

    /**
     * 判断刷新完成后改变状态
     */
    var refreshAndMoreLiveData: MutableLiveData<HashMap<String, Boolean>> = MutableLiveData()

    /**
     * 加载更多无更多数据时改变状态
     */
    var noMoreDataMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 判断点击了哪一条
     */
    var libraryLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * 跳转到详情页标注
     */
    var openPosition: Int = -1

    //自有广告列表
    var adsList: MutableList<BannerBean> = arrayListOf()

    /**
     * Index of the last ad inserted into commendList; -1 means the top slot at index 2 has not
     * been handled since the last refresh.
     */
    var lastAdsPosition = -1

    /**
     * 当有加载更多时，是否需要增加广告
     */
    var adsSize = 1

    /**
     * Rotation cursor into adsList, read through getOwnAdsListIndex; onRefresh does not reset it,
     * so the rotation continues across refreshes.
     */
    var mOwnAdsListIndex = 0

    /**
     * 通知列表更新广告
     */
    var adsLiveData: MutableLiveData<Int> = MutableLiveData()


    /**
     * Splices ads into commendList. Once the list holds at least 2 items, the top ad goes to index
     * 2 the first time, then list ads go at 10, 18, 26 and so on, and lastAdsPosition keeps each
     * slot from being filled twice. Indexes count ads inserted earlier. Example: a refresh of 20
     * items with a top ad puts the top ad at 2 (size 21); jx = 21/8+1 = 3; i=1 gives 2 and is
     * skipped, i=2 inserts at 10, i=3 inserts at 18; adsSize becomes 3.
     */
    private fun addAds(data: List<ShortVideoCommendListBean>?) {

        LogUtils.log("addAdsList===111111=====" + commendList?.size + " adsSize==" + adsSize + " lastAdsPosition==" + lastAdsPosition + " dev =" + (commendList?.size ?: 0) / 8)

        if((commendList?.size?:0)>=2){
            // lastAdsPosition becomes 2 even when topAds is null, so the loop below never puts a
            // list ad at index 2 and the first one lands at 10.
            if(lastAdsPosition<0){
                lastAdsPosition = 2
                topAds?.let {
                    commendList?.add(2,it)
                    adsLiveData.postValue(2)
                }
            }
        }
        // With the list slot off, adsSize is left unchanged, so a later call made with the slot on
        // starts again from the old block and fills the skipped slots.
        if (!isAdsListExit) {
            return
        }
        // jx is the number of whole 8-item blocks plus one; with fewer than 8 items it is 1 and no
        // list ad is placed.
        val jx = (commendList?.size ?: 0) / 8 + 1
        if (jx <= 1) {
            return
        }

        //每8条添加广告
        for (i in adsSize..jx) {
            val position = (i - 1) * 8 + 2
            //位置更新且数据达到条件才更新广告
            if (lastAdsPosition < position && (commendList?.size ?: 0) >= position) {
                // Uses the next own banner from the rotation when any are cached; otherwise it
                // builds an entry with no banner and the "shorts_ads" string. Both kinds carry the
                // list slot's height and width.
                val ownerAds = if (adsList.isNotEmpty()) {
                    AdsBean(
                        adsList.get(getOwnAdsListIndex()),
                        null,
                        adsListH,
                        adsListW
                    )
                } else {
                    AdsBean(null, "shorts_ads", adsListH, adsListW)
                }
                val adsBean = ShortVideoCommendListBean(state = 0, ads = ownerAds)
                lastAdsPosition = position

                commendList?.add(position, adsBean)
                // Each insertion posts its own index, while the list object itself was already
                // handed to observers through the feed LiveData.
                adsLiveData.postValue(lastAdsPosition)

            }
        }
        //更新的最大值
        adsSize = jx
    }

    /**
     * 添加收藏
     */
    private fun addLibrary(context: Activity, movieId: Long, position: Int) {
        // A user who is not logged in gets the login flow instead, and nothing is changed or sent.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        toastCenterStr.postValue(context.getString(R.string.add_library_tip))
        // The item is marked as added before the request so the UI reacts at once; an Error result
        // or the error callback reverts it.
        setLibrary(true, movieId, position)
        /**
         * 打点
         */
        UMEventUtil.FilmDetailActivityEvent(2)

        // The app's package name is sent with the request as the market value.
        val market = AppUtils.getPackageName(context)
        launch(
            block = {
                val result = filmLibraryRepository.addFilmLibrary(
                    LibraryAddBody(movieId.toString(), market)
                )
                if (result !is ResState.Success) {
                    if (result is ResState.Error) {
                        toastStr.postValue(result.exception.msg)
                        setLibrary(false, movieId, position)
                    }
                }
            },
            error = {
                setLibrary(false, movieId, position)
            },
            complete = {
                recommendViewModelAddLibrary3()
            },
            false
        )
    }

    /**
     * 删除收藏
     */
    private fun deleteFilmLibraryState(context: Context, movieId: Long, position: Int) {
        val market = AppUtils.getPackageName(context)
        val libraryStateBody =
            LibraryStateBody(movieId.toString(), market)
        // Removed before the request; it is marked as added again when the request returns Error
        // or reaches the error callback.
        setLibrary(false, movieId, position)
        launch(
            block = {
                val result = filmLibraryRepository.deleteFilmLibraryState(libraryStateBody)
                if (result is ResState.Success) {
                    toastCenterStr.postValue(context.getString(R.string.home_lib_cancel))
                } else if (result is ResState.Error) {
                    toastStr.postValue(result.exception.msg)
                    setLibrary(true, movieId, position)
                }
            },
            error = {
                setLibrary(true, movieId, position)
            },
            complete = {
                recommendViewModelDeleteFilmLibraryState3()
            },
            false
        )
    }

    /**
     * 保存短视频推荐行为
     */
    private fun saveShortVideoRecommendBehavior(
        context: Context,
        behaviorType: Int,
        movieId: Long
    ) {
        // The device identifier and movie id go into the body; behaviorType 1 comes from
        // openFilmDetail and 2 from saveRecommendBehavior.
        val imei = DeviceInfoUtils.getIMEI(context)
        val shortVideoRecommendBehaviorBody =
            ShortVideoRecommendBehaviorBody(behaviorType, imei, movieId)
        launch(
            block = {
                shortVideoRepository.saveShortVideoRecommendBehavior(
                    shortVideoRecommendBehaviorBody
                )
            },
            error = {
                recommendViewModelSaveShortVideoRecommendBehavior2(it)
            },
            complete = {
                recommendViewModelSaveShortVideoRecommendBehavior3()
            },
            false,
            false
        )
    }

    /**
     * 获取顶部推广信息
     */
    suspend fun  getAdsState(): ResState<AdsStateBean> {
        // Members get an Error result without any network call, so callers that act only on
        // Success build no top ad for them.
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        return adsRepository.getAdsState(adsLocationId)
    }

    /**
     * 获取列表广告状态
     */
    suspend fun  getAdsListState(): ResState<AdsStateBean> {
        // Same member short-circuit for the list slot.
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        return adsRepository.getAdsState(adsListLocationId)
    }

    /**
     * 设置收藏状态
     */
    private fun setLibrary(collect: Boolean, movieId: Long, position: Int) {
        // position must be a valid index into commendList; an out-of-range value throws before
        // anything is posted. The bus message under "home_add_lib_state" lets observers of that
        // key sync the movie's favourite state.
        commendList[position].added = collect
        libraryLiveData.postValue(position)
        LiveDataBus.getInstance().with("home_add_lib_state", AddLibraryBean::class.java).postValue(
            AddLibraryBean(
                movieId,
                collect
            )
        )
    }

    /**
     * 多协程多请求
     */
    fun getCommentList(context: Context) {
        // Holds one flag per mode: STATE_REFRESH or STATE_MORE is true on a Success response and
        // false on an Error result or a failure. The whole map is posted from the complete
        // callback.
        val stateMap = HashMap<String, Boolean>()
        launch(
            block = {
                if (isFirst) {
                    // Cleared first so a refresh whose top-ad requests fail, or whose slot is
                    // disabled, ends with no top ad rather than the previous one.
                    topAds = null
                    // The four requests start together on viewModelScope and are awaited in pairs:
                    // status and content for the top slot, then status and content for the list
                    // slot.
                    val resAdsTopUn = viewModelScope.async {
                        recommendViewModelAdsTopAsync1()
                    }
                    val resAdsListUn = viewModelScope.async {
                        recommendViewModelAdsListAsync1()
                    }
                    val topAdsInfoState = viewModelScope.async {
                        recommendViewModelAdsTopInfoAsync1()
                    }
                    val listAdsInfoState = viewModelScope.async {
                        recommendViewModelAdsListInfoAsync1()
                    }
                    val resAdsTopUnT = resAdsTopUn.await()
                    val topAdsInfo = topAdsInfoState.await()
                    if (resAdsTopUnT is ResState.Success) {
                        val resAdsTop = resAdsTopUnT.data
                        if (resAdsTop?.enable == true) {
                            if (topAdsInfo is ResState.Success) {
                                // A top ad is built only when the status and content requests both
                                // succeed and the slot is enabled; without banner data it falls
                                // back to an entry with no banner and the "shorts_ads" string.
                                val ownerAds = if (topAdsInfo.data == null) {
                                    AdsBean(null, "shorts_ads", resAdsTop?.height, resAdsTop?.width)
                                } else {
                                    AdsBean(topAdsInfo.data, null, resAdsTop?.height, resAdsTop?.width)
                                }
                                topAds = ShortVideoCommendListBean(state = 0, ads = ownerAds)
                            }
                        }
                    }


                    val resAdsListUnT = resAdsListUn.await()
                    val listAdsInfo = listAdsInfoState.await()
                    if (resAdsListUnT is ResState.Success) {
                        val resAdsList = resAdsListUnT.data
                        if (resAdsList?.enable == true) {
                            if (listAdsInfo is ResState.Success) {
                                adsListW = resAdsList.width
                                adsListH = resAdsList.height
                                // On refresh the cached banners are replaced. isAdsListExit
                                // follows the enable flag whenever the status request succeeds,
                                // even if the content request failed, and keeps its old value when
                                // the status request fails.
                                adsList.clear()
                                listAdsInfo.data?.let {
                                    adsList.addAll(it)
                                }
                            }
                        }
                        isAdsListExit = resAdsList?.enable ?: false
                    }


                } else {
                    // During load-more, the list ad settings are fetched again only when no
                    // banners are cached, for example after an earlier failure.
                    if (adsList.isEmpty()) {
                        val resAdsListUn = viewModelScope.async {
                            recommendViewModelAdsListAsync2()
                        }
                        val listAdsInfoState = viewModelScope.async {
                            recommendViewModelAdsListInfoAsync2()
                        }
                        val resAdsListUnT = resAdsListUn.await()
                        val listAdsInfo = listAdsInfoState.await()
                        if (resAdsListUnT is ResState.Success) {
                            val resAdsList = resAdsListUnT.data
                            if (resAdsList?.enable == true) {
                                if (listAdsInfo is ResState.Success) {
                                    adsListW = resAdsList.width
                                    adsListH = resAdsList.height
                                    listAdsInfo.data?.let {
                                        adsList.addAll(it)
                                    }
                                }
                            }
                            isAdsListExit = resAdsList?.enable ?: false
                        }
                    }
                }

                val imei = DeviceInfoUtils.getIMEI(context)
                val market = AppUtils.getPackageName(context)
                val shortVideoCommendListBody =
                    ShortVideoCommendListBody(imei, packageName = market)
                val result = shortVideoRepository.getShortVideoCommendList(
                    shortVideoCommendListBody
                )
                if (result is ResState.Success) {
                    // A null data value is treated as the end of the feed; a non-null list, even
                    // an empty one, reports that more data may follow.
                    result.data?.let { list ->
                        for (position in list.indices) {
                            val playUrl = list[position].videoUrl
                            // The preload key is the item's offset plus the size of the list it
                            // is appended to, which is empty on a refresh. Nothing is
                            // preloaded when the network flag is false.
                            if (!TextUtils.isEmpty(playUrl) && isNetworkAvailable) {
                                PreloadManager.getInstance(context)
                                    .addPreloadTask(playUrl, (if (isFirst) 0 else commendList.size) + position)
                            }
                        }
                        if (isFirst) {
                            commendList.clear()
                            // Both paths post the same commendList instance, which addAds mutates
                            // afterwards; observers learn of the inserted ads through adsLiveData.
                            commendList.addAll(result.data as MutableList<ShortVideoCommendListBean>)
                            commendRefreshLiveDate.postValue(commendList)
                        } else {
                            commendList.addAll(result.data as MutableList<ShortVideoCommendListBean>)
                            commendListLiveDate.postValue(commendList)
                        }
                        addAds(list)

                        noMoreDataMutableLiveData.postValue(false)
                    } ?: run {
                        noMoreDataMutableLiveData.postValue(true)
                    }

                    // The flag is true on any Success, even when no data came back.
                    if (isFirst) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }
                } else {
                    if (result is ResState.Error) {
                        toastStr.postValue(result.exception.msg)
                        if (!isFirst) {
                            stateMap[RefreshAndMore.STATE_MORE.name] = false
                        } else {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                        }
                    }
                }
            },
            error = {
                if (!isFirst) {//加载更多
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {//刷新
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            },
            complete = {
                refreshAndMoreLiveData.postValue(stateMap)
            },
            false
        )
    }

    /**
     * 刷新
     */
    fun onRefresh(context: Context) {
        // Resetting the ad counters makes addAds place the top ad at index 2 again on the new
        // list.
        isFirst = true
        adsSize = 1
        lastAdsPosition = -1
        getCommentList(context)
    }

    /**
     * 加载更多
     */
    fun onLoadMore(context: Context) {
        isFirst = false
        getCommentList(context)
    }

    /**
     * 跳转到详情页
     */
    fun openFilmDetail(context: Context, position: Int, isFull: Boolean = true) {
        // position must index commendList. The behaviour report is sent only when the item has an
        // id, and the detail screen opens only when the item has an episode id.
        openPosition = position
        val posInfo = commendList[position]
        posInfo.id?.let {
            saveShortVideoRecommendBehavior(context, 1, it.toLong())
        }
        posInfo.episodeId?.apply {
            val episodeId = this.toLong()
            FilmDetailActivity.open(
                context = context,
                filmId = posInfo.id, isFull = isFull,episodeId=episodeId
            )
        }

    }

    /**
     * 保存推荐行为
     */
    fun saveRecommendBehavior(context: Context, position: Int) {
        // Out-of-range positions are ignored here, unlike in openFilmDetail and selectLibState.
        if (commendList.size == 0 || commendList.size <= position) {
            return
        }
        commendList[position].id?.let {
            saveShortVideoRecommendBehavior(
                context,
                2,
                it.toLong()
            )
        }
    }

    /**
     * 切换收藏状态
     */
    fun selectLibState(context: Activity, position: Int) {
        // An added value of null counts as not added; an item without an id does nothing.
        commendList[position].apply {
            if (this.added == true) {
                id?.let { deleteFilmLibraryState(context, it.toLong(), position) }
            } else {
                id?.let { addLibrary(context, it.toLong(), position) }
            }
        }
    }

    /**
     * Builds the query for the top slot's own banner; members get an Error result without any
     * request.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean?> {
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        val map = hashMapOf<String, String>()
        map["clientType"] = "1"
        map["locationId"] = "$adsLocationId"
        val packageName = AppUtils.getPackageName(DqApplication.getInstance())
        map["packageName"] = packageName
        return homePageRepository.getBannerByClientAndLocation(map)
    }


    /**
     * Same query for the list slot, answered by adsRepository with a list of banners.
     */
    suspend fun getOwnAdsList(): ResState<MutableList<BannerBean>?> {
        if (VipHelper.instance.isMember()) {
            return ResState.Error(HandleException(500, ""))
        }
        val map = hashMapOf<String, String>()
        map["clientType"] = "1"
        map["locationId"] = adsListLocationId.toString()
        val packageName = AppUtils.getPackageName(DqApplication.getInstance())
        map["packageName"] = packageName
        return adsRepository.getAdsBannerList(map)
    }

    /**
     * Returns the current cursor and advances it, wrapping so the indexes cycle: with 3 banners
     * the calls return 0, 1, 2, 0, 1, 2. A cursor left beyond a shrunken list yields 0.
     */
    fun getOwnAdsListIndex(): Int {
        val temp = mOwnAdsListIndex
        if (adsList.size > mOwnAdsListIndex) {
            mOwnAdsListIndex++
        } else {
            mOwnAdsListIndex = 0 + 1
        }
        if (temp >= adsList.size) {
            return 0
        }
        return temp

    }

    /**
     * Maps show to report type 2 and anything else to 1; a null banner or a null id sends nothing.
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean) {
        ownerAds?.id?.let { showAds(it.toLong(), if (show) 2 else 1) }
    }

    /**
     * 上报广告展示
     */
    private fun showAds(data: Long, type: Int = 1) {
        // Runs on the IO dispatcher inside viewModelScope, so the report is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            clickBanner(data, type)
        }
    }

    /**
     * Width and height of the list slot, taken from its status response. They stay null until a
     * status request succeeds with enable true, and addAds passes them into each list AdsBean.
     */
    var adsListW: Int? = null
    var adsListH: Int? = null
}
