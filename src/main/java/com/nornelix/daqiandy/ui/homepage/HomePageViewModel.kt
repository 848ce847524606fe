/*
 * Backs the home screen: it requests paged category rows and the top banner, keeps the shared
 * categoryList and bannerData that the rest of the class reads, and publishes results through
 * LiveData fields for the UI to observe. Film-library add and remove actions, for single items and
 * for the banner, update the UI flag first and roll it back when the request fails. Ad calls pick
 * a placement id from bannerValue, so bannerValue must be set before they run. addAdsList
 * interleaves ad rows into category pages and cycles through mOwnAdsList. gotoBannerDetail routes
 * banner taps to web, browser, film, cricket or sports targets.
 */
package com.nornelix.daqiandy.ui.homepage

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aliyun.svideo.common.utils.FastClickUtil
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.VipInfo
import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BannerId
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.bean.LibraryStateBean
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.LibraryStateListBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.vip.VipRepository
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardAds
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.random.Random

class HomePageViewModel : BaseViewModel() {
    /**
     * First page number; refresh always requests this page, and page starts from it.
     */
    internal val START_PAGE = 1
    /**
     * Running remainder of row counts across addAdsList calls, used to offset ad positions on
     * load-more pages; reset to 0 whenever a non-load-more page is processed.
     */
    var mod: Int = 0
    var homeMarqueeLiveData: UnPeekLiveData<BannerBean> = UnPeekLiveData<BannerBean>()
    var homeMarqueeStateLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    var homeMarqueeData: BannerBean? = null

    // 当前页面对应的BannerId值
    var bannerValue = 0

    // 当前banner数据
    var bannerData: BannerBean? = null
    internal val homePageRepository: HomePageRepository by lazy { HomePageRepository() }
    internal val filmLibraryRepository: FilmLibraryRepository by lazy { FilmLibraryRepository() }
    /**
     * Built lazily from adsRepositoryFactory on first access rather than with an inline
     * constructor like the other repositories.
     */
    internal val adsRepository: AdsRepository by lazy(adsRepositoryFactory)

    private val vipRepository: VipRepository by lazy { VipRepository() }

    var refreshCacheDataLiveData: MutableLiveData<PageBean<CategoryBean>> =
        MutableLiveData()
    var refreshDataLiveData: MutableLiveData<PageBean<CategoryBean>> = MutableLiveData()
    var addDataLiveData: MutableLiveData<PageBean<CategoryBean>> = MutableLiveData()
    var refreshStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var hasMoreLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var userLikeLiveData: MutableLiveData<PageBean<CategoryBean>> =
        MutableLiveData()
    /**
     * Rows of the current feed, shared by several methods: getUserLike inserts its row at index 0,
     * onLogout removes index 0, and type-2 rows supply the items whose library state is tracked.
     */
    internal val categoryList: MutableList<CategoryBean> = java.util.ArrayList()
    var bannerCacheLiveData: MutableLiveData<BannerBean> = MutableLiveData()
    var bannerLiveData: MutableLiveData<BannerBean> = MutableLiveData()
    /**
     * Library flag for the current banner; starts false and is set optimistically before each add
     * or delete request, then reverted on failure.
     */
    var bannerLibraryLiveData = MutableLiveData(false)
    var skeletonViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var comingLibraryLiveData: MutableLiveData<List<CategoryHomeContent>> =
        MutableLiveData()
    var comingLibraryItemLiveData: MutableLiveData<CategoryHomeContent> = MutableLiveData()
    /**
     * Non-null only while the "guess you like" row sits at index 0 of categoryList; onLogout
     * relies on this to know whether removing index 0 is correct.
     */
    var userLikeData: PageBean<CategoryBean>? = null
    /**
     * Adds a type-8 "guess you like" row at the top of categoryList when the request succeeds with
     * a non-empty list; any other result leaves the list and LiveData untouched.
     */
    fun getUserLike() {
        launch({
            val resData = getUserLikeReq()
            if (resData is ResState.Success && !resData.data.isNullOrEmpty()) {
                val row = CategoryBean(
                    name = DqApplication.getInstance().getString(R.string.home_guess_you_like),
                    type = 8,
                    userLike = resData.data
                )
                // Inserted at index 0 so it comes before the server rows; onLogout removes it from
                // the same index.
                categoryList.add(0, row)
                userLikeData = PageBean(rows = listOf(row))
                userLikeLiveData.postValue(userLikeData)
            }
        }, {}, {}, false)
    }

    /**
     * 用户喜好
     */
    suspend fun getUserLikeReq(): ResState<List<UserLikeBean>> {
        return homePageRepository.getUserLike()
    }

    /**
     * These flags hold the last known ad state: isAdsListExit gates addAdsList, and isAdsShow is
     * overwritten only by a successful getAdState response, so a failed request leaves the
     * previous value in place.
     */
    var isAdsListExit: Boolean = false
    var isAdsTopExit: Boolean = false
    var isAdsShow: Boolean = false
    var filmUnlockState: Boolean = false
    var filmUnlockStateLivedata: MutableLiveData<Boolean> = MutableLiveData()
    var closeViewBean: AdsMaxStateBean? = null
    /**
     * Own ads cycled through by getOwnAdsListIndex when filling feed ad rows; mOwnAdsListTemp is
     * the pool that getRandomItem draws from.
     */
    var mOwnAdsList: MutableList<BannerBean> = java.util.ArrayList()
    var mOwnAdsListTemp: MutableList<BannerBean> = java.util.ArrayList()

    /**
     * Next position getOwnAdsListIndex hands out; it wraps back to the start once it passes the
     * list size.
     */
    var mOwnAdsListIndex: Int = 0
    /**
     * Size passed into every ad row built by getAdsListItem; null when unset.
     */
    var mOwnAdsListH: Int? = null
    var mOwnAdsListW: Int? = null



    /**
     * 单个影片添加或删除片库
     */
    fun selectItemLibrary(context: FragmentActivity, item: CategoryHomeContent) {
        // Toggles based on the flag already stored on the item: added items are deleted, others
        // are added.
        if (item.isAddLibrary) {
            deleteItemLibrary(context, item)
        } else {
            addItemLibrary(context, item)
        }
    }

    /**
     * 登录后查询单个影片片库状态
     */
    fun selectItemLibraryLogin(context: FragmentActivity, item: CategoryHomeContent) {
        // Items without a redirectId are ignored. The server state is read first so the toggle
        // acts on the real value rather than a possibly stale local flag; a null exists counts as
        // not added.
        item.redirectId?.let {
            launch({
                when (val response = getFilmLibraryStateReq(it)) {
                    is ResState.Success -> {
                        response.data?.let { state ->
                            item.isAddLibrary = state.exists ?: false
                            selectItemLibrary(context, item)
                        }
                    }

                    is ResState.Error -> {
                        toastStr.postValue(response.exception.msg)
                    }

                    else -> {
                    }
                }
            }, {
                // Both callbacks delegate to handlers named after this method.
                selectItemLibraryLoginOnError(it)
            }, {
                selectItemLibraryLoginOnComplete()
            }, false)
        }
    }

    /**
     * 单个影片添加片库
     */
    private fun addItemLibrary(context: FragmentActivity, item: CategoryHomeContent) {
        // Adding needs a session: without one the login flow starts and nothing else happens, so
        // the user has to tap again afterwards.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        item.redirectId?.let {
            // Optimistic update: the tip toast and the added state go out before the request. An
            // Error response or the failure callback sets the item back to not added, so the UI
            // reverts on any failure.
            toastCenterStr.postValue(context.getString(R.string.add_library_tip))
            setItemLibrary(item, true)
            launch({
                val response = filmLibraryRepository.addFilmLibrary(
                    LibraryAddBody(
                        movieId = it.toString(),
                        packageName = AppUtils.getPackageName(context)
                    )
                )
                when (response) {
                    is ResState.Success -> {
                    }

                    is ResState.Error -> {
                        toastStr.postValue(response.exception.msg)
                        setItemLibrary(item, false)
                    }

                    else -> {
                    }
                }
            }, {
                setItemLibrary(item, false)
            }, {
                addItemLibraryDone()
            }, false)
        }
    }

    /**
     * 单个影片删除片库
     */
    private fun deleteItemLibrary(context: FragmentActivity, item: CategoryHomeContent) {
        // Unlike the add path, the item is marked removed only after the server confirms; on an
        // Error or a failure it is set back to added and reposted, which keeps the observer in
        // sync.
        launch({
            val response = deleteFilmLibraryState(item.redirectId.toString())
            when (response) {
                is ResState.Success -> {
                    toastCenterStr.postValue(context.getString(R.string.home_lib_cancel))
                    setItemLibrary(item, false)
                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                    setItemLibrary(item, true)
                }

                else -> {

                }
            }

        }, {
            setItemLibrary(item, true)
        }, {
            deleteItemLibraryDone()
        }, false)
    }

    /**
     * Mutates the shared item in place and posts it so an observer can refresh just that item.
     */
    fun setItemLibrary(item: CategoryHomeContent, add: Boolean) {
        item.isAddLibrary = add
        comingLibraryItemLiveData.postValue(item)
    }

    /**
     * banner添加片库
     */
    private fun addBannerLibrary(context: Activity) {
        // Same optimistic pattern as addItemLibrary, but the state lives in bannerLibraryLiveData
        // instead of on a list item.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        bannerData?.redirectId?.let {
            toastCenterStr.postValue(context.getString(R.string.add_library_tip))
            bannerLibraryLiveData.postValue(true)
            launch({
                val response = filmLibraryRepository.addFilmLibrary(
                    LibraryAddBody(
                        movieId = it.toString(),
                        packageName = AppUtils.getPackageName(context)
                    )
                )
                // Only Error is handled here; a Success or any other result keeps the optimistic
                // true.
                when (response) {
                    is ResState.Success -> {
                    }

                    is ResState.Error -> {
                        toastStr.postValue(response.exception.msg)
                        bannerLibraryLiveData.postValue(false)
                    }

                }
            }, {
                bannerLibraryLiveData.postValue(false)
            }, {
                addBannerLibraryDone()
            }, false)
        }
    }

    /**
     * banner删除片库
     */
    private fun deleteBannerLib(context: FragmentActivity) {
        launch({
            // Returns before any toast or state change when the banner has no redirectId.
            val redirectId = bannerData?.redirectId ?: return@launch
            toastCenterStr.postValue(context.getString(R.string.home_lib_cancel))
            // The removed state and toast are shown before the request; an Error response or the
            // failure callback puts the flag back to true.
            bannerLibraryLiveData.postValue(false)
            // 删除片库
            val response = deleteFilmLibraryState(redirectId.toString())
            when (response) {
                is ResState.Success -> {
                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                    bannerLibraryLiveData.postValue(true)
                }

                else -> {

                }
            }

        }, {
            bannerLibraryLiveData.postValue(true)
        }, {
            deleteBannerLibDone()
        }, false)
    }

    /**
     * An explicit bannerState wins over the current LiveData value. Example: bannerState = true
     * deletes; bannerState = null with bannerLibraryLiveData.value == false adds. A null value
     * from both sources is treated as not added.
     */
    fun bannerAddLibState(context: FragmentActivity, bannerState: Boolean? = null) {
        val state = bannerState ?: bannerLibraryLiveData.value
        if (state == true) {
            deleteBannerLib(context)
        } else {
            addBannerLibrary(context)
        }
    }

    /**
     * Refreshes the banner's library state from the server, then toggles from it. If the server
     * says exists = true the banner is deleted; if exists is null the current LiveData value
     * decides.
     */
    fun bannerAddLibStateLogin(context: FragmentActivity) {
        bannerData?.redirectId?.let {
            launch({
                val authResponse = getFilmLibraryStateReq(id = it)
                when (authResponse) {
                    is ResState.Success -> {
                        authResponse.data?.let {
                            bannerAddLibState(context, it.exists)
                        }
                    }

                    is ResState.Error -> {
                        toastStr.postValue(authResponse.exception.msg)
                    }

                    else -> {
                    }
                }
            }, {
                bannerAddLibStateLoginHandler(it)
            }, {
                bannerAddLibStateLoginDone()
            }, false)
        }
    }

    /**
     * 获取影片库片状态列表
     */
    fun getFilmLibraryStateList() {
        // Does nothing for an empty feed, when type-2 rows hold no redirectIds, or without a
        // login; the ids are collected before the login check.
        if (categoryList.isNullOrEmpty()) {
            return
        }
        // 获取所有预约影片
        val redirectList = arrayListOf<String>()
        categoryList.forEach {
            if (it.type == 2) {
                it.contents?.forEach { item ->
                    if (item.redirectId != null) {
                        redirectList.add(item.redirectId.toString())
                    }
                }
            }
        }

        if (redirectList.isNullOrEmpty()) {
            return
        }
        if (!isLogin()) {
            // 未登录不查询
            return
        }

        val body = LibraryStateListBody(movieIds = redirectList)
        launch({
            val response = filmLibraryRepository.getFilmLibraryStateList(body)
            when (response) {
                is ResState.Success -> {
                    // Each returned state is matched by comparing movieId with the item's
                    // redirectId as strings. Because getComingContents covers every type-2 row,
                    // the same items are scanned once for each type-2 category. Items the server
                    // does not return keep their current flag.
                    response.data?.forEach { state ->
                        categoryList.forEach {
                            if (it.type == 2) {
                                val conList = getComingContents()
                                conList.forEach { item ->
                                    if (state.movieId == item.redirectId?.toString()) {
                                        item.isAddLibrary = state.exists == true
                                    }
                                }
                            }
                        }
                    }
                    // The full list of type-2 items is reposted, not just the ones that changed.
                    comingLibraryLiveData.postValue(getComingContents())
                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                }

                else -> {
                }
            }

        }, {
            filmLibraryStateListOnError(it)
        }, {
            filmLibraryStateListOnComplete()
        }, false)
    }

    /**
     * Requests the page after the current page value without resetting the cached rows.
     */
    fun loadMore(locationId: BannerId) {
        getFilmCategory(page + 1, locationId, false)
    }

    /**
     * Launches reportUserRequest and routes the outcome to the handlers named after this method.
     */
    fun reportUser(type: Int, context: Context) {
        launch({
            reportUserRequest(type, context)
        }, { reportUserOnError(it) }, { reportUserOnComplete() }, false, false)
    }

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // A fresh random request code ties this login attempt to its own result. Example: if
        // nextInt() gives -41, the code is 42.
        val requestCode = abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
        // The observer is registered before login starts so the broadcast cannot be missed. It is
        // bound to the activity's lifecycle and fires the callback only when the posted value
        // equals this attempt's code.
        LiveDataBus.getInstance().with(
            "login_success",
            Int::class.java
        ).observe(context) {
            LogUtils.d("requestCode===$requestCode  it=$it")
            if (it != null && it == requestCode) {
                callback.invoke()
                return@observe
            }
        }
        LoginModelModel.instance.oneKeyLogin(context, requestCode)
    }

    /**
     * Collects the contents of every type-2 row into a new list. The list is new but its items are
     * the objects held in categoryList, so setting flags on them changes the feed data itself.
     */
    private fun getComingContents(): List<CategoryHomeContent> {
        var contents = arrayListOf<CategoryHomeContent>()
        categoryList.forEach {
            if (it.type == 2) {
                it.contents?.let { item -> contents.addAll(item) }
            }
        }
        return contents
    }

    private fun getFilmCategory(
        cPage: Int,
        locationId: BannerId,
        cacheAble: Boolean = false
    ) {
        // Each page asks for 17 rows of the given location. The same map goes into the URL query
        // and is also passed on, so loadFilmCategory receives both forms.
        val params = hashMapOf<String, String>().apply {
            this["clientType"] = "1"
            this["page"] = cPage.toString()
            this["size"] = "17"
            this["locationId"] = locationId.value.toString()
            this["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        }
        val url = addParamsToUrl("film-api/v0.1/category/home", params)
        launch({
            loadFilmCategory(cacheAble, cPage, url, params)
        }, {
            // A failure only ends the refresh indicator; the skeleton flag is posted on completion
            // in every case.
            refreshStateLiveData.postValue(false)
        }, {
            skeletonViewLiveData.postValue(true)
        }, false)
    }

    /**
     * Appends each map entry as a query parameter with toString(), so a null value becomes the
     * text "null" and a null map leaves the URL unchanged. Entry order follows the map's iteration
     * order. Example: page=1 appended to "film-api/v0.1/category/home" gives
     * "film-api/v0.1/category/home?page=1".
     */
    private fun addParamsToUrl(
        url: String,
        queryMap: Map<String, Any?>? = null
    ): String = Uri.parse(url)
        .buildUpon().apply {
            queryMap?.keys?.forEach { key ->
                appendQueryParameter(key, queryMap[key].toString())
            }
        }
        .toString()


    /**
     * Always restarts at START_PAGE; cacheAble is passed through to getFilmCategory.
     */
    fun refresh(locationId: BannerId, cacheAble: Boolean = false) {
        getFilmCategory(START_PAGE, locationId, cacheAble)
    }

    /**
     * 退出登录后重置片库状态
     */
    fun onLogout() {
        // Clears the library flags of the banner and every type-2 item and reposts the list.
        bannerLibraryLiveData.postValue(false)
        getComingContents().forEach { it.isAddLibrary = false }
        comingLibraryLiveData.postValue(getComingContents())
        // Removes index 0 only while userLikeData is set, because getUserLike put that row there.
        if (userLikeData != null) {
            categoryList.removeAt(0)
            userLikeData = null
        }
    }

    suspend fun getHomeLanguageOrTagList(): ResState<List<FilmLanguageBean>> {
        // Brazil installs get the tag list, which also sends the channel; all others get the
        // language list. Both return the same result type.
        return if (AFUtils.isBrazil(DqApplication.instance)) {
            getFilmTagList()
        } else {
            getFilmLanguageList()
        }
    }

    /**
     * 影片标签列表
     */
    suspend fun getFilmTagList(): ResState<List<FilmLanguageBean>> {
        val clientType = "1"
        val channel = AppUtils.getChannel(DqApplication.instance)
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        return homePageRepository.getFilmTagList(
            hashMapOf(
                "clientType" to clientType,
                "channel" to channel,
                "packageName" to packageName,
            )
        )
    }

    /**
     * 影片语言列表
     */
    suspend fun getFilmLanguageList(): ResState<List<FilmLanguageBean>> {
        val clientType = "1"
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        return homePageRepository.getFilmLanguageList(
            hashMapOf(
                "clientType" to clientType,
                "packageName" to packageName
            )
        )
    }



    /**
     * Toggles the banner flag once for every id in the event that equals the current banner's
     * redirectId; ids are converted with toLong() before comparing.
     */
    fun selectBannerState(addLibraryBean: AddLibraryBean) {
        addLibraryBean.ids?.forEach { id ->
            if (bannerData?.redirectId == id.toLong()) {
                if (bannerLibraryLiveData.value == true) {
                    bannerLibraryLiveData.postValue(false)
                } else {
                    bannerLibraryLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * 删除影片库
     */
    internal suspend fun deleteFilmLibraryState(movieId: String): ResState<String?> {
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        val body = LibraryStateBody(movieId = movieId, packageName = packageName)
        return filmLibraryRepository.deleteFilmLibraryState(body)
    }

    /**
     * 获取影片库状态
     */
    suspend fun getFilmLibraryStateReq(id: Long): ResState<LibraryStateBean> {
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        val body = LibraryStateBody(movieId = id.toString(), packageName = packageName)
        return filmLibraryRepository.getFilmLibraryState(body)
    }

    /**
     * Skipped when logged out or when no banner redirectId exists; on success the server's exists
     * value replaces the local banner flag.
     */
    fun getFilmLibraryState() {
        if (!isLogin()) {
            // 未登录不查询
            return
        }

        bannerData?.redirectId?.let {
            launch({
                when (val response = getFilmLibraryStateReq(it)) {
                    is ResState.Success -> {
                        response.data?.let { state ->
                            bannerLibraryLiveData.postValue(state.exists!!)
                        }
                    }

                    is ResState.Error -> {
                        toastStr.postValue(response.exception.msg)
                    }

                    else -> {
                    }
                }
            }, {
                filmLibraryStateError(it)
            }, {
                filmLibraryStateFinish()
            }, false)
        }
    }

    /**
     * Uses the bannerData parameter, not the field of the same name. It returns early for a null
     * or detached fragment because requireContext would throw. Routing by redirectType: 1 opens
     * redirectUrl in the in-app web view, 2 in the system browser, 3 the film detail for a result
     * with request code 1002, 4 the cricket detail, and 6 with id 2 posts true on "home_sports".
     * Every other value does nothing.
     */
    fun gotoBannerDetail(
        fragment: Fragment?,
        isFull: Boolean = false,
        noPlayAds: Boolean = false,
        bannerData: BannerBean? = null
    ) {
        if (fragment == null || !fragment.isAdded) return
        when (bannerData?.redirectType) {
            1 -> {
                bannerData?.redirectUrl?.let { url ->
                    WebViewActivity.open(fragment.requireContext(), url)
                }
            }
            2 -> {
                bannerData?.redirectUrl?.let { url ->
                    DeviceUtils.openSystemBrowser(
                        fragment.context,
                        url
                    )
                }
            }
            3 -> {
                bannerData?.redirectId?.let { id ->
                    FilmDetailActivity.openForResult(fragment, id, isFull, 1002, noPlayAds)
                }
            }

            4 -> {
                bannerData?.redirectId?.let { id ->
                    CricketDetailActivity.open(fragment.requireContext(), id)
                }
            }  // 跳转到板球详情页

            6 -> {
                bannerData?.redirectId?.let { id ->
                    when(id) {
                        1L -> {}
                        2L -> LiveDataBus.getInstance().with("home_sports", Boolean::class.java).postValue(true)  // 跳转到体育
                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 上报分类
     */
    fun clickType(context: Context?, categoryId: Long, redirectId: Long?)  {
        // A null context launches a coroutine that does nothing; otherwise it delegates to the
        // three-argument clickType overload.
        viewModelScope.launch {
            context?.let { clickType(categoryId, it, redirectId) }
        }
    }

    /**
     * Taps that come too fast are dropped before anything is logged or sent; the report runs on
     * the IO dispatcher.
     */
    fun clickBanner(data: Long, type: Int = 1) {
        if (FastClickUtil.isFastClickLong()) {
            return
        }
        LogUtils.d("clickBanner====$data")
        viewModelScope.launch(Dispatchers.IO) {
            fetchClickBanner(data, type)
        }
    }

    /**
     * 获取广告状态并展示激励广告
     */
    fun getAdState(context: Context, callback: () -> Unit) {
        // Members skip the ad and get the callback at once.
        if (VipHelper.instance.isMember()) {
            callback.invoke()
            return
        }
        // Captured by the reward listener so the callback fires at most once even if onReward
        // reports a countdown at or below zero several times.
        var closePop = false
        launch({
            // Reads the state of placement 1029. A successful response sets isAdsShow from enable;
            // when ads are off it returns early, and the completion step then calls the callback
            // directly.
            when (val state = getAdsRepository().getAdsState(1029)) {
                is ResState.Success -> {
                    state.data?.let {
                        isAdsShow = it.enable
                    }
                    if (!isAdsShow) {
                        return@launch
                    }
                    // The global ad config is fetched once and cached in AdsConfig; later calls
                    // read closeViewBean from the cache without a network request.
                    if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                        val bean =
                            AdsConfig.getAdsConfigBean(6, adsIsTop = true)
                        bean?.let {
                            closeViewBean = it
                        }
                        return@launch
                    }
                    val ids = AppUtils.getPackageName(context)
                    val aState = getAdsRepository().getAllQueryIds(ids)
                    when (aState) {
                        is ResState.Success -> {
                            AdsConfig.ALL_ADS_CONFIG = aState.data
                            AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                            val bean =
                                AdsConfig.getAdsConfigBean(6, adsIsTop = true)
                            bean?.let {
                                closeViewBean = it
                            }
                        }

                        is ResState.Error -> {
                            LogUtils.d(aState.exception.msg.toString())
                        }

                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }, { getAdState(it) }, {
            // Runs after the request path, whatever its outcome: with ads off, the callback fires
            // now; otherwise the reward view is shown and the callback waits for the reward
            // listener.
            if (!isAdsShow) {
                callback.invoke()
                return@launch
            }
            // 领取奖励回调
            YowinRewardView.instance.setRewardListener(object : YowinRewardAds.OnYowinRewardAdListener {
                override fun onReward(countdown: Int) {
                    LogUtils.d("onReward==countdown====$countdown  isAdsShow==$isAdsShow  closePop==$closePop")
                    if (countdown <= 0 && !closePop) {
                        closePop = true
                        callback.invoke()
                    }
                }
            })
            YowinRewardView.instance.showAd("reward_before_playvideo", closeViewBean = closeViewBean)
        }, false, false)
    }

    private fun showAds(data: Long, type: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchShowAds(data, type)
        }
    }

    /**
     * show = true reports type 2 and false reports type 1; ads without an id are not reported.
     */
    fun showAdsType(ownerAds: BannerBean?, show: Boolean) {
        ownerAds?.id?.let {
            showAds(
                it,
                if (show) 2 else 1
            )
        }
    }

    /**
     * 首页列表广告位id
     */
    private fun getAdsListLocationId() = when (bannerValue) {
        BannerId.SELETED.value -> {
            1012
        }
        BannerId.TV.value -> {
            1013
        }
        else -> {
            1014
        }
    }

    /**
     * 首页广告位id
     */
    private fun getAdsLocationId(type: Int = 0) = when {
        type == 1 -> {
            1034
        }
        bannerValue == BannerId.SELETED.value ->  {
            1009
        }

        bannerValue == BannerId.TV.value -> {
            1010
        }

        else -> {
            1011
        }
    }

    /**
     * 首页列表广告是否开启
     */
    suspend fun getAdsListState(): ResState<AdsStateBean> {
        // Members receive a local Error with code 500 and no request is made; callers then treat
        // list ads as off.
        if (VipHelper.instance.isMember()) {
            return ResState.Error(
                HandleException(500, "")
            )
        }
        return getAdsRepository().getAdsState(getAdsListLocationId())
    }

    /**
     * 首页广告是否开启
     */
    suspend fun getAdsState(type: Int = 0): ResState<AdsStateBean> {
        // type 1 skips the member check, so the marquee placement is queried even for members.
        if (type != 1 && VipHelper.instance.isMember()) {
            return ResState.Error(
                HandleException(500, "")
            )
        }
        return getAdsRepository().getAdsState(getAdsLocationId(type))
    }


    /**
     * 自有广告列表
     */
    suspend fun getOwnAdsList(): ResState<MutableList<BannerBean>> {
        // Own list ads use the same placement id as the list-ad state check, so both follow the
        // current tab.
        val locationId = getAdsListLocationId()
            val params = hashMapOf<String, String>().apply {
                  this["clientType"] = "1"
                  this["locationId"] = locationId.toString()
                  this["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            }
            return getAdsRepository().getAdsBannerList(params)
    }

    /**
     * 自有广告
     */
    suspend fun getOwnAdsInfo(type: Int = 0): ResState<BannerBean> {
        val locationId = getAdsLocationId(type)
            val params = hashMapOf<String, String>().apply {
                this["clientType"] = "1"
                this["locationId"] = locationId.toString()
                this["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            }
            return homePageRepository.getBannerByClientAndLocation(params)
    }

    /**
     * Current feed page; loadMore requests page + 1 from it.
     */
    internal var page = START_PAGE

    /**
     * 顶部banner
     */
    fun getBannerByClientAndLocation(ignoreBannerId: Long?, locationId: BannerId,cacheAble: Boolean = false) {
        val params = hashMapOf<String, String>().apply {
            this["clientType"] = "1"
            ignoreBannerId?.let {  this["ignoreBannerId"] = it.toString() }
            this["locationId"] =  locationId.value.toString()
            this["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        }
        val url = addParamsToUrl("film-api/v0.1/banner/getBannerByClientAndLocation", params)
        launch({
            loadBannerByClientAndLocation(cacheAble, url, params)
        }, bannerErrorHandler, emptyBannerCallback, false)
    }

    /**
     * 首页列表每6项插入一个广告
     */
    internal fun addAdsList(rows: MutableList<CategoryBean>, loadMore: Boolean = false) {
        // Does nothing unless isAdsListExit is set. Positions are visited from the highest
        // multiple of 6 down, so each insert leaves the lower target indices unshifted. Example,
        // first page of 14 rows: i = 2, i1 = 2; an ad goes in at 12, then at 6, and the loop stops
        // at ind 0. The rows become 16 and mod becomes 2.
        LogUtils.d("addAdsList===${rows.size / 8}  rows.size==${rows.size}")
        if (!isAdsListExit) {
            return
        }
        if (!loadMore) {
            mod = 0
        }
        val intervals = 6
        val i = rows.size / intervals
        val i1 = rows.size % intervals
        for (ind in i downTo 0) {
            LogUtils.d("addAdsList===intervals*i===${intervals * ind}  mod===$mod")
            // Checked against the growing list each time, so pages with fewer than 6 rows get no
            // ads.
            if (rows.size < intervals) {
                break
            }
            if (loadMore) {
                // Load-more pages also allow index 0 and shift every slot by 6 % mod. Example: mod
                // = 4 gives offset 2, so with 12 rows ads land at 14, 8 and 2; for mod 1, 2, 3 or
                // 6 the offset is 0.
                val index = (intervals * ind) + (if (mod == 0) 0 else intervals % mod)
                if (index < rows.size + 1) {
                    // With no own ads the row carries only the feed placement id; otherwise each
                    // ad row takes the next own ad in turn.
                    if (mOwnAdsList.isEmpty()) {
                        rows.add(index, getAdsListItem(null))
                    } else {
                        LogUtils.d("addAdsList===intervals*i+(intervals%mod)===${(intervals * ind) + ((if (mod == 0) 0 else intervals % mod) * ind)}")
                        rows.add(index, getAdsListItem(mOwnAdsList[getOwnAdsListIndex()]))
                    }
                }
            } else {
                if (ind == 0) {
                    break
                }
                if (mOwnAdsList.isEmpty()) {
                    rows.add(intervals * ind, getAdsListItem(null))
                } else {
                    rows.add(intervals * ind, getAdsListItem(mOwnAdsList[getOwnAdsListIndex()]))
                }
            }
        }
        // The remainder is added after insertion so the next load-more page can offset its slots
        // by it.
        mod += i1
    }

    /**
     * 获取自有广告item模型
     */
    fun getAdsListItem(adsInfo: BannerBean?) = if (adsInfo == null) {
        CategoryBean(
            name = DqApplication.instance.getString(R.string.home_language_title),
            type = 10,
            adsPlacementID = "home_feed_ads",
            adsWidth = mOwnAdsListW,
            adsHeight = mOwnAdsListH
        )
    } else {
        CategoryBean(
            name = DqApplication.instance.getString(R.string.home_language_title),
            type = 10,
            adsWidth = mOwnAdsListW,
            adsHeight = mOwnAdsListH,
            ownerAds = adsInfo
        )
    }

    /**
     * Matches a single id against the redirectId of each type-2 item; a null event changes nothing
     * but the list is still reposted.
     */
    fun updateComingSoonClassificationAdaptersIdChange(data: AddLibraryBean?) {
        val items = getComingContents()
        items.forEach { item ->
            if (data != null) {
                if (item.redirectId == data.id) {
                    item.isAddLibrary = data.addLibrary
                }
            }
        }
        comingLibraryLiveData.postValue(getComingContents())
    }

    /**
     * Same as the single-id version, but each id in data.ids is converted with toLong() and
     * compared, so several items can change in one event.
     */
    fun updateComingSoonClassificationAdaptersIdsChange(data: AddLibraryBean?) {
        val items = getComingContents()
        items.forEach { item ->
            if (data != null) {
                data.ids?.forEach { id ->
                    if (item.redirectId == id.toLong()) {
                        item.isAddLibrary = data.addLibrary
                    }
                }
            }
        }
        comingLibraryLiveData.postValue(getComingContents())
    }



    /**
     * 获取会员信息
     */
    suspend fun getMemberInfo(): ResState<VipInfo> {
        return vipRepository.getMemberInfo()
    }

    /**
     * 获取首页会员片列表
     */
    suspend fun getPremiumFilmList(): ResState<PageBean<PremiumFilmBean>> {
        // disablePage is sent as "false", so the list is requested in paged form.
        return vipRepository.getPremiumFilmList(
            hashMapOf(
                "clientType" to "1",
                "packageName" to AppUtils.getPackageName(DqApplication.instance),
                "disablePage" to "false"
            )
        )
    }

    /**
     * 会员权益列表
     */
    suspend fun getVipPremiumPermissionList(vipType: Int): ResState<List<VipPermission>> {
        return vipRepository.getVipPremiumPermissionList(vipType.toString())
    }

    private fun getAdsRepository() = adsRepository

    /**
     * 影片解锁的用户状态
     */
    fun getFilmUnlockState(movieId: Long) {
        // Delegates to requestFilmUnlockState; unlike most calls here, launch gets only the three
        // callbacks, so its remaining arguments keep their defaults.
        launch({
            requestFilmUnlockState(movieId)
        }, {
            filmUnlockStateOnError(it)
        }, { filmUnlockStateOnComplete() })
    }

    /**
     * 首页跑马灯广告
     */
    fun getHomeMarquee() {
        LogUtils.d("getHomeMarquee====bannerValue===$bannerValue")
        // The marquee exists only on the SELETED tab, and repeated calls that come too fast are
        // ignored.
        if (BannerId.SELETED.value != bannerValue) {
            return
        }
        if (FastClickUtil.isFastClick()) {
            return
        }
        launch({
            when (val state = getAdsState(type = 1)) {
                is ResState.Success -> {
                    // A disabled or missing enable flag posts true on the state event and skips
                    // the ad fetch. Error responses at either step are ignored silently.
                    if (state.data?.enable != true) {
                        homeMarqueeStateLiveData.postValue(true)
                        return@launch
                    }
                    val ownState = getOwnAdsInfo(type = 1)
                    when (ownState) {
                        is ResState.Success -> {
                            ownState.data?.let {
                                // Stored as well as posted so the last marquee ad stays readable
                                // after the event is consumed.
                                homeMarqueeData = it
                                homeMarqueeLiveData.postValue(it)
                            }
                        }
                        is ResState.Error -> {
                        }

                        else -> {}
                    }
                }
                is ResState.Error -> {
                }

                else -> {}
            }
        }, { homeMarqueeOnError(it) }, { homeMarqueeOnComplete() }, false, false)
    }


    /**
     * Returns positions that cycle through the list. Example with 3 ads: calls return 0, 1, 2,
     * then the index passes the size, so the next call returns 0 and stores 1, repeating 0, 1, 2.
     * With an empty list it returns 0, so addAdsList calls it only when mOwnAdsList is non-empty.
     */
    fun getOwnAdsListIndex(): Int {
        var m = if (mOwnAdsList.size > mOwnAdsListIndex) {
            mOwnAdsListIndex++
        } else {
            mOwnAdsListIndex = 0 + 1
            0
        }
        // Caps the result when the list shrank below the stored index, so a smaller list still
        // gets a valid position.
        if (m >= mOwnAdsList.size) {
            m = 0
        }

        LogUtils.d("m====$m  mOwnAdsList.size===${mOwnAdsList.size}  mOwnAdsListIndex===${mOwnAdsListIndex}")
        return m
    }

    /**
     * Picks uniformly from mOwnAdsListTemp, or returns null when it is empty so callers never
     * index an empty list.
     */
    fun getRandomItem(): BannerBean? {
        val size = mOwnAdsListTemp.size
        if (size == 0) {
            return null
        }
        val random = kotlin.random.Random.nextInt(size)
        LogUtils.d("getRandomItem==$random  size==${size}")
        return mOwnAdsListTemp[random]
    }


}
