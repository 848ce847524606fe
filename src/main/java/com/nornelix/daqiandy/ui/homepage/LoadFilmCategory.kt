/*
 * Loads one page of home page categories and publishes the result through the view model's
 * LiveData fields. The steps run in a fixed order: an optional cached first page, a membership
 * refresh, the top ad entrance, the secondary ad list, a language or tag row, premium films, and
 * then the main category request. Rows built from the earlier calls are merged into the main
 * result before it is posted. categoryList collects rows across pages until the next first-page
 * load.
 */
package com.nornelix.daqiandy.ui.homepage

import user.UserManager
import com.nornelix.base.ResState
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BannerId
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.utils.NetCacheUtils

/**
 * When cPage equals START_PAGE, the list is replaced and the cache under cacheKey is refreshed;
 * any other page is appended. param goes unchanged to getFilmCategory. Each side request adds its
 * row only when it succeeds with data, so a failed side call leaves that row out without stopping
 * the load.
 */
internal suspend fun HomePageViewModel.loadFilmCategory(cacheAble: Boolean, cPage: Int, cacheKey: String, param: HashMap<String, String>) {
    var adsItem: CategoryBean? = null
    var languageTagItem: CategoryBean? = null
    var premiumFilm: CategoryBean? = null


    // Only a cacheable first page reads the cache, and its rows are posted to
    // refreshCacheDataLiveData before any network call below.
    if (cacheAble && cPage == START_PAGE) {
        val resFilmList = NetCacheUtils.queryList(cacheKey, CategoryBean::class.java)
        if (resFilmList != null) {
            val fp = PageBean<CategoryBean>()
            fp.rows = resFilmList
            refreshCacheDataLiveData.postValue(fp)
            categoryList.clear()
        }
    }

    var isJumpRequest = isLogin()
    // If the user is not logged in, or VipHelper reports a skip, the member refresh is skipped and
    // the skip counter advances. Otherwise member info is fetched, and the counter is reset only
    // when that fetch succeeds.
    if (!isJumpRequest || VipHelper.instance.isJumpRequest()) {
        VipHelper.instance.jumpOneRequestCount()
    } else {
        val vipResult = getMemberInfo()
        if (vipResult is ResState.Success) {
            val vipInfo = vipResult.data
            val user = UserManager.getUser()
            user?.vipInfos = vipInfo
            UserManager.saveUser(user)
            //保存特权功能权限列表
            val vipType = vipInfo?.vipType ?: 0
            val premiumPermissionListResult = getVipPremiumPermissionList(vipType)
            if (premiumPermissionListResult is ResState.Success) {
                premiumPermissionListResult.data?.let {
                    //保存Vip权益对应关系
                    VipConfig.savePermissionList(LocalVipPermissions(it))
                }
            }
            VipHelper.instance.resetJumpRequestCount()
        }
    }

    var bannerBean: BannerBean? = null
    val adsEntranceResult = getAdsState()
    var adsEntranceBean = if (adsEntranceResult is ResState.Success) adsEntranceResult.data as AdsStateBean? else null
    // isAdsTopExit follows only the entrance flag, so if getOwnAdsInfo then fails it stays true
    // while adsItem remains null.
    if (adsEntranceResult is ResState.Success && adsEntranceBean?.enable == true) {
        isAdsTopExit = true
        //广告数据请求
        val resultBanner = getOwnAdsInfo()
        if (resultBanner is ResState.Success) {
            bannerBean = resultBanner.data
            // Both branches build a type 10 row sized from the entrance bean. Without banner data,
            // the row carries the placement id home_ads instead of ownerAds.
            adsItem = if (bannerBean == null) {
                CategoryBean(
                    name = DqApplication.getInstance().getString(R.string.home_language_title),
                    type = 10,
                    adsHeight = adsEntranceBean?.height,
                    adsWidth = adsEntranceBean?.width,
                    adsPlacementID = "home_ads"
                )
            } else {
                CategoryBean(
                    name = DqApplication.getInstance().getString(R.string.home_language_title),
                    type = 10,
                    ownerAds = bannerBean,
                    adsHeight = adsEntranceBean?.height,
                    adsWidth = adsEntranceBean?.width,
                )
            }
        }
    } else {
        //banner没打开
        isAdsTopExit = false
    }

    //副banner
    if (mOwnAdsList.isEmpty()) {
        // The secondary ad list is requested only while mOwnAdsList is empty, so once it is filled
        // it is reused for later pages and refreshes. adsEntranceBean is overwritten here with the
        // list entrance.
        val adsEntranceListResult = getAdsListState()
        adsEntranceBean = if (adsEntranceListResult is ResState.Success) adsEntranceListResult.data as AdsStateBean? else null
        if (adsEntranceListResult is ResState.Success && adsEntranceBean?.enable == true) {
            isAdsListExit = true
            //广告列表数据请求
            val resultBannerList = getOwnAdsList()
            if (resultBannerList is ResState.Success) {
                resultBannerList.data?.let {
                    // An empty list leaves isAdsListExit true but stores nothing, so the next call
                    // requests the list again.
                    if (it.isNotEmpty()) {
                        mOwnAdsListW = adsEntranceBean?.width
                        mOwnAdsListH = adsEntranceBean?.height
                        mOwnAdsList.addAll(it)
                        mOwnAdsListTemp.clear()
                    }
                }
            }
        } else {
            isAdsListExit = false
        }
    }
    // The type 9 language or tag row is skipped for the TV and FILM banner values. In Brazil it
    // uses the film tag title instead.
    if (bannerValue != BannerId.TV.value && bannerValue != BannerId.FILM.value) {
        val languageTagResult = getHomeLanguageOrTagList()
        if (languageTagResult is ResState.Success) {
            languageTagResult.data?.takeIf { it.isNotEmpty() }?.let {
                var tagLabel = DqApplication.getInstance().getString(R.string.home_language_title)
                if (AFUtils.isBrazil(DqApplication.getInstance())) {
                    tagLabel = DqApplication.getInstance().getString(R.string.home_film_tag_title)
                }
                languageTagItem = CategoryBean(name = tagLabel, type = 9, languages = it)
            }
        }
    }
    //加载会员专享的Banner
    val premiumFilmResult = getPremiumFilmList()
    if (premiumFilmResult is ResState.Success) {
        premiumFilmResult.data?.rows?.takeIf { it.isNotEmpty() }?.let {
            premiumFilm = CategoryBean(
                name = DqApplication.getInstance().getString(R.string.home_premium_title),
                type = 11,
                premiumFilmList = it
            )
        }
    }
    //主列表数据
    val filmLibraryResult = homePageRepository.getFilmCategory(param)
    if (filmLibraryResult is ResState.Success) {
        // page changes only on a successful main request, so a failed load keeps the previous page
        // number.
        page = cPage
        filmLibraryResult.data?.let {
            // Null rows are replaced by a new list that is also stored back on the bean, so the
            // posted and cached bean holds the rows together with any inserted items.
            val rows = it.rows ?: arrayListOf<CategoryBean>().also { list -> it.rows = list }
            rows?.forEach { filmInfo ->
                //会员专享置换提上来的Banner
                val type = filmInfo.type
                // A type 8 row becomes a type 11 premium row only when the premium request
                // produced films; otherwise it stays type 8.
                if (type == 8 && premiumFilm != null) {
                    filmInfo.type = 11
                    filmInfo.premiumFilmList = premiumFilm?.premiumFilmList
                }
            }
            // Both inserts use index 0, so the language row ends up first and the ad row second,
            // ahead of whatever addAdsList placed. The cache is saved after these inserts, so the
            // cached rows include them.
            if (cPage == START_PAGE) {
                val rowsBean = rows as MutableList<CategoryBean>
                addAdsList(rowsBean)
                adsItem?.let { item -> rowsBean.add(0, item) }
                languageTagItem?.let { item -> rowsBean.add(0, item) }
                refreshDataLiveData.postValue(it)
                categoryList.clear()
                NetCacheUtils.save(cacheKey, it.rows)
            } else {
                addAdsList(rows as MutableList<CategoryBean>, true)
                addDataLiveData.postValue(it)
            }
            // categoryList is cleared above on a first page, so it holds every page loaded since
            // the last refresh before getFilmLibraryStateList runs.
            rows?.let { bean -> categoryList.addAll(bean) }
            getFilmLibraryStateList()
            val page = it.page
            val pages = it.pages
            // hasMore is true only when both counts exist and page < pages. For example, page 2 of
            // 5 gives true, while 5 of 5 or a missing count gives false.
            if (page != null && pages != null) {
                if (page < pages) {
                    hasMoreLiveData.postValue(true)
                } else {
                    hasMoreLiveData.postValue(false)
                }
            } else {
                hasMoreLiveData.postValue(false)
            }
            // Refresh state is true for any successful response, including one with null data
            // through the elvis branch.
            refreshStateLiveData.postValue(true)
        } ?: refreshStateLiveData.postValue(true)
    } else if (filmLibraryResult is ResState.Error) {
        // Only an Error result shows its message and reports failure; any result that is neither
        // Success nor Error posts nothing.
        toastStr.postValue(filmLibraryResult.exception.msg)
        refreshStateLiveData.postValue(false)
    }
}
