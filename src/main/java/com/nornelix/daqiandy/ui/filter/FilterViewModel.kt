/*
 * Drives a filter screen that loads filter condition groups and a paged list of matching films,
 * and publishes them through LiveData. Results are mirrored into multipleFilterList as
 * MultipleFilterBean rows: the condition header is at index 0 and film rows follow it.
 * getSearchCondition first shows cached conditions and films, then fetches fresh conditions, picks
 * the first value of each group, and chains into getSearchConditionFilm. isRequest gates
 * onRefresh, onLoadMore and selectCondition until the previous request ends, while isFirst and
 * page decide whether a response replaces the list or appends a page. It also fetches search tips,
 * reads an ad config for slot 12 and submits movie source requests.
 */
package com.nornelix.daqiandy.ui.filter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.config.TeenagerUtil
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.FilterConditionBean
import com.nornelix.daqiandy.bean.MultipleFilterBean
import com.nornelix.daqiandy.bean.SearchCondition
import com.nornelix.daqiandy.bean.SearchConditionBean
import com.nornelix.daqiandy.bean.SearchConditionFilm
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.requestBody.MovieSourceApplyBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.search.SearchRepository
import com.nornelix.daqiandy.utils.NetCacheUtils

class FilterViewModel : BaseViewModel() {

    private val filterRepository: FilterRepository by lazy {
        FilterRepository()
    }
    private val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }
    /**
     * Set by getAdState to the ad config for slot 12 whenever one is found; its status is what
     * interViewLiveData carries.
     */
    var interViewBean: AdsMaxStateBean? = null
    /**
     * Condition groups as last received; index i must line up with conditionList[i], which
     * getSelectConditionTxt relies on when it indexes both.
     */
    var conditionData: MutableList<SearchConditionBean> = mutableListOf()
    /**
     * One-based page number: onRefresh and selectCondition reset it to 1 and onLoadMore increments
     * it. A failed or empty follow-up page decrements it, so the next load-more asks for the same
     * page again.
     */
    var page = 1
    var size = 30
    /**
     * True when the current selection differs from the conditionListTemp snapshot, compared by
     * toString; it is sent with the film click event.
     */
    var isSort = false
    /**
     * Keys are RefreshAndMore names, and each value tells whether that refresh or load-more
     * succeeded.
     */
    var refreshAndMoreLiveData: MutableLiveData<HashMap<String, Boolean>> = MutableLiveData()
    /**
     * True for a refresh or a new selection, where the response rebuilds the film row; false for
     * load-more, where the response appends a row.
     */
    var isFirst = true
    var searchFilmData: MutableList<SearchConditionFilm> = mutableListOf()
    /**
     * One (level, value) pair per condition group, holding the current selection; it is sent as
     * the items[i] request parameters.
     */
    var conditionList: MutableList<FilterConditionBean> = mutableListOf()
    /**
     * Copy of the default selection taken in initCondition, used only to compute isSort.
     */
    var conditionListTemp: MutableList<FilterConditionBean> = mutableListOf()
    var loading1LiveData = SingleLiveEvent<Boolean>()
    var skeletonViewLiveData = SingleLiveEvent<Boolean>()
    var searchTipLiveData = MutableLiveData<String>()
    /**
     * Adapter rows: the type 0 header with the condition groups first, then type 1 film rows.
     */
    var multipleFilterList: MutableList<MultipleFilterBean> = mutableListOf()
    var multipleFilterLiveData = MutableLiveData<List<MultipleFilterBean>>()
    var multipleFilterFilmLiveData = MutableLiveData<List<MultipleFilterBean>>()

    var multipleMoreFilmLiveData = MutableLiveData<List<MultipleFilterBean>>()

    var selectConditionLiveData = MutableLiveData<String>()
    var conditionCacheKey = "filter_conditionCacheKey"
    var conditionFilmCacheKey = "filter_conditionFilmCacheKey"
    /**
     * Ensures the disk cache is read only on the first getSearchCondition call.
     */
    var initCondition = true
    /**
     * True while getSearchCondition runs; the delayed handler message posts false to the skeleton
     * only while it is still true.
     */
    var isLoad = true
    /**
     * Set when the server's page is not below its pages count, e.g. pages 3 and page 3 gives true.
     */
    var noMoreData = false
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()


    private val searchRepository: SearchRepository by lazy {
        SearchRepository()
    }


    /**
     * Runs on the main looper. initData sends message 1 after 300 ms, and only that message is
     * acted on.
     */
    private var handle: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                LogUtils.d("handle===end===" + isLoad)

                if (isLoad)
                    skeletonViewLiveData.postValue(false)
            }
        }
    }

    /**
     * Sends a MovieSourceApplyBody with type 0 and the Firebase token, then toasts the success
     * string or the error message.
     */
    fun applyCreateMovies(name: String, countryName: String, language: String) {
        launch({
            val myToken = AndroidHttpConfig.getFireBaseToken()
            val searchConditionBean =
                searchRepository.applyCreateMovies(
                    MovieSourceApplyBody(
                        name,
                        countryName,
                        language,
                        0,
                        myToken
                    )
                )
            when (searchConditionBean) {
                is ResState.Success -> {
                    toastStr.postValue(
                        DqApplication.getInstance().getString(R.string.report_success)
                    )
                }
                is ResState.Error -> {
                    toastStr.postValue(
                        searchConditionBean?.exception?.msg
                    )
                }
            }
        }, {

        }, {
        }, false, false)
    }

    /**
     * Posts true to skeletonViewLiveData and marks the refresh as failed in
     * refreshAndMoreLiveData.
     */
    fun cancelLoading() {
        skeletonViewLiveData.postValue(true)
        val map = HashMap<String, Boolean>()
        map[RefreshAndMore.STATE_REFRESH.name] = false
        refreshAndMoreLiveData.postValue(map)
    }


    /**
     * Logs event 3 with the current isSort value, then opens the detail screen by film id.
     */
    fun clickFilm(context: FragmentActivity?, bean: SearchConditionFilm) {
        UMEventUtil.FilterFragmentEvent(3, isSort)
        FilmDetailActivity.open(context, bean.id)

    }

    /**
     * Returns at once once the insert-find state has been saved, which reportUser does. Otherwise
     * it uses the global ad config if it was already fetched, or fetches it and stores it globally
     * so later calls skip the network. A null status posts false.
     */
    fun getAdState(context: Context) {
        if (AdsConfig.getAdsInsertFindState()) {
            return
        }

        launch({
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                val bean = AdsConfig.getAdsConfigBean(12)
                if (bean != null) {
                    interViewBean = bean
                    interViewLiveData.postValue(bean.status == true)
                }
            } else {
                LogUtils.i(
                    "全局获取广告配置方法调用 --" + javaClass.simpleName + " " +
                            ::getAdState.name + "()"
                )

                val packageName = AppUtils.getPackageName(context)
                val engAdsConfigBean = adsRepository.getAllQueryIds(packageName)
                when (engAdsConfigBean) {
                    is ResState.Success -> {
                        AdsConfig.ALL_ADS_CONFIG = engAdsConfigBean.data
                        AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                        val bean = AdsConfig.getAdsConfigBean(12)
                        if (bean != null) {
                            interViewBean = bean
                            interViewLiveData.postValue(bean.status == true)
                        }
                    }
                    is ResState.Error -> {
                        LogUtils.d(engAdsConfigBean.exception.msg.toString())
                    }
                }
            }


        }, {
            LogUtils.d(it.msg.toString())
        }, {
        }, false, false)
    }

    /**
     * False while a condition or film request is in flight. It is set back to true when the
     * request completes or fails.
     */
    var isRequest = false

    fun getSearchCondition() {
        isRequest = false

        launch({

            isLoad = true
            // First pass only: renders cached conditions and films before the network answers.
            if (initCondition) {
                initCondition = false

                val conditionListTmp: MutableList<SearchConditionBean>? =
                    NetCacheUtils.queryList(conditionCacheKey, SearchConditionBean::class.java)
                if (conditionListTmp != null) {
                    initCondition(conditionListTmp)
                }
                val conditionFilmListTmp: MutableList<SearchConditionFilm>? =
                    NetCacheUtils.queryList(conditionFilmCacheKey, SearchConditionFilm::class.java)
                if (conditionFilmListTmp != null) {
                    initConditionFilm(conditionFilmListTmp)
                }
                // Posted even when nothing was cached; in that case the list holds only rows added
                // earlier, possibly none.
                multipleFilterLiveData.postValue(multipleFilterList)
                // The skeleton is hidden early only when both caches exist.
                if (conditionListTmp != null && conditionFilmListTmp != null) {
                    skeletonViewLiveData.postValue(true)
                }
            }

            val searchConditionBean = filterRepository.getSearchCondition()
            when (searchConditionBean) {
                is ResState.Success -> {
                    val data = searchConditionBean.data
                    if (data != null) {
                        // initCondition appends to conditionList, so it is cleared first; without
                        // this, every group would be listed twice.
                        searchFilmData.clear()
                        conditionList.clear()
                        initCondition(data)
                        // Saves conditionData, which after initCondition is the same list as data.
                        NetCacheUtils.save(conditionCacheKey, conditionData)
                        // Chains the film request with isFirst unchanged, so isRequest stays false
                        // until that request finishes.
                        getSearchConditionFilm()
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(
                        searchConditionBean.exception.msg
                    )
                    // On failure, toasts the message, ends the loading state and allows the next
                    // refresh.
                    cancelLoading()
                    isRequest = true
                }
            }


        }, {
            // The second lambda passed to launch only reopens requests.
            isRequest = true
        }, {
            // The third lambda clears isLoad, hides the skeleton and posts a failed-refresh state
            // through cancelLoading.
            skeletonViewLiveData.postValue(true)
            isLoad = false
            cancelLoading()
        }, loading = false)
    }


    /**
     * selectCondition passes true, which shows loading1LiveData and sends a first page to
     * multipleFilterFilmLiveData instead of multipleFilterLiveData.
     */
    fun getSearchConditionFilm(selectCondition: Boolean = false) {
        LogUtils.d("conditionList====" + conditionList)

        isRequest = false
        val stateMap = HashMap<String, Boolean>()
        launch({
            // 1 when no teenager password is set, otherwise 2
            val searchType =
                if (TeenagerUtil.getPwd().isNullOrEmpty()) 1 else 2

            if (selectCondition)
                loading1LiveData.postValue(true)

            // For example, conditionList [(1,"a"),(2,"b")] gives items[0].level=1,
            // items[0].value=a, items[1].level=2 and items[1].value=b.
            val sendMap = HashMap<String, String>()
            val listSize = conditionList.size
            for (i in 0 until listSize) {
                sendMap["items[$i].level"] = conditionList[i].level.toString()
                sendMap["items[$i].value"] = conditionList[i].value.toString()
            }

            val searchConditionFilm =
                filterRepository.getSearchConditionFilm(searchType, page, size, sendMap)
            when (searchConditionFilm) {
                is ResState.Success -> {
                    val data = searchConditionFilm.data
                    // When data is missing, 0 <= 0 makes noMoreData true.
                    noMoreData = (data?.pages ?: 0) <= (data?.page ?: 0)
                    LogUtils.i(
                        "--没有更多数据" + noMoreData + " -- " + (data?.pages ?: 0) + "   " + (data?.page ?: 0) + " "
                    )
                    val rows = data?.rows
                    if (rows != null && rows.isNotEmpty()) {

                        if (selectCondition) {
                            // On a new selection, a type 2 row at index 1 is removed before the
                            // new films are added.
                            if (multipleFilterList.size > 1 && multipleFilterList[1].itemType == 2) {
                                multipleFilterList.removeAt(1)
                            }
                        }

                        // Assumes the rows list is a MutableList, because it is cached and wrapped
                        // as is.
                        val theList = rows as MutableList<SearchConditionFilm>
                        // selectCondition has left only the header in multipleFilterList, and a
                        // refresh has rebuilt it through initCondition. initConditionFilm
                        // therefore adds the film row at index 1.
                        if (isFirst) {
                            searchFilmData.clear()
                            initConditionFilm(theList)
                            if (selectCondition) {
                                LogUtils.d("FilterFragment===555===" + multipleFilterList.size)
                                multipleFilterFilmLiveData.postValue(multipleFilterList)
                            } else {
                                LogUtils.d("FilterFragment===666===" + multipleFilterList.size)
                                multipleFilterLiveData.postValue(multipleFilterList)
                            }

                            NetCacheUtils.save(conditionFilmCacheKey, theList)
                        } else {
                            LogUtils.d("FilterFragment===444")

                            val filmValue = MultipleFilterBean(
                                itemType = 1,
                                film = theList
                            )
                            multipleFilterList.add(filmValue)
                            multipleMoreFilmLiveData.postValue(multipleFilterList)
                        }
                    }
                    // An empty follow-up page rolls page back. An empty first page adds a type 1
                    // row with null films for the empty state.
                    if (rows == null || rows.isEmpty()) {
                        if (!isFirst) {
                            page--
                        } else {
                            LogUtils.d("FilterFragment===777")
                            searchFilmData.clear()
                            val filmValue = MultipleFilterBean(
                                1,
                                film = null
                            )
                            multipleFilterList.add(filmValue)
                            multipleFilterFilmLiveData.postValue(multipleFilterList)
                        }
                    }



                    // Reaching here means success, recorded under the refresh or the more key.
                    if (isFirst) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }


                }
                is ResState.Error -> {
                    toastStr.postValue(
                        searchConditionFilm.exception.msg
                    )
                    // A failed follow-up page rolls page back so the next load-more retries it.
                    if (!isFirst) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }

        }, {
            // Same rollback as the error branch, applied when launch reports a failure.
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // The refresh and more state is posted only while more data exists;
            // noMoreDataMutableLiveData is always posted.
            if (!noMoreData)
                refreshAndMoreLiveData.postValue(stateMap)
            if (selectCondition)
                loading1LiveData.postValue(false)
            skeletonViewLiveData.postValue(true)
            isRequest = true
            noMoreDataMutableLiveData.postValue(noMoreData)
        }, loading = false)
    }

    /**
     * Joins the names of the selected items, skipping the filter_condition_all label, each name
     * followed by a space. For example, matches "Action" and "2020" give "Action 2020 ". It
     * expects conditionData to have at least conditionList.size entries.
     */
    fun getSelectConditionTxt() {

        var conditionTxt = ""
        val listSize = conditionList.size
        for (i in 0 until listSize) {
            conditionData?.get(i)?.items?.forEach {
                if (conditionList[i].value == it.value && !it.name.equals(DqApplication.getInstance().getString(R.string.filter_condition_all))) {
                    conditionTxt += (it.name + " ")
                }
            }
        }
        LogUtils.d("getSelectConditionTxt===$conditionTxt")
        selectConditionLiveData?.postValue(conditionTxt)

    }


    /**
     * Ignored while a request runs. It clears conditionList, so initCondition restores each
     * group's first value and the user's selection is dropped.
     */
    fun onRefresh() {
        if (!isRequest) {
            return
        }
        isFirst = true
        page = 1
        conditionList.clear()
        getSearchCondition()
        getSearchTips()
    }

    /**
     * Ignored while a request runs; otherwise it fetches the next page and appends it.
     */
    fun onLoadMore() {
        if (!isRequest) {
            return
        }
        isFirst = false
        page++
        getSearchConditionFilm()
    }

    /**
     * Starts false; getAdState posts the status of the slot 12 config.
     */
    var interViewLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Saves the insert-find state before reporting, so getAdState returns early from then on. The
     * report result is not checked.
     */
    fun reportUser(type: Int, context: Context) {
        AdsConfig.saveAdsInsertFindState(true)
        launch({
            val packageName = AppUtils.getPackageName(context)
            adsRepository.report(MaxReportBody(12, type, packageName))
        }, {

        }, {
        }, false, false)
    }

    /**
     * Ignored while a request runs or when parentPosition is outside conditionList. Otherwise it
     * stores the chosen value, resets to page 1 and keeps only the header row, with its groups
     * replaced by data.
     */
    fun selectCondition(
        parentPosition: Int,
        item: SearchCondition,
        data: MutableList<SearchConditionBean>
    ) {
        if (!isRequest) {
            LogUtils.d("conditionList====请等待")
            return
        }
        LogUtils.d("conditionList====" + conditionList.toString() + "  parentPosition===" + parentPosition + "  item.value!!=====" + item.value!! + " ")
        if (conditionList.isNotEmpty() && conditionList.size > parentPosition) {
            conditionList[parentPosition].value = item.value
            isFirst = true
            page = 1

            // Assumes index 0 is the header row built by initCondition.
            val conditionValue = multipleFilterList[0]
            conditionValue.conditionList = data
            multipleFilterList.clear()
            multipleFilterList.add(conditionValue)


            getSelectConditionTxt()
            getSearchConditionFilm(true)

            // Computed after the fetch is launched, by comparing the toString output of both
            // lists.
            isSort = conditionListTemp.toString() != conditionList.toString()
        }
    }

    /*推荐搜索关键词*/
    fun getSearchTips() {
        // Posts the suggested search keywords when the server returns them, or toasts the error
        // message.
        launch({

            val searchConditionBean = filterRepository.getSearchTips()
            when (searchConditionBean) {
                is ResState.Success -> {
                    val data = searchConditionBean.data
                    if (data != null) {
                        searchTipLiveData.postValue(data)
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(
                        searchConditionBean.exception.msg
                    )
                }
            }


        }, {
        }, {
        }, false, false)
    }

    /**
     * Appends one pair per group to conditionList, using the group's first item value, or null if
     * it has none; callers clear the list first. It replaces multipleFilterList with a single
     * header row and snapshots the default selection for isSort.
     */
    fun initCondition(data: List<SearchConditionBean>) {
        // conditionData now refers to the caller's list instead of a copy.
        conditionData = data as MutableList<SearchConditionBean>
        conditionData.forEach {
            conditionList.add(FilterConditionBean(it?.level, it?.items?.get(0)?.value))
        }
        LogUtils.d("conditionList====" + conditionList.toString())
        val conditionValue = MultipleFilterBean(
            0,
            conditionList = conditionData
        )
        multipleFilterList.clear()
        multipleFilterList.add(conditionValue)
        getSelectConditionTxt()

        isSort = false
        conditionListTemp.clear()
        conditionList.forEach {
            conditionListTemp.add(FilterConditionBean(it.level, it.value))
        }
    }

    /**
     * Adds to searchFilmData, and the new row refers to that same list, so a later
     * searchFilmData.clear() also empties this row.
     */
    fun initConditionFilm(list: MutableList<SearchConditionFilm>) {
        LogUtils.d("FilterFragment===888===" + multipleFilterList.size)
        searchFilmData.addAll(list)
        val filmValue = MultipleFilterBean(
            1,
            film = searchFilmData
        )
        multipleFilterList.add(filmValue)
        LogUtils.d("FilterFragment===999===" + multipleFilterList.size)
    }


    /**
     * Schedules the skeleton timeout message for 300 ms, then starts the condition and search tip
     * requests.
     */
    fun initData(requireContext: Context) {
        LogUtils.d("handle===start")
        val m1 = handle.obtainMessage()
        m1.what = 1
        handle.sendMessageDelayed(m1, 300)

        getSearchCondition()
        getSearchTips()
    }

}
