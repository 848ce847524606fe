/*
 * Backs a screen about one film worker, picked by id, and shows the worker's profile, a paged list
 * of works, a collection state and one ad slot. Each result is posted to a LiveData field for the
 * activity to observe. initData starts the separate requests without waiting for one another.
 * onRefresh and onLoadMore set page and isFirst, then call getWorks. Collection toggles are
 * optimistic: the state is flipped and sent on LiveDataBus before the request, and flipped back if
 * it fails.
 */
package com.nornelix.daqiandy.ui.charactertopic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.AdsClickUtil
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.CollectionStateBean
import com.nornelix.daqiandy.bean.FilmWorkerInfoBean
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.bean.WorksBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.ui.collection.CollectionRepository
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CharacterTopicViewModel : BaseViewModel() {
    /**
     * Must be set before initData or any request, because it is sent as movieWorkerId and inside
     * every CollectionStateBody.
     */
    var id: Long = 0 //演员id
    var redirectType: String = ""
    /**
     * The repositories are created on first use, so a screen that never reaches the ad or
     * collection code never builds those objects.
     */
    private val characterTopicRepository: CharacterTopicRepository by lazy {
        CharacterTopicRepository()
    }
    private val collectionRepository: CollectionRepository by lazy {
        CollectionRepository()
    }
    private val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }
    private val homePageRepository: HomePageRepository by lazy {
        HomePageRepository()
    }

    var filmWorkerInfo: FilmWorkerInfoBean? = null //演员信息
    var filmWorkerInfoLiveData: MutableLiveData<FilmWorkerInfoBean> = MutableLiveData()

    /**
     * getWorks reads page and isFirst but does not change isFirst; onRefresh and onLoadMore set
     * both of them first.
     */
    var page = 1 //页码
    var isFirst = true //是否是第一页
    /**
     * worksLiveData and loadDataLiveData both post this same list object, so observers hold a live
     * reference to it.
     */
    var works: MutableList<WorksBean> = ArrayList()  //作品集合
    var worksLiveData = MutableLiveData<List<WorksBean>>() //data有变化时用于刷新

    var collectState = 0 //收藏状态
    var collectStateLiveData: MutableLiveData<Int> = MutableLiveData()
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>() //刷新和加载更多状态
    var loadDataLiveData: MutableLiveData<RecycleViewLoadDataBean<List<WorksBean>>> =
        MutableLiveData() //加载更多用

    var filmTotalNum = 0 //总数
    var filmTotalNumLiveDate: MutableLiveData<Int> = MutableLiveData() //作品数总数livedata
    var noMoreDataMutableLiveData: MutableLiveData<Boolean> = MutableLiveData() //是否还有更多数据

    var adsLiveData: MutableLiveData<AdsBean?> = MutableLiveData() //广告信息

    /**
     * Collection state is only requested when logged in; the other three requests always start,
     * each in its own launch.
     */
    fun initData() {
        getFilmWorkerInfo()
        getWorks()
        if (isLogin()) {
            getCollectionState()
        }
        getAdsInfo()
    }

    fun getFilmWorkerInfo() {
        launch({
            val result = characterTopicRepository.getFilmWorkerInfo(id.toString())
            // Only a non-null data payload updates the cached bean and the LiveData; a success
            // with null data changes nothing.
            if (result is ResState.Success) {
                result.data?.let {
                    filmWorkerInfo = it
                    filmWorkerInfoLiveData.postValue(it)
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, false)
    }

    fun getWorks() {
        val paramsMap = HashMap<String, String>()
        paramsMap["movieWorkerId"] = id.toString()
        paramsMap["page"] = page.toString()
        paramsMap["size"] = "10"
        paramsMap["clientType"] = "1"
        paramsMap["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        val stateMap = HashMap<String, Boolean>()
        // Captures the mode at call time, so the callbacks still know whether this call was a
        // refresh even if isFirst changes before the response arrives.
        val isFirst = this.isFirst
        launch({
            val filmWorksBean = characterTopicRepository.getWorks(paramsMap)
            if (filmWorksBean is ResState.Success) {
                filmWorksBean.data?.run {
                    if (rows!!.isNotEmpty()) {
                        val list = rows as MutableList<WorksBean>
                        if (isFirst) {
                            works.clear()
                            works.addAll(list)
                            worksLiveData.postValue(works)
                        } else {
                            // The old size is the insert position: with 10 loaded and 10 more
                            // arriving, index 10 is posted with the 20-item list.
                            val index = works.size
                            works.addAll(list)
                            loadDataLiveData.postValue(RecycleViewLoadDataBean(index, works))
                        }
                        // The total is re-posted only when it changes, which avoids redundant
                        // LiveData updates on every page.
                        if (total != null && filmTotalNum.toLong() != total) {
                            filmTotalNum = total!!.toInt()
                            filmTotalNumLiveDate.postValue(filmTotalNum)
                        }
                    }
                }
                // On an empty load-more page, the increment from onLoadMore is undone so the next
                // attempt asks for the same page. An empty refresh clears the list and posts it
                // empty.
                if (filmWorksBean.data?.rows.isNullOrEmpty()) {
                    if (!isFirst) {
                        page--
                    } else {
                        works.clear()
                        worksLiveData.postValue(works)
                    }
                }
                // A success marks the current mode as done even when no rows came back.
                if (isFirst) {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    stateMap[RefreshAndMore.STATE_MORE.name] = true
                }
                // The list is reported as ended once pages is at most page, for example pages 3
                // and page 3. If both values are missing they default to 0, which also reports the
                // end.
                if ((filmWorksBean.data?.pages ?: 0) <= (filmWorksBean.data?.page ?: 0)) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }
            } else if (filmWorksBean is ResState.Error) {
                // On an error result the page rollback and the false state follow the same rule as
                // the second lambda below.
                toastStr.postValue(filmWorksBean.exception.msg)
                if (!isFirst) {
                    page--
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, {
            // This second lambda passed to launch repeats the rollback: it decrements page for
            // load-more and marks the mode as failed.
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // This third lambda posts whichever single entry the earlier branches put into
            // stateMap.
            refreshAndMoreLiveData.postValue(stateMap)
        }, isFirst)
    }

    fun onRefresh() {
        isFirst = true
        // A refresh always restarts from page 1, and getWorks then replaces the list instead of
        // appending to it.
        page = 1
        getWorks()
    }

    fun onLoadMore() {
        isFirst = false
        // The page is raised before the request; getWorks lowers it again on an empty page or a
        // failure.
        page++
        getWorks()
    }

    fun clickItem(context: Context, position: Int) {
        // position indexes works directly, so it must lie within the list currently loaded.
        val bean = works[position]
        val id = bean.id
        FilmDetailActivity.open(context, id)
    }

    fun getCollectionState() {
        launch({
            val result = getCollectionStateReq()
            if (result is ResState.Success) {
                result.data?.let {
                    collectState = it.status
                    collectStateLiveData.postValue(collectState)
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {}, {})
    }

    /**
     * Used by both getCollectionState and clickCollectionLogin, with the same id and redirectType.
     */
    suspend fun getCollectionStateReq(): ResState<CollectionStateBean> {
        val req = CollectionStateBody(id, redirectType)
        return collectionRepository.getCollectionState(req)
    }

    fun setCollectionState(status: Int) {
        // A status of 0 means not collected and sends true on collection_cancel, while 1 sends
        // false. Any other value is ignored.
        when (status) {
            0 -> {
                collectState = 0
                collectStateLiveData.postValue(0)
                // 如果是删除则通知
                LiveDataBus.get().with("collection_cancel", Boolean::class.java).postValue(true)
            }
            1 -> {
                collectState = 1
                collectStateLiveData.postValue(1)
                LiveDataBus.get().with("collection_cancel", Boolean::class.java).postValue(false)
            }
        }
    }

    /**
     * Reloads the status from the server before toggling, so that after a login the toggle starts
     * from the server's state, not a stale local one.
     */
    fun clickCollectionLogin(activity: CharacterTopicActivity) {
        launch({
            val result = getCollectionStateReq()
            if (result is ResState.Success) {
                result.data?.let {
                    collectState = it.status
                    clickCollection(activity)
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {}, {})
    }

    fun clickCollection(activity: CharacterTopicActivity) {
        // When logged out this only starts login and leaves the state unchanged. Otherwise a
        // collectState of 0 adds, and any other value deletes.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(activity)
            return
        }
        UMEventUtil.collectionEvent(1)
        if (collectState == 0) {
            addCollection(activity)
        } else {
            deleteCollection()
        }
    }

    /**
     * The tip and state 1 are shown before the request, and either failure path sets the state
     * back to 0.
     */
    fun addCollection(activity: CharacterTopicActivity) {
        toastCenterStr.postValue(activity.getString(R.string.add_collection_tip))
        setCollectionState(1)
        val req = CollectionStateBody(id, redirectType)
        launch({
            val result = collectionRepository.addCollection(req)
            if (result is ResState.Success) {
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
                setCollectionState(0)
            }
        }, {
            setCollectionState(0)
        }, {}, false)
    }

    fun deleteCollection() {
        // This mirrors addCollection: it shows 0 at once and restores 1 if the request fails.
        setCollectionState(0)
        val req = CollectionStateBody(id, redirectType)
        launch({
            val result = collectionRepository.deleteCollection(req)
            if (result is ResState.Success) {
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
                setCollectionState(1)
            }
        }, {
            setCollectionState(1)
        }, {}, false)
    }

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        val anInt: Int = kotlin.random.Random(System.currentTimeMillis().toInt()).nextInt()
        // Builds a request code from a time-seeded random int, for example nextInt -5 gives 6.
        val result = Math.abs(anInt) + 1
        // The observer is tied to the activity's lifecycle and runs callback only when
        // login_success carries this same code, so login results meant for other callers are
        // ignored.
        LiveDataBus.get().with("login_success", Int::class.java).observe(context) {
            LogUtils.d("requestCode===${result}  it=$it")
            if (it == result) {
                callback()
            }
        }
        LoginModelModel.instance.oneKeyLogin(context, result)
    }

    /**
     * 获取广告信息
     */
    fun getAdsInfo() {
        // Members never trigger an ad request, so adsLiveData is never posted for them.
        if (VipHelper.instance.isMember()) {
            return
        }
        launch({
            val adsStateBean = getAdsState()
            if (adsStateBean is ResState.Success) {
                adsStateBean.data?.run {
                    // The own banner is fetched only when the slot is enabled. If it has no data,
                    // the AdsBean carries only the source key. Both forms take height and width
                    // from the ad state.
                    if (enable) {
                        val own = getOwnAdsInfo()
                        // A failed banner request posts nothing, so the ad slot stays empty.
                        if (own is ResState.Success) {
                            //没有自有广告时只传广告来源
                            val ads = if (own.data == null) {
                                AdsBean(null, "feature_details_ads", adsStateBean.data?.height, adsStateBean.data?.width)
                            } else {
                                AdsBean(own.data, null, adsStateBean.data?.height, adsStateBean.data?.width)
                            }
                            adsLiveData.postValue(ads)
                        }
                    }
                }
            }
        }, {}, {}, false, false)
    }

    /**
     * Uses the same location id as getAdsState, so the enable flag and the banner refer to the
     * same slot.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        val id = getAdsLocationId()
        val paramsMap = HashMap<String, String>()
        paramsMap["clientType"] = "1"
        paramsMap["locationId"] = id.toString()
        paramsMap["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        return homePageRepository.getBannerByClientAndLocation(paramsMap)
    }

    suspend fun getAdsState(): ResState<AdsStateBean> {
        val id = getAdsLocationId()
        return adsRepository.getAdsState(id)
    }

    private fun getAdsLocationId(): Int {
        return 1015 //广告位id
    }

    /**
     * show true reports action 2, and false reports action 1 and then opens the ad. The report is
     * sent only when the banner and its id are non-null, but clickOwnAds is called even with a
     * null banner.
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean, characterTopicActivity: CharacterTopicActivity) {
        ownerAds?.let {
            it.id?.let { id ->
                showAds(id.toLong(), if (show) 2 else 1)
            }
        }
        if (!show) {
            AdsClickUtil.clickOwnAds(characterTopicActivity, ownerAds)
        }
    }

    private fun showAds(id: Long, action: Int = 1) {
        // Runs on the IO dispatcher inside viewModelScope. Exceptions are only logged, so a failed
        // report does not reach the UI.
        viewModelScope.launch((Dispatchers.IO)) {
            try {
                LogUtils.d("clickBanner====viewModelScope====$id")
                val bannerClickBody = BannerClickBody(id, action)
                homePageRepository.bannerClick(bannerClickBody)
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }
}
