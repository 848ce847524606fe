/*
 * Drives the search screen by loading the rank list, search tips, banner ad flag, keyword
 * suggestions and paged keyword results from repositories, and exposing each as LiveData for the
 * activity to observe. A search starts in searchKeyWord, which stores mKeyword, resets page and
 * isFirst, optionally records local history, and then calls getSearchKeyWord. onRefresh and
 * onLoadMore reuse that request, and onLoadMore sets isFirst false and advances page so results
 * are appended. Click handlers index into searchKeyWordData and rankList by adapter position, so
 * those lists must match what the UI shows. pushType makes a result click post the chosen item
 * over the event bus and close the activity instead of opening film detail.
 */
package com.nornelix.daqiandy.ui.search

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.SearchKeyWord
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.event.PushEvent
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmRankBean
import com.nornelix.daqiandy.bean.HighLightBean
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.bean.SearchKeyWorldBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.MovieSourceApplyBody
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filter.FilterRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {
    internal val searchRepository: SearchRepository by lazy { SearchRepository() }
    private val filterRepository: FilterRepository by lazy { FilterRepository() }
    internal val adsRepository: AdsRepository by lazy { AdsRepository() }
    /**
     * Holds the full rank list, replaced on each successful load; clickTop reads its first three
     * entries directly.
     */
    var rankList: MutableList<FilmRankBean> = mutableListOf()
    var ranksLiveData: MutableLiveData<MutableList<FilmRankBean>> = MutableLiveData()
    /**
     * Carries the rank list minus its first three items, so clickRank position 0 is the fourth
     * ranked film.
     */
    var ranksRecycleViewLiveData: MutableLiveData<List<FilmRankBean>> = MutableLiveData()
    var hightLightLiveData: MutableLiveData<List<HighLightBean>> = MutableLiveData()
    /**
     * Kept so clickHightLightView can resolve a tapped position against the movies of the last
     * suggestion response.
     */
    var hightLightData: SearchKeyWorldBean? = null


    //搜索结果数据
    var searchKeyWordData: MutableList<SearchKeyWord> = mutableListOf()
    var searchKeyWordLiveData: MutableLiveData<List<SearchKeyWord>> = MutableLiveData()
    /**
     * Posted values are 0 when local history is empty, 1 when it has entries, and 4 in pushType
     * mode.
     */
    var showTypeViewLiveData: MutableLiveData<Int> = MutableLiveData()
    var searchHistoryLiveData: MutableLiveData<List<SearchHistoryEntity>> = MutableLiveData()
    var skeletonViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var searchTipLiveData: MutableLiveData<String> = MutableLiveData()
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    var bannerViewLiveData = MutableLiveData<Boolean>()
    var showTopNum = 0

    /**
     * One-based page number; onLoadMore raises it before requesting, and the failure and empty
     * paths lower it again so the next load asks for the same page.
     */
    var page = 1
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var loadDataLiveData =
        MutableLiveData<RecycleViewLoadDataBean<List<SearchKeyWord>>>()
    /**
     * Selects between replacing the results and appending to them, and picks which key goes into
     * the refresh/more state map.
     */
    var isFirst: Boolean = true
    var pushType: Boolean = false

    var isClickHighLight = false
    var mKeyword: String = ""

    /**
     * 获取搜索tip
     */
    fun getSearchTips() {
        // Errors that reach the error callback are dropped, while a ResState.Error still posts its
        // message to toastStr explicitly.
        launch(block = {
            when (val state = filterRepository.getSearchTips()) {
                is ResState.Success -> {
                    state.data?.let {
                        searchTipLiveData.postValue(it)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, error = {}, complete = {}, loading = false, toastAble = false)
    }

    /**
     *获取搜索排行榜
     */
    fun getSearchRank() {
        // False is posted before the request and true in complete, so observers see false for the
        // duration of the load.
        skeletonViewLiveData.postValue(false)
        launch(block = {
            when (val state = searchRepository.getSearchRank()) {
                is ResState.Success -> {
                    state.data?.let {
                        rankList = it as MutableList<FilmRankBean>
                        ranksLiveData.postValue(rankList)
                        // Only posted when there are more than three items; a list of 5 posts
                        // items 4 and 5, and a list of 3 or fewer leaves the previous value in
                        // place.
                        if (it.size > 3) {
                            ranksRecycleViewLiveData.postValue(it.drop(3))
                        }
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, error = {}, complete = {
            skeletonViewLiveData.postValue(true)
        }, loading = false)
    }

    /**
     * 根据关键词搜索获取结果 列表
     */
    fun getSearchKeyWord() {
        // Built from mKeyword and page at call time, so callers set both first; the page size is
        // fixed at 30.
        val map = HashMap<String, String>()
        map["keyword"] = mKeyword.toString()
        map["page"] = page.toString()
        map["size"] = "30"
        map["clientType"] = "1"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)

        // Receives a single key, refresh or more, set to true on success and false on failure, and
        // is posted once from complete.
        val stateMap = HashMap<String, Boolean>()
        launch(block = {
            when (val state = searchRepository.getSearchKeyWord(map)) {
                is ResState.Success -> {
                    state.data.let {
                        it?.rows?.let { datas ->
                            if (datas.isNotEmpty()) {
                                // The first page replaces the list and posts all of it; later
                                // pages append and post the start index for the adapter. For
                                // example, with 30 rows loaded, page 2 adds 30 more, giving
                                // startIndex 30 and a list of 60.
                                if (isFirst) {
                                    searchKeyWordData.clear()
                                    searchKeyWordData.addAll(datas)
                                    searchKeyWordLiveData.postValue(searchKeyWordData)
                                } else {
                                    val startIndex = searchKeyWordData.size
                                    searchKeyWordData.addAll(datas)
                                    loadDataLiveData.postValue(
                                        RecycleViewLoadDataBean(
                                            startIndex,
                                            searchKeyWordData
                                        )
                                    )

                                }
                            }
                        }

                        // An empty load-more page rolls page back. An empty first page leaves
                        // searchKeyWordData untouched and posts nothing to searchKeyWordLiveData.
                        if (it?.rows.isNullOrEmpty()) {
                            if (!isFirst) {
                                page--
                            }
                        }
                        if (isFirst) {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                        } else {
                            stateMap[RefreshAndMore.STATE_MORE.name] = true
                        }
                        // If the response reports pages 3 and page 3, no-more is true. If both
                        // fields are missing, 0 <= 0 also yields true.
                        if ((it?.pages ?: 0) <= (it?.page ?: 0)) {
                            noMoreDataMutableLiveData.postValue(true)
                        } else {
                            noMoreDataMutableLiveData.postValue(false)
                        }
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                    // Same rollback as the error callback, so a failed load-more can be retried
                    // for the same page.
                    if (!isFirst) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }
        }, error = {
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, complete = {
            refreshAndMoreLiveData.postValue(stateMap)
        })

    }

    /**
     * 搜索高亮关键词列表
     */
    fun getSearchKeyWorldList(keyword: String?) {
        // A null or empty keyword clears the suggestions by posting null and makes no request.
        if (keyword.isNullOrEmpty()) {
            hightLightLiveData.postValue(null)
            return
        }
        launch(block = {
            when (val state = searchRepository.getSearchKeyWorldList(keyword)) {
                is ResState.Success -> {
                    state.data?.let {
                        hightLightData = it
                        hightLightLiveData.postValue(hightLightData?.movies)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, error = {}, complete = {}, loading = false)
    }

    /**
     * Both requests are launched independently; neither depends on the other.
     */
    fun initData(context: SearchActivity) {
        getSearchRank()
        getAdState(context)
    }


    /**
     * 搜索热词接口
     * @param keyword String
     */
    fun searchKeyWord(context: Context, keyword: String?, isAddLocal: Boolean = true) {
        // A null or empty keyword is ignored, leaving mKeyword and the current results unchanged.
        if (keyword.isNullOrEmpty()) {
            return
        }
        mKeyword = keyword

        page = 1
        isFirst = true
        if (isAddLocal) {
            // Runs concurrently with getSearchKeyWord. The keyword is stored only when
            // queryHistory finds no existing entry, so repeated searches add no duplicates.
            viewModelScope.launch {
                val querySearch = searchRepository.queryHistory(context, keyword)
                if (querySearch == null) {
                    searchRepository.saveSearchHistoryLocal(context, keyword)
                }
            }
        }

        getSearchKeyWord()
    }

    /**
     * 展示列表
     * @param context Context
     */
    fun showTypeView(context: Context) {
        if (pushType) {
            // Uses setValue rather than postValue, so this branch must be called on the main
            // thread.
            showTypeViewLiveData.value = 4
            return
        }

        launch(block = {
            searchRepository.queryHistoryAll(context).let {
                if (it.isNullOrEmpty()) {
                    showTypeViewLiveData.postValue(0)
                } else {
                    showTypeViewLiveData.postValue(1)
                    searchHistoryLiveData.postValue(it)
                }
            }
        }, error = {}, complete = {})
    }

    /**
     * 清除本地搜索历史记录
     * @param context Context
     */
    fun clearHistory(context: Context) {
        viewModelScope.launch {
            searchRepository.clearHistory(context)
            showTypeViewLiveData.postValue(0)
        }
    }

    /**
     * 点击搜索结果
     * @param context Activity
     * @param position Int
     */
    fun clickResultView(context: Activity, position: Int) {
        if (pushType) {
            // position must match the index of the shown result in searchKeyWordData; an
            // out-of-range index throws.
            val currentSearchData = searchKeyWordData[position]
            LiveEventBus.get<PushEvent>("search_data")
                .post(PushEvent(currentSearchData))
            context.finish()
            return
        }
        // A result with a null id does nothing: no history is saved and no detail page opens.
        searchKeyWordData[position].id?.let {
            saveSearchHistory(it.toLong())
            FilmDetailActivity.open(context, it.toLong())
        }
    }

    fun onRefresh() {
        // Resets to the first page so getSearchKeyWord replaces the list rather than appending.
        isFirst = true
        page = 1
        getSearchKeyWord()
    }

    fun onLoadMore() {
        // Incremented before the request; the failure paths in getSearchKeyWord undo this.
        isFirst = false
        page++
        getSearchKeyWord()
    }

    /**
     * 搜索排行前三点击事件
     * @param context Context
     * @param top Int
     */
    fun clickTop(context: Context, top: Int) {
        // top values 1, 2 and 3 map to indices 0, 1 and 2, each guarded by the list size; any
        // other value is ignored.
        if (rankList.isEmpty()) {
            return
        }

        when (top) {
            1 -> {
                rankList[0].id?.let {
                    FilmDetailActivity.open(context, it.toLong())
                }
            }

            2 -> {
                if (rankList.size < 2) {
                    return
                }
                rankList[1].id?.let {
                    FilmDetailActivity.open(context, it.toLong())
                }
            }

            3 -> {
                if (rankList.size < 3) {
                    return
                }
                rankList[2].id?.let {
                    FilmDetailActivity.open(context, it.toLong())
                }
            }
        }
    }

    /**
     * 搜索高亮列表点击状态
     * @param context Context
     * @param position Int
     */
    fun clickHightLightView(context: Context, position: Int) {
        // Tapping a suggestion runs a full search with its title, which is also saved to local
        // history. A null title makes searchKeyWord return early, while isClickHighLight is still
        // reset below.
        hightLightData?.movies?.get(position)?.let {
            it.id?.toLong()?.let { id ->
                searchKeyWord(context, it.title)
            }
        }
        isClickHighLight = false
    }

    /**
     * 点击排行榜列表项
     * @param context Context
     * @param position Int
     */
    fun clickRank(context: Context, position: Int) {
        // Reads the currently posted dropped list, so positions are offset by three from rankList;
        // an out-of-range position throws.
        ranksRecycleViewLiveData.value?.get(position)?.let { bean ->
            bean.id?.let {
                FilmDetailActivity.open(context, it.toLong())
            }
        }
    }


    /**
     * 保存浏览记录
     * @param movieId Long
     */
    fun saveSearchHistory(movieId: Long) {
        // Nothing is sent unless isLogin reports a logged-in user.
        if (!isLogin()) {
            return
        }
        viewModelScope.launch {
            saveSearchHistoryRequest(movieId, this@SearchViewModel)
        }
    }

    /**
     * 举报
     * @param type Int
     * @param context Context
     */
    fun reportUser(type: Int, context: Context) {
        launch({
            // ReportUserRequest is constructed with the view model and then invoked, inside launch
            // so its failures go to the empty error callback.
            ReportUserRequest(type, context, this@SearchViewModel)()
        }, error = {}, complete = {}, loading = false, toastAble = false)
    }

    /**
     * 搜索页banner广告状态
     */
    fun getAdState(context: Context) {
        launch(block = {
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                AdsConfig.getAdsConfigBean(13)?.let {
                    // A null status maps to false, hiding the banner.
                    bannerViewLiveData.postValue(it.status == true)
                }
            } else {
                when (val state =
                    adsRepository.getAllQueryIds(AppUtils.getPackageName(context))) {
                    is ResState.Success -> {
                        // The config is stored before the flag is set, so later calls read the
                        // cache instead of making another network request.
                        AdsConfig.ALL_ADS_CONFIG = state.data
                        AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                        AdsConfig.getAdsConfigBean(13)?.let {
                            bannerViewLiveData.postValue(it.status == true)
                        }
                    }

                    is ResState.Error -> {
                        // Failures here are only logged, and bannerViewLiveData keeps its previous
                        // value.
                        LogUtils.logError(state.exception.msg.toString())
                    }
                }
            }
        }, error = {}, complete = {}, loading = false, toastAble = false)
    }

    /**
     * 申请片源
     */
    fun applyCreateMovies(name: String, countryName: String, language: String) {
        launch(block = {
            val fireBaseToken = AndroidHttpConfig.getFireBaseToken()
            when (val state = searchRepository.applyCreateMovies(
                MovieSourceApplyBody(
                    name,
                    countryName,
                    language, token = fireBaseToken
                )
            )) {
                is ResState.Success -> {
                    toastStr.postValue(DqApplication.instance.getString(R.string.report_success))
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, error = {}, complete = {}, loading = false, toastAble = false)
    }
}
