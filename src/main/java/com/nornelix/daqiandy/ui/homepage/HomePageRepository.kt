/*
 * Fetches home-page data (film categories, languages, tags, banner, user likes) and reports banner
 * clicks through one FilmService. Each method awaits the service call and passes the response to
 * executeResp, which produces the ResState returned to callers.
 */
package com.nornelix.daqiandy.ui.homepage

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.requestBody.UserLikeBody

/**
 * 首页
 */
class HomePageRepository : BaseRepository() {

    /**
     * Fetched once per repository and shared by every call below.
     */
    private var mService: FilmService =
        HttpManager.instance.getService(FilmService::class.java)

    //获取影片分类列表
    suspend fun getFilmCategory(param: HashMap<String, String>): ResState<PageBean<CategoryBean>> {
        // The caller's map goes to the service unchanged; the four fetch methods differ only in
        // endpoint and result type.
        val resp = mService.getFilmCategory(param)
        return executeResp(resp)
    }

    //获取影片语言列表
    suspend fun getFilmLanguageList(param: HashMap<String, String>): ResState<List<FilmLanguageBean>> {
        val resp = mService.getFilmLanguageList(param)
        return executeResp(resp)
    }

    //获取影片语言/标签列表
    suspend fun getFilmTagList(param: HashMap<String, String>): ResState<List<FilmLanguageBean>> {
        val resp = mService.getFilmTagList(param)
        return executeResp(resp)
    }

    //获取首页Banner
    suspend fun getBannerByClientAndLocation(param: HashMap<String, String>): ResState<BannerBean> {
        val resp = mService.getBannerByClientAndLocation(param)
        return executeResp(resp)
    }

    suspend fun bannerClick(body: BannerClickBody): ResState<String?> {
        // Reading the advertising ID can throw, such as when Google Play services is missing; the
        // error is only logged and the click is still sent.
        try {
            body.gaid = AdvertisingIdClient.getAdvertisingIdInfo(DqApplication.instance).id
        } catch (e: Exception) {
            LogUtils.logError("bannerClick gaid is null")
        }
        val resp = mService.bannerClick(body)
        return executeResp(resp)
    }

    suspend fun getUserLike(): ResState<List<UserLikeBean>> {
        // No caller parameters here; the body carries only this app's package name.
        val packageName = AppUtils.getPackageName(DqApplication.instance);
        val resp = mService.getUserLike(UserLikeBody(packageName = packageName))
        return executeResp(resp)
    }
}
