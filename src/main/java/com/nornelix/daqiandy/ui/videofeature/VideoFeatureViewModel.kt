/*
 * Drives a film feature screen in one of two modes chosen by type: a server-paged list of a film
 * category, or the user's like list sorted on the device. In category mode getData loads the
 * category header, the first content page and, when logged in, the collection state.
 * getFilmTypeContent reads the shared page, isFirst and orderType fields, which onRefresh,
 * onLoadMore and updateSelectType set before calling it. Collection changes update collectState
 * first and set it back if the request fails. Ads are requested in both modes unless the user is a
 * member.
 */
package com.nornelix.daqiandy.ui.videofeature

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.AdsClickUtil
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.bean.CategoryContentBean
import com.nornelix.daqiandy.bean.CollectionStateBean
import com.nornelix.daqiandy.bean.FilmCategoryBean
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.ui.collection.CollectionRepository
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers set id, type and redirectType before getData, since every request built here reads those
 * fields.
 */
class VideoFeatureViewModel  : BaseViewModel() {

    // 影片分类
    private val videoFeatureRepository: VideoFeatureRepository by lazy { VideoFeatureRepository() }
    private val collectionRepository: CollectionRepository by lazy { CollectionRepository() }
    internal val homePageRepository by lazy { HomePageRepository() }
    private val adsRepository: AdsRepository by lazy { AdsRepository() }
    /**
     * id is sent as categoryId for the film list and, with redirectType, in every
     * CollectionStateBody; getData treats type 0 as category mode and any other value as like-list
     * mode.
     */
    var id = 0L
    var type = 0
    var redirectType = "1"
    /**
     * filmCategory and filmCategoryContent keep the latest values that these LiveData fields
     * publish.
     */
    var filmCategoryLiveData = MediatorLiveData<FilmCategoryBean>()
    var filmCategoryContentLiveData = MediatorLiveData<List<CategoryContentBean>>()
    var filmCategory: FilmCategoryBean? = null
    var filmCategoryContent: MutableList<CategoryContentBean> = mutableListOf()
    /**
     * page is 1-based; isFirst true makes the next result replace filmCategoryContent, false makes
     * it append.
     */
    var page = 1
    var isFirst = true
    var orderType = 1
    var collectState = 0 //收藏状态 （0，1）（未收藏，收藏）
    var collectStateLiveData = MutableLiveData<Int>()
    /**
     * Each posted map holds a single key, a RefreshAndMore name, mapped to true when the request
     * went through and false when it failed.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    /**
     * Carries the list size before an append together with the whole grown list.
     */
    var loadDataLiveData = MutableLiveData<RecycleViewLoadDataBean<List<CategoryContentBean>>>()
    var filmTotalNum = 0
    var filmTotalNumLiveDate = MutableLiveData<Int>()
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    var userLikeLiveData = MutableLiveData<List<UserLikeBean>>()
    var userLikeSortLiveData = MutableLiveData<List<UserLikeBean>>()
    /**
     * userLikeData is sorted in place by getUpdateData, while userLikeDefaultData keeps the server
     * order so that sort value 1 can restore it.
     */
    var userLikeData = mutableListOf<UserLikeBean>()
    var userLikeDefaultData = mutableListOf<UserLikeBean>()
    var adsLiveData = MutableLiveData<AdsBean>()

    /**
     * get Data
     */
    fun getData() {
        if (type == 0) {
            // Get the movie information corresponding to the ID
            getFilmTypeMsg()
            // Get the movie list under the category corresponding to the ID
            getFilmTypeContent()
            // The collection status is only asked for when a user is logged in.
            if (isLogin()) {
                getCollectionState()
            }
        } else {
            getUserLike()
        }
        // ads
        getAdsInfo()
    }

    /**
     * Get the movie information corresponding to the ID
     */
    fun getFilmTypeMsg() {
        launch(
            {
                // This local string shadows the Long id field for the request.
                val id = id.toString()
                val resData = videoFeatureRepository.getFilmTypeMsg(id)
                when (resData) {
                    is ResState.Success -> {
                        // A success with null data leaves filmCategory and its LiveData unchanged.
                        resData.data?.let {
                            filmCategory = it
                            filmCategoryLiveData.postValue(it)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                    }
                }
            },
            {

            },
            {

            },
            false
        )
    }

    /**
     * Get the movie list under the category corresponding to the ID
     */
    fun getFilmTypeContent() {
        // The page size is fixed at 30; after one onLoadMore from the first page, this sends
        // page=2 with the current orderType.
        val param = HashMap<String, String>()
        param["page"] = page.toString()
        param["size"] = "30"
        param["categoryId"] = id.toString()
        param["orderType"] = orderType.toString()
        param["clientType"] = "1"
        // Filled by whichever branch runs and posted by the last block passed to launch.
        val dataState = HashMap<String, Boolean>()
        launch(
            {
                val resData = videoFeatureRepository.getFilmTypeContent(param)
                when (resData) {
                    is ResState.Success -> {
                        val data = resData.data
                        if (data?.rows != null && data.rows!!.isNotEmpty()) {
                            val rows = data.rows!! as MutableList<CategoryContentBean>
                            // On refresh or a sort change the list is replaced and published whole
                            // through filmCategoryContentLiveData.
                            if (isFirst) {
                                filmCategoryContent.clear()
                                filmCategoryContent.addAll(rows)
                                filmCategoryContentLiveData.postValue(filmCategoryContent)
                            } else {
                                // For example, with 30 rows already shown, beforeSize is 30 and
                                // the list grows to 60 before it is posted.
                                val beforeSize = filmCategoryContent.size
                                filmCategoryContent.addAll(rows)
                                loadDataLiveData.postValue(
                                    RecycleViewLoadDataBean(
                                        beforeSize,
                                        filmCategoryContent
                                    )
                                )
                            }
                            // The total is posted only when the server reports a new value.
                            if (data.total != null && filmTotalNum != data.total) {
                                filmTotalNum = data.total!!
                                filmTotalNumLiveDate.postValue(filmTotalNum)
                            }
                        }
                        // An empty load-more page takes back the increment from onLoadMore; if
                        // page 4 comes back empty, page returns to 3 and the next load-more asks
                        // for 4 again.
                        if (data?.rows == null || data.rows!!.isEmpty()) {
                            if (!isFirst) {
                                page--
                            }
                        }
                        if (isFirst) {
                            dataState[RefreshAndMore.STATE_REFRESH.name] = true
                        } else {
                            dataState[RefreshAndMore.STATE_MORE.name] = true
                        }
                        // No more data is flagged when the reported page count is not above the
                        // current page; when both are missing they default to 0, so 0 <= 0 flags
                        // it.
                        if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                            noMoreDataMutableLiveData.postValue(true)
                        } else {
                            noMoreDataMutableLiveData.postValue(false)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                        // A failed load-more rolls back page as the empty-page case does; a failed
                        // refresh leaves page at 1.
                        if (!isFirst) {
                            page--
                            dataState[RefreshAndMore.STATE_MORE.name] = false
                        } else {
                            dataState[RefreshAndMore.STATE_REFRESH.name] = false
                        }
                    }
                }
            },
            {
                // This second block repeats the Error branch's rollback and failure flag.
                if (!isFirst) {
                    page--
                    dataState[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    dataState[RefreshAndMore.STATE_REFRESH.name] = false
                }
            },
            {
                // Posts the refresh or load-more result once the request has finished, whichever
                // way it ended.
                refreshAndMoreLiveData.postValue(dataState)
            },
            isFirst
        )
    }

    /**
     * Shared by getCollectionState and clickCollectionLogin, so both read the status for the same
     * id and redirectType.
     */
    suspend fun getCollectionStateReq(): ResState<CollectionStateBean?> {
        val requestBody = CollectionStateBody(id, redirectType)
        return collectionRepository.getCollectionState(requestBody)
    }

    fun getCollectionState() {
        launch(
            {
                val resData = getCollectionStateReq()
                when (resData) {
                    is ResState.Success -> {
                        resData.data?.let {
                            collectState = it.status
                            collectStateLiveData.postValue(collectState)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                    }
                }
            },
            {

            },
            {

            },
            false
        )
    }

    /**
     * Click to collect
     */
    fun clickCollection(activity : VideoFeatureActivity) {
        // Determine whether the user is logged in or not
        if (!isLogin()) {
            // When no user is logged in, only the login flow starts and the collection stays as it
            // is.
            LoginModelModel.instance.oneKeyLogin(activity)
            return
        }
        // The event is logged before the state is switched, whichever way the switch goes.
        UMEventUtil.collectionEvent(2)
        // collectState 0 means not collected, so a click adds; any other value deletes.
        if (collectState == 0) {
            addCollection(activity)
        } else {
            deleteCollection()
        }
    }


    /**
     * Reads the server status into collectState before toggling, so the switch starts from the
     * server's value rather than a local one that may be outdated.
     */
    fun clickCollectionLogin(activity : VideoFeatureActivity) {
        launch(
            {
                val resData = getCollectionStateReq()
                when (resData) {
                    is ResState.Success -> {
                        resData.data?.let {
                            collectState = it.status
                            // clickCollection checks the login again before switching.
                            clickCollection(activity)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                    }
                }
            },
            { },
            { },
            false
        )
    }

    fun addCollection(activity : VideoFeatureActivity) {
        // The tip and the collected state appear before the request is sent; a failed request sets
        // the state back to 0.
        toastCenterStr.postValue(activity.getString(R.string.add_collection_tip))
        setCollectionState(1)
        val requestBody = CollectionStateBody(id, redirectType)
        launch(
            {
                val resData = collectionRepository.addCollection(requestBody)
                when (resData) {
                    is ResState.Success -> {

                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                        setCollectionState(0)
                    }
                }
            },
            {
                setCollectionState(0)
            },
            {

            },
            false
        )
    }

    // cancel the collection
    fun deleteCollection() {
        // The uncollected state is shown first; an error puts it back to 1.
        setCollectionState(0)
        val requestBody = CollectionStateBody(id, redirectType)
        launch(
            {
                val resData = collectionRepository.deleteCollection(requestBody)
                when (resData) {
                    is ResState.Success -> {

                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                        setCollectionState(1)
                    }
                }
            },
            {
                setCollectionState(1)
            },
            {

            },
            false
        )
    }

    /**
     * 切换刷新数据
     */
    fun onRefresh() {
        // A refresh always starts again from page 1 and replaces the list.
        isFirst = true
        page = 1
        getFilmTypeContent()
    }

    /**
     * 切换加载更多数据
     */
    fun onLoadMore() {
        // Sets append mode and moves to the next page; an empty or failed result moves page back.
        isFirst=false
        page++
        getFilmTypeContent()
    }

    /**
     * 设置收藏状态
     */
    fun setCollectionState(state: Int) {
        // Only 0 and 1 change anything. The collection_cancel channel gets true when the item is
        // uncollected and false when it is collected.
        when (state) {
            0 -> {
                collectState = 0
                collectStateLiveData.postValue(0)
                LiveDataBus.getInstance().getChannel("collection_cancel", Boolean::class.java).postValue(true)
            }
            1 -> {
                collectState = 1
                collectStateLiveData.postValue(1)
                LiveDataBus.getInstance().getChannel("collection_cancel", Boolean::class.java).postValue(false)
            }
        }
    }


    suspend fun getUserLikeReq(): ResState<out List<UserLikeBean>?> {
        return homePageRepository.getUserLike()
    }

    /**
     * Get the user like list
     */
    fun getUserLike() {
        val dataState = HashMap<String, Boolean>()
        launch(
            {
                val resData = getUserLikeReq()
                when (resData) {
                    is ResState.Success -> {
                        val data = resData.data
                        // A non-empty result becomes the working list and is also copied into
                        // userLikeDefaultData; an empty or null result leaves both lists
                        // unchanged.
                        if (data != null && data.isNotEmpty()) {
                            userLikeData = data as MutableList<UserLikeBean>
                            userLikeDefaultData.addAll(userLikeData)
                            userLikeLiveData.postValue(userLikeData)
                        }
                        dataState[RefreshAndMore.STATE_REFRESH.name] = true
                        // The like list comes in a single request, so each success also flags that
                        // there is no more data.
                        noMoreDataMutableLiveData.postValue(true)
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resData.exception.msg)
                        // An Error result still reports the refresh as true; only the second block
                        // reports false.
                        dataState[RefreshAndMore.STATE_REFRESH.name] = true
                    }
                }
            },
            {
                dataState[RefreshAndMore.STATE_REFRESH.name] = false
            },
            {
                refreshAndMoreLiveData.postValue(dataState)
            },
            isFirst
        )

    }



    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // The request code comes from a Random seeded with the current time, passed through abs
        // and then plus one.
        val random = Random(System.currentTimeMillis().toInt())
        val loginActivityRequest =
            abs(random.nextInt()) + 1
        //Observe whether the login is successful
        LiveDataBus.getInstance().getChannel("login_success", Int::class.java).observe(context) {
            if (it == loginActivityRequest) {
                callback.invoke()
            }
        }
        LoginModelModel.instance.oneKeyLogin(context, loginActivityRequest)
    }

    /**
     * Update the selected sort type
     */
    fun updateSelectType(item: BottomSelectItemBean) {
        // Like-list mode sorts the loaded list locally; in any other mode the list is fetched
        // again from page 1 with the chosen orderType.
        if (type == 1) {
            getUpdateData(item)
        } else {
            page = 1
            isFirst = true
            orderType = item.value
            getFilmTypeContent()
        }
    }

    private fun getUpdateData(item: BottomSelectItemBean) {
        // 1 restores the server order, 2 puts the newest createTime first, 3 sorts by pv ascending
        // and 4 by pv descending through negation, with a null pv counted as 0 in both.
        when (item.value) {
            1 -> {
                userLikeData.clear()
                userLikeData.addAll(userLikeDefaultData)
            }
            2 -> {
                // Lists with fewer than two items are not sorted.
                if (userLikeData.size > 1) {
                    userLikeData.sortByDescending { it.createTime }
                }
            }
            3 -> {
                if (userLikeData.size > 1) {
                    userLikeData.sortBy { it.pv ?: 0 }
                }
            }
            4 -> {
                if (userLikeData.size > 1) {
                    userLikeData.sortBy { -(it.pv ?: 0) }
                }
            }
        }
        // This uses setValue rather than postValue, so updateSelectType must run on the main
        // thread in like-list mode.
        userLikeSortLiveData.value = userLikeData
    }

    /**
     * One fixed ad location id is used both for the ad-state request and for the own-banner
     * request.
     */
    private fun getAdsLocationId(): Int = 1015

    /**
     * 广告位点击，展示
     */
    private fun showAds(data: Long, type: Int = 1) {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            VideoFeatureViewModelShowAds1(data, this@VideoFeatureViewModel, type)(this)
        }
    }

    suspend fun getAdsState(): ResState<AdsStateBean?> {
        val locationId = getAdsLocationId()
        return adsRepository.getAdsState(locationId)
    }

    /**
     * Asks for this app's own banner for the location, giving the client type and the package name
     * of the running app.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean?> {
        val locationId = getAdsLocationId()
        val params = HashMap<String, String>()
        params["clientType"] = "1"
        params["locationId"] = locationId.toString()
        val packageName = AppUtils.getPackageName(DqApplication.getInstance())
        params["packageName"] = packageName
        return homePageRepository.getBannerByClientAndLocation(params)
    }


    /**
     * Load the ads when the ad slot is enabled
     */
    fun getAdsInfo() {
        // Members never get an ad request.
        if (VipHelper.instance.isMember()) {
            return
        }
        launch(
            {
                val adsState = getAdsState()
                // An ad is published only when the state request succeeds and its enable flag is
                // exactly true.
                if (adsState !is ResState.Success) return@launch
                if (adsState.data?.enable != true) return@launch
                // 获取自有广告
                val ownerAdsState = getOwnAdsInfo()
                if (ownerAdsState is ResState.Success) {
                    // When no own banner is returned, the AdsBean holds the "feature_details_ads"
                    // name and a null banner; otherwise it holds the banner. Both use the slot
                    // height and width from the ad state.
                    val adsBean = if (ownerAdsState.data == null) {
                        AdsBean(
                            null,
                            "feature_details_ads",
                            adsState.data?.height,
                            adsState.data?.width
                        )
                    } else {
                        AdsBean(
                            ownerAdsState.data,
                            null,
                            adsState.data?.height,
                            adsState.data?.width
                        )
                    }
                    adsLiveData.postValue(adsBean)
                }
            },
            { },
            { },
            false,
            false
        )
    }

    /**
     * show true reports the banner id with type 2; show false reports it with type 1 and also
     * hands the banner to AdsClickUtil.clickOwnAds.
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean, videoFeatureActivity  : VideoFeatureActivity) {
            // With no banner id nothing is reported, but the show false path still goes to
            // clickOwnAds.
            ownerAds?.id?.let {
                showAds(it.toLong(),if (show) 2 else 1)
            }
        if(!show) {
            AdsClickUtil.clickOwnAds(videoFeatureActivity, ownerAds)
        }

    }
}
