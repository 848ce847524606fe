/*
 * Loads paged live TV categories for one language and publishes them through LiveData to a list
 * screen, with pull-to-refresh and load-more handling. initData stores the lifecycle owner and
 * language and then starts the first load. onRefresh and onLoadMore reset or advance the shared
 * page and isFirst fields before calling getLiveTVCategory, which reads those fields to decide
 * whether to replace or append. On a first page, optional watch-history and ad rows are put in
 * front of the categories before the whole list is posted, while later pages are posted alone. The
 * class also opens channel and detail screens with analytics events and reports own-ad display
 * events.
 */
package com.nornelix.daqiandy.ui.livetv.frg

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.livetv.LiveTvRepository
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveTvItemViewModel : BaseViewModel() {

    val liveTvRepository by lazy {
        LiveTvRepository()
    }
    internal val homePageRepository by lazy {
        HomePageRepository()
    }
    private val adsRepository by lazy {
        AdsRepository()
    }

    /**
     * Fixed location id shared by the ad-state query and the own-ad banner query, so both refer to
     * the same slot.
     */
    private val adsLocationId 
        get() = 1016

    /**
     * 获取广告状态
     */
    suspend fun getAdsState(): ResState<AdsStateBean> {
        // 判断是否是会员，会员不显示广告
        return if (VipHelper.instance.isMember()) {
            // Members get an Error result, so the Success check in getLiveTVCategory fails and no
            // ad row is added.
            ResState.Error(HandleException(500, ""))
        } else {
            adsRepository.getAdsState(adsLocationId)
        }

    }

    /**
     * Keyed by RefreshAndMore names. The value is true when the request returned Success and false
     * on an Error result or a failure, and the map is posted once per request from the last launch
     * callback.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    var liveTvLiveData = MutableLiveData<List<LiveTvCategory>>()
    var loadDataLiveData = MutableLiveData<List<LiveTvCategory>>()
    /**
     * Holds every row loaded so far. A first-page load clears it and rebuilds it with any history
     * and ad rows at the front, and later pages are appended.
     */
    var liveTvData = mutableListOf<LiveTvCategory>()
    /**
     * Rolled back by one when a load-more fails or returns no rows, so the next onLoadMore asks
     * for the same page again.
     */
    var page = 1
    var size = 10
    var isFirst = true
    /**
     * Must be set by initData before onLoadMore, onRefresh or getLiveTVCategory run, or the
     * lateinit access throws.
     */
    lateinit var mViewLifecycleOwner: LifecycleOwner
    var mLanguageId = 0L
    fun initData(viewLifecycleOwner: LifecycleOwner, context: Context, languageId: Long) {
        mViewLifecycleOwner = viewLifecycleOwner
        mLanguageId = languageId
        getLiveTVCategory(context, languageId)
    }

    /**
     * 上拉加载
     * @param context Context
     */
    fun onLoadMore(context: Context) {
        // isFirst has to change before the request, because getLiveTVCategory reads it to choose
        // append or replace and to pick the state key.
        isFirst = false
        page += 1
        getLiveTVCategory(context, mLanguageId)
    }

    /**
     * 下拉刷新
     * @param context Context
     */
    fun onRefresh(context: Context) {
        isFirst = true
        page = 1
        getLiveTVCategory(context, mLanguageId)
    }

    /**
     * page and isFirst are read inside the coroutine, so two overlapping calls share whatever
     * values are current. Results go to liveTvLiveData for a first page and loadDataLiveData for
     * later pages.
     */
    fun getLiveTVCategory(context: Context, languageId: Long) {
        val stateMap = hashMapOf<String, Boolean>()
        // The first lambda does the request, the second handles a failure value (it) the same way
        // as an Error result, and the third posts stateMap.
        launch(mViewLifecycleOwner, {
            val map = hashMapOf<String, String>().apply {
                this["clientType"] = "1"
                this["languageId"] = languageId.toString()
                this["packageName"] = AppUtils.getPackageName(context)
                this["page"] = page.toString()
                this["size"] = size.toString()
            }
            val state = liveTvRepository.getLiveTVCategory(map)
            if (state is ResState.Success) {
                val bean = state.data
                val rows = bean?.rows
                if (rows?.isNotEmpty() == true) {
                    // A load-more posts only the new rows, so the observer must append them to
                    // what it already shows.
                    if (!isFirst) {
                        liveTvData.addAll(rows)
                        loadDataLiveData.postValue(rows)
                    } else {
                        liveTvData.clear()
                        liveTvData.addAll(rows)

                        // 已登录且 languageId 为 0 时，添加最近观看的频道
                        if (isLogin() && languageId == 0L) {
                            val result = getLiveTvWatchHistory()
                            if (result is ResState.Success) {
                                result.data?.let {
                                    liveTvData.add(
                                        0, LiveTvCategory(
                                            it,
                                            null,
                                            context.getString(R.string.live_tv_history_name),
                                            false,
                                            null,
                                            null
                                        )
                                    )
                                }
                            }
                        }

                        // 添加广告数据到开头
                        val adsStateResult = getAdsState()
                        if (adsStateResult is ResState.Success) {
                            if (adsStateResult.data?.enable == true) {
                                val adsStateBean = adsStateResult.data
                                val adsInfoResult = getOwnAdsInfo()
                                if (adsInfoResult is ResState.Success) {
                                    val data = adsInfoResult.data
                                    // With no own banner, the row carries the "home_ads" placement
                                    // id and no owner ad. With a banner, it carries the banner and
                                    // a null placement. Both take height and width from the ad
                                    // state.
                                    val liveTvCategory = if (data == null) {
                                        LiveTvCategory(
                                            null,
                                            null,
                                            null,
                                            isExitAds = true,
                                            ownerAds = null,
                                            adsPlacementID = "home_ads",
                                            adsHeight = adsStateBean?.height,
                                            adsWidth = adsStateBean?.width
                                        )
                                    } else {
                                        LiveTvCategory(
                                            null,
                                            null,
                                            null,
                                            isExitAds = true,
                                            ownerAds = data,
                                            adsPlacementID = null,
                                            adsHeight = adsStateBean?.height,
                                            adsWidth = adsStateBean?.width
                                        )
                                    }
                                    liveTvData.add(0, liveTvCategory)
                                }
                            }
                        }

                        // Posts the same mutable list instance that later loads keep changing.
                        liveTvLiveData.postValue(liveTvData)
                    }
                }

                // An empty page during load-more only undoes the page increment. During refresh,
                // the list is cleared and posted empty so old rows disappear.
                if (rows.isNullOrEmpty()) {
                    if (!isFirst) {
                        page -= 1
                    } else {
                        liveTvData.clear()
                        liveTvLiveData.postValue(liveTvData)
                    }
                }

                if (isFirst) {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    stateMap[RefreshAndMore.STATE_MORE.name] = true
                }

                val pages = bean?.pages ?: 0
                val bean1 = bean?.page ?: 0
                // No more data when the response's total pages is not above its current page, for
                // example pages 3 and page 3 gives true. Missing values both default to 0, which
                // also gives true.
                if (pages <= bean1) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }

            } else if (state is ResState.Error) {
                // The page is undone only for load-more, since a refresh is already at page 1.
                toastStr.postValue(state.exception.msg)
                if (!isFirst) {
                    page -= 1
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, {
            toastStr.postValue(it.msg)
            if (!isFirst) {
                page -= 1
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(stateMap)
        })

    }

    /**
     * Uses the application instance for the package name, so it needs no caller Context.
     */
    suspend fun getOwnAdsInfo(): ResState<BannerBean> {
        val map = hashMapOf<String, String>().apply {
            this["clientType"] = "1"
            this["locationId"] = adsLocationId.toString()
            this["packageName"] = AppUtils.getPackageName(DqApplication.getInstance())
        }
        return homePageRepository.getBannerByClientAndLocation(map)
    }



    /**
     * The screen opens only when id is non-null. The analytics event (code 2) is sent separately
     * whenever name is non-null.
     */
    fun openChannel(context: Context, liveTvCategory: LiveTvCategory) {
        liveTvCategory.id?.run {
            ChannelActivity.open(context, this, liveTvCategory.name ?: "")
        }
        liveTvCategory.name?.let {
            UMEventUtil.HomeFragmentLiveTvEvent(2, it, null)
        }
    }

    /**
     * data[position] throws if position is out of range. Event code 3 passes the channel name as
     * the third argument instead of the second.
     */
    fun openLiveTvDetail(context: Context, data: List<Channel>, position: Int) {
        data[position].id?.run {
            LiveTvDetailActivity.open(context, this)
        }
        data[position].name?.let {
            UMEventUtil.HomeFragmentLiveTvEvent(3, null, it)
        }
    }

    /**
     * 获取最近观看的频道
     * @return ResState<List<Channel>>
     */
    suspend fun getLiveTvWatchHistory(): ResState<List<Channel>> {
        return liveTvRepository.getLiveTvWatchHistory()
    }

    /**
     * 自己的广告展示，统计
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean) {
        // show true is sent as type 2 and false as type 1. Nothing is sent when the banner or its
        // id is null.
        ownerAds?.let {
            it.id?.let { adsId ->
                showAds(adsId, if (show) 2 else 1)
            }
        }
    }

    private fun showAds(data: Long, type: Int = 1) {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled with the ViewModel.
        // Exceptions are only logged, so a failed report never reaches the UI.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtils.print("clickBanner====viewModelScope====$data")
                homePageRepository.bannerClick(
                    BannerClickBody(
                        data,
                        type
                    )
                )
            } catch (e: Exception) {
                LogUtils.printError(e)
            }

        }
    }


}
