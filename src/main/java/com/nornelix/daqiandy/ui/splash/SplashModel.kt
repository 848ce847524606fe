/*
 * Drives the splash screen's startup: it finds a working API domain, settles which group of
 * domains fits the user, then starts the preloads that the next screen relies on. checkDomain
 * posts one probe per cached domain on a main-thread Handler, two seconds apart. The first probe
 * whose security-key request succeeds wins and cancels the rest, then hands off to
 * checkUserRoleAndGetDomain. That step refreshes the server list, resolves the user's role and may
 * run a second staggered probe round through checkAuditorDomain or checkUserDomain. Atomic flags
 * and counters shared across these coroutines decide which callback acts, and the result reaches
 * the screen through checkedLiveData and preloadLiveData.
 */
package com.nornelix.daqiandy.ui.splash

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.config.TeenagerUtil
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.BaseContextHelp
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.FormatUtils
import com.nornelix.base.utils.ImageLoadUtil
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DomainLogicHelper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.requestBody.UserRoleBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.LanguageUtil
import com.nornelix.daqiandy.utils.NetCacheUtils
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * launch, globalRepository, loadingLiveData, toastStr and the *Error and *Done callbacks are used
 * here but declared outside this class. Every LiveData write uses postValue, so results may come
 * from any thread.
 */
class SplashModel : BaseViewModel() {

    /**
     * Both repositories are built lazily, on the first request that needs them.
     */
    internal val settingRepository by lazy { SettingRepository() }
    internal val homePageRepository by lazy { HomePageRepository() }

    /**
     * Posted true once a domain suited to the user's role is in place, and false when every
     * candidate failed or the role could not be resolved, so the screen can offer a retry.
     */
    var checkedLiveData = MutableLiveData<Boolean>()

    //domain更改为最优并预加载完成
    var preloadLiveData = MutableLiveData<Boolean>()

    /**
     * Bound to the main looper and holds the staggered domain probes.
     * removeCallbacksAndMessages(null) drops every pending probe at once, and the winner,
     * initAllStatus and onDestroy all rely on that.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by the first probe in checkDomain that gets a security key. Later successes see it and
     * return, so only one domain wins a round. The auditor and user rounds clear it again when all
     * of their probes fail.
     */
    private val isDomainChecked = AtomicBoolean(false)
    private val isAuditorDomainChecked = AtomicBoolean(false)
    /**
     * Counts the auditor probes that completed before any auditor domain won. When it reaches the
     * list size, every probe has failed. It is reset to zero at that point so a retry counts
     * afresh.
     */
    private val mAuditorDomainNum = AtomicInteger(0)
    private val isUserDomainChecked = AtomicBoolean(false)
    /**
     * Counts the user-domain probes that completed without a win, in the same way as
     * mAuditorDomainNum.
     */
    private val mUserDomainNum = AtomicInteger(0)

    /**
     * True once the role step reached a usable outcome. When it is still false in the role step's
     * complete handler, the non-Google branch reports a network failure.
     */
    private val isUserRoleChecked = AtomicBoolean(false)

    /**
     * Counts the completions of initial probes that happened before any domain won. Compared
     * against the list size to detect that all of them failed.
     */
    private val completedNum = AtomicInteger(0)

    /**
     * 拼接查询参数到url
     */
    private fun addParamsToUrl(url: String, paramsMap: Map<String, Any>? = null): String {
        // Each map entry becomes an encoded query parameter, in the map's iteration order. For
        // example, "a/b" with {size=20} gives "a/b?size=20". A null map returns the parsed URL
        // unchanged, and a null value is written as the text "null".
        val builderUri = Uri.parse(url).buildUpon()
        paramsMap?.keys?.forEach {
            builderUri.appendQueryParameter(it, paramsMap[it].toString())
        }
        return builderUri.toString()
    }

    /**
     * 更改域名
     */
    private fun changeDomain(domain: ServerUrlBean) {
        // Writes the same API URL to three places: the persisted base URL, the live HTTP client
        // and ServerConfig's current domain. The key request that follows in each probe goes to
        // whatever base URL is current when it runs.
        AndroidHttpConfig.saveBaseUrl(domain.createApiUrl())
        HttpManager.instance.changeBaseUrl(domain.createApiUrl())
        ServerConfig.setDomain(domain)
        LogUtils.log("域名相关log 更换域名为：$domain")
    }

    /**
     * Runs one probe of the initial round. It asks for the security key and credits a success to
     * serverList[index]. The complete handler counts finished probes so the case where every
     * domain fails can be told apart.
     */
    private fun getSecurityKey(index: Int, serverList: List<ServerUrlBean>) {
        launch(
            {
                LogUtils.log("域名相关log getSecurityKey 获取密钥")
                val result = globalRepository.getSecurityKey()
                if (result is ResState.Success) {
                    LogUtils.log("域名相关log getSecurityKey 获取密钥成功")
                    // Several probes can be in flight at once. A success that arrives after a
                    // domain was chosen stops here, without touching the selection.
                    if (isDomainChecked.get()) {
                        return@launch
                    }
                    isDomainChecked.set(true)
                    LogUtils.log("域名相关log getSecurityKey 停止待检查的域名")
                    //取消所有待检查的域名
                    handler.removeCallbacksAndMessages(null)
                    //保存当前域名，并提高等级
                    val domain = serverList[index].apply { priority = 100 }
                    // The winner gets priority 100 before it is saved, so later
                    // descending-priority sorts place it first. changeDomain is applied again
                    // because probes that started afterwards may have moved the base URL to their
                    // own domain in the meantime.
                    ServerConfig.saveSelectedDomain(domain)
                    changeDomain(domain)
                    // A success with null data keeps whatever key was saved before.
                    result.data?.let {
                        AndroidHttpConfig.saveSecurityKey(it)
                    }
                    // Uses the application context, because this runs in a coroutine that may
                    // outlive any screen.
                    checkUserRoleAndGetDomain(BaseContextHelp.instance.context())
                } else {
                    LogUtils.log("域名相关log getSecurityKey 获取密钥失败")
                }
            }, {
                securityKeyError(it)
            }, {
                LogUtils.log("域名相关log 逻辑走complete1")
                // After a win, builds for which isUnGoogleIndia returns true also mark the role as
                // non-auditor and post both LiveData values true. Other builds simply stop, since
                // checkUserRoleAndGetDomain carries on from here.
                if (isDomainChecked.get()) {
                    if (AFUtils.isUnGoogleIndia(DqApplication.instance)) {
                        isDomainChecked.set(true)
                        isUserRoleChecked.set(true)
                        AndroidHttpConfig.saveUserRole(false)
                        checkedLiveData.postValue(true)
                        preloadLiveData.postValue(true)
                        isUserDomainChecked.set(true)
                    }
                    return@launch
                }
                LogUtils.log("域名相关log 逻辑走complete2")
                // Example with three domains that all fail: each failing probe adds one, and the
                // third completion reaches 3, which equals the size, so the all-failed branch runs
                // once.
                if (completedNum.incrementAndGet() == serverList.size) {
                    if (AFUtils.isUnGoogleIndia(DqApplication.instance)) { //不上架google的包，对所有域名都出错的情形进行处理
                        LogUtils.log("域名相关log 不上架google的包 对所有域名都出错的情形进行处理 ")
                        // In these builds the splash continues even though no domain answered: the
                        // role is saved as non-auditor and every flag and LiveData is set as if
                        // the check had succeeded.
                        isDomainChecked.set(true)
                        isUserRoleChecked.set(true)
                        AndroidHttpConfig.saveUserRole(false)
                        checkedLiveData.postValue(true)
                        preloadLiveData.postValue(true)
                        isUserDomainChecked.set(true)
                    } else {
                        // The counter is reset before reporting, so a retry through checkDomain
                        // counts afresh. The first domain is reapplied so the client is left
                        // pointing at a known entry, and false is posted for the screen to react.
                        completedNum.set(0)
                        LogUtils.log("域名相关log 对所有域名都出错的情形进行处理 ")
                        changeDomain(serverList[0])
                        loadingLiveData.postValue(false)
                        toastStr.postValue(DqApplication.instance.getString(R.string.net_work_exception))
                        isDomainChecked.set(false)
                        checkedLiveData.postValue(false)
                    }
                }
            }, false, false
        )
    }

    /**
     * Runs one probe for auditor users. It behaves like getSecurityKey but uses its own flag and
     * counter, and a win here finishes the whole check directly instead of starting the role step.
     */
    private fun getAuditorSecurityKey(index: Int, serverList: ArrayList<ServerUrlBean>) {
        LogUtils.log("域名相关log 获取审核接口解密密钥")
        launch(
            {
                val result = globalRepository.getSecurityKey()
                if (result is ResState.Success) {
                    if (isAuditorDomainChecked.get()) {
                        return@launch
                    }
                    isAuditorDomainChecked.set(true)
                    //取消所有待检查的域名
                    handler.removeCallbacksAndMessages(null)
                    LogUtils.log("域名相关log 获取审核接口 保存当前域名，并提高等级")
                    //保存当前域名，并提高等级
                    val domain = serverList[index].apply { priority = 100 }
                    ServerConfig.saveSelectedDomain(domain)
                    changeDomain(domain)
                    result.data?.let {
                        AndroidHttpConfig.saveSecurityKey(it)
                    }
                    // An auditor win is the end of the domain work: loading is hidden, the
                    // follow-up requests start and the screen is told the check passed.
                    loadingLiveData.postValue(false)
                    onCheckFinished()
                    checkedLiveData.postValue(true)
                }
            }, {
                getAuditorSecurityKeyError(it)
            }, {
                if (isAuditorDomainChecked.get()) {
                    return@launch
                }
                // A non-success result or an error both end up here without setting the flag, so
                // they count towards the all-failed total. For example, two auditor domains that
                // both fail make the counter reach 2.
                if (mAuditorDomainNum.incrementAndGet() == serverList.size) {
                    mAuditorDomainNum.set(0)
                    LogUtils.log("域名相关log 获取审核接口 对所有域名都出错的情形进行处理")
                    changeDomain(serverList[0])
                    loadingLiveData.postValue(false)
                    toastStr.postValue(DqApplication.instance.getString(R.string.net_work_exception))
                    isDomainChecked.set(false)
                    // Both flags are cleared so that a later call to initAllStatus and checkDomain
                    // starts a new round from scratch.
                    isAuditorDomainChecked.set(false)
                    checkedLiveData.postValue(false)
                }
            }, false, false
        )
    }

    /**
     * Runs one probe for regular users. It mirrors getAuditorSecurityKey but uses
     * isUserDomainChecked and mUserDomainNum.
     */
    private fun getUserSecurityKey(index: Int, serverList: ArrayList<ServerUrlBean>) {
        LogUtils.log("域名相关log 获取用户接口解密密钥")
        launch(
            {
                val result = globalRepository.getSecurityKey()
                if (result is ResState.Success) {
                    if (isUserDomainChecked.get()) {
                        return@launch
                    }
                    isUserDomainChecked.set(true)
                    //取消所有待检查的域名
                    handler.removeCallbacksAndMessages(null)
                    LogUtils.log("域名相关log 获取用户接口 保存当前域名，并提高等级")
                    //保存当前域名，并提高等级
                    val domain = serverList[index].apply { priority = 100 }
                    ServerConfig.saveSelectedDomain(domain)
                    changeDomain(domain)
                    result.data?.let {
                        AndroidHttpConfig.saveSecurityKey(it)
                    }
                    loadingLiveData.postValue(false)
                    onCheckFinished()
                    checkedLiveData.postValue(true)
                }
            }, {
            }, {
                if (isUserDomainChecked.get()) {
                    return@launch
                }
                // When the count reaches the list size, every user-domain probe finished without a
                // win, so the client falls back to the first entry and false is posted.
                if (mUserDomainNum.incrementAndGet() == serverList.size) {
                    mUserDomainNum.set(0)
                    LogUtils.log("域名相关log 获取用户接口 对所有域名都出错的情形进行处理")
                    changeDomain(serverList[0])
                    loadingLiveData.postValue(false)
                    toastStr.postValue(DqApplication.instance.getString(R.string.net_work_exception))
                    isDomainChecked.set(false)
                    isUserDomainChecked.set(false)
                    checkedLiveData.postValue(false)
                }
            }, false, false
        )
    }

    /**
     * 检查客户端+推荐位banner获取
     */
    private fun getBannerByClientAndLocation() {
        // Fetches the start-screen banner, saves it in AppConfig (a null body is saved as well),
        // and warms its scaled image in Glide's cache before the splash needs it.
        val params = HashMap<String, String>()
        params["clientType"] = "1"
        params["locationId"] = "1006"
        params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        launch({
            val result = homePageRepository.getBannerByClientAndLocation(params)
            if (result is ResState.Success) {
                AppConfig.saveAppStartBanner(result.data)
                // A null image URL becomes an empty string, which preLoadImage rejects as blank
                // without any request.
                val imgUrl = ImageLoadUtil.createScaleUrl(DqApplication.instance, result.data?.imageUrl ?: "", 375)
                preLoadImage(imgUrl)
                LogUtils.print("域名相关 =getBannerByClientAndLocation")
            }
        }, {
            getBannerByClientAndLocationError(it)
        }, {
            // preloadLiveData is posted true in the complete handler, so the screen is released
            // whether or not the banner or its image loaded.
            preloadLiveData.postValue(true)
        }, false, false)
    }

    /**
     * 首页接口预加载
     */
    private fun getHomePageData() {
        //轮播banner
        launch(block = {
            //推荐位banner
            val map = HashMap<String, String>()
            map["clientType"] = "1"
            map["locationId"] = "1001"
            map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            val result = homePageRepository.getBannerByClientAndLocation(map)
            if (result is ResState.Success<BannerBean?>) {
                val resultBanner = result.data
                if (resultBanner != null) {
                    // The cache key is the request path plus the same query map, built by
                    // addParamsToUrl. This is the key under which NetCacheUtils stores this
                    // banner.
                    val url = addParamsToUrl("film-api/v0.1/banner/getBannerByClientAndLocation", map)
                    NetCacheUtils.save(url, resultBanner)
                    val imgUrl = ImageLoadUtil.createScaleUrl(DqApplication.instance, resultBanner.imageUrl ?: "", 375)
                    preLoadImage(imgUrl)
                }
            }
        }, error = {
            homePageDataError(it)
        }, complete = {
            homePageDataDone()
        }, false, false)


        //推荐影片分类
        launch(block = {
            val map = HashMap<String, String>()
            map["clientType"] = "1"
            map["page"] = "1"
            map["size"] = "20"
            map["locationId"] = "1001"
            map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            val result = homePageRepository.getFilmCategory(map)
            if (result !is ResState.Success) {
                // Failed results leave the category cache untouched. Only a successful body with
                // data has its rows saved under the path-plus-query key.
                return@launch
            }
            result.data?.let {
                val url = addParamsToUrl("film-api/v0.1/category/home", map)
                NetCacheUtils.save(url, it.rows)
            }
        }, error = {
            homePageDataFailure(it)
        }, complete = {
            homePageDataEnd()
        }, false, false)
    }

    /**
     * 获取服务器列表并保存到本地里面
     */
    private suspend fun getServerListAndSaveToLocal() {
        // Suspends until the server list request returns. It is called inside the role step's
        // coroutine before the role is resolved, so the domain lists filtered afterwards come from
        // the refreshed cache.
        LogUtils.log("域名相关log 获取服务器列表并保存到本地里面")
        val umengChannel = AppUtils.getMetaData(DqApplication.instance, "UMENG_CHANNEL")
        val result = settingRepository.getServerList(umengChannel)
        if (result is ResState.Success) {
            LogUtils.log("域名相关log 当前环境的域名" + ServerConfig.getDomain())
            LogUtils.log("域名相关log 获取服务器列表成功 " + result.data)
            DqApplication.isServerList = true
            result.data?.let {list ->
                val sortUrlList = arrayListOf<ServerUrlBean>()
                // Collects the entries whose apiDomain appears in the R.array.server_list_uat
                // resource, in the order of that array. Each name is compared against every entry,
                // so an entry is added once for each matching name.
                val sortUrlNames = DqApplication.instance.resources.getStringArray(R.array.server_list_uat)
                LogUtils.log("getServerListAndSaveToLocal====" + sortUrlNames[0])
                sortUrlNames.forEachIndexed { index, s ->
                    list.forEachIndexed { index2, serverUrlBean ->
                        if (serverUrlBean.apiDomain == s) {
                            sortUrlList.add(list[index2])
                        }
                    }
                }
                // Those matched entries are taken out of the fetched list, so they are excluded
                // from the domains cached by saveCacheDomains below.
                sortUrlList.forEach {
                    if (list.contains(it)) {
                        (list as MutableList<ServerUrlBean>).remove(it)
                    }
                }
                LogUtils.log("域名相关log 所有url====" + list)
                // When an entry has the same apiDomain as the current domain, its h5Domain,
                // protocol, shareDomain, name and environmentType are copied onto the current
                // domain, which is then saved again. If several entries match, the last one's
                // values remain.
                val currentServer = ServerConfig.getDomain()
                list.forEach {
                    if (currentServer.apiDomain == it.apiDomain) {
                        currentServer.h5Domain = it.h5Domain
                        currentServer.protocol = it.protocol
                        currentServer.shareDomain = it.shareDomain
                        currentServer.name = it.name
                        currentServer.environmentType = it.environmentType
                        ServerConfig.saveSelectedDomain(currentServer)
                    }
                }

                // The remaining list replaces the cached domains that ServerConfig.getDomains
                // returns to the later filtering steps.
                ServerConfig.saveCacheDomains(list)
            }
        } else {
            LogUtils.log("域名相关log 获取服务器列表失败！！！！")
        }
    }

    /**
     * Starts the post-check requests one after another without waiting for their results.
     * getLanguageList leads on to the home-page preload and the start banner, and the banner's
     * complete handler posts preloadLiveData.
     */
    private fun onCheckFinished() {
        LogUtils.log("域名相关log 域名检查结束--处理后续动作")
        getSystemTime()
        getAgreementConfigList()
        getLanguageList()
        getReportExt(DqApplication.instance)
        getAdsState()
    }

    /**
     * 预加载
     */
    private fun preLoadImage(url: String?): Boolean {
        // Blocks the calling thread on Glide's future, so it must not run on the main thread,
        // where Glide's get throws. Returns true when the image file exists after either the cache
        // lookup or the download.
        if (url.isNullOrBlank()) {
            return false
        }
        //先取缓存看是否存在，只判断资源缓存
        try {
            // onlyRetrieveFromCache makes get throw on a cache miss. That exception is caught
            // below, and the method then moves on to the network download.
            val file: File = Glide.with(DqApplication.instance)
                .asFile()
                .load(url)
                .apply(RequestOptions())
                .onlyRetrieveFromCache(true)
                .submit()
                .get()
            if (file.exists()) {
                LogUtils.log("预加载图片已存在：file:${file.absolutePath}")
                return true
            }
        } catch (e1: Exception) {
            try {
                e1.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        //缓存中没有则去下载
        try {
            // Downloads the image and stores it in Glide's cache. Any failure, including a network
            // error, returns false.
            val file: File? = Glide.with(DqApplication.instance)
                .asFile()
                .load(url)
                .apply(RequestOptions())
                .submit()
                .get()
            if (file?.exists() == true) {
                LogUtils.log("预加载图片成功：file:${file.absolutePath}")
                return true
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
            return false
        }
        return false
    }

    /**
     * 审核服务器检测
     */
    fun checkAuditorDomain(arrayList: ArrayList<ServerUrlBean>) {
        // Posts one probe per auditor domain, each 2000 ms after the one before. For example,
        // three domains start at 0, 2000 and 4000 ms, and the first successful key request cancels
        // the probes still pending.
        LogUtils.log("域名相关log 检测审核服务器并替换")
        arrayList.forEachIndexed { index, serverUrlBean ->
            handler.postDelayed(
                {
                    changeDomain(serverUrlBean)
                    getAuditorSecurityKey(index, arrayList)
                },
                index * 2000L
            )
        }
    }

    /**
     * 域名检测
     */
    fun checkDomain() {
        // Resets every flag and counter and cancels stale probes before a new round, so calling
        // this again acts as a retry. If the cached list is empty, no probe is posted and nothing
        // is reported.
        initAllStatus()
        val serverList = ServerConfig.getDomains()
        LogUtils.debug("domains===${serverList.toMutableList()}")
        val size = serverList.size
        for (index in 0 until size) {
            // Delay index * 2000L gives a 2000 ms gap between probes. A probe still pending is
            // cancelled by the first win, so a domain that answers early keeps later domains from
            // being tried.
            handler.postDelayed(
                {
                    LogUtils.log("域名相关log 更换域名 ${serverList[index]}")
                    changeDomain(serverList[index])
                    getSecurityKey(index, serverList)
                    // This fires only when the second probe is posted, 2000 ms into the round. It
                    // runs only if no domain has won by then, because a win cancels this pending
                    // runnable, and it shows the loading UI.
                    if (index == 1) {
                        LogUtils.log("域名相关log 2秒内没有结束检查，则显示加载数据UI")
                        loadingLiveData.postValue(true)
                    }
                },
                index * 2000L
            )
        }
    }

    /**
     * 用户服务器检测
     */
    fun checkUserDomain(arrayList: ArrayList<ServerUrlBean>) {
        // Posts one probe per user domain, 2000 ms apart, in the order of the list. The callers
        // sort that list by descending priority beforehand, so the highest-priority domain is
        // tried first.
        LogUtils.log("域名相关log 检测用户服务器并替换")
        arrayList.forEachIndexed { index, serverUrlBean ->
            handler.postDelayed(
                {
                    changeDomain(serverUrlBean)
                    getUserSecurityKey(index, arrayList)
                },
                index * 2000L
            )
        }
    }

    /**
     * 根据用户判断是否用用户域名
     */
    fun checkUserRoleAndGetDomain(context: Context) {
        // Refreshes the server list, then picks the domain group that fits the user. Builds for
        // which isUnGoogleIndia returns true always treat the user as non-auditor. Other builds
        // ask the server for the role. If the current domain already belongs to the right group,
        // the check finishes at once. Otherwise a second probe round is started.
        LogUtils.log("域名相关log 是否需要根据用户的身份切换域名")
        if (AFUtils.isUnGoogleIndia(context)) {
            LogUtils.log("域名相关log 走非上架包的流程")
            LogUtils.log("域名相关log 保存用户身份 是否为审核员=false")
            launch({
                LogUtils.log("域名相关log 获取服务器返回的服务器列表")
                getServerListAndSaveToLocal()
                LogUtils.log("域名相关log 获取服务器返回的服务器列表结束")
                // The role is saved as non-auditor here without any role request.
                AndroidHttpConfig.saveUserRole(false)
                isUserRoleChecked.set(true)
                val selectedServerUrl = ServerConfig.getSelectedDomain()
                LogUtils.log("域名相关log 获取当前相关的服务器1${selectedServerUrl?.apiDomain} ${selectedServerUrl?.environmentType}")
                LogUtils.log("域名相关log 用户身份data.type == 2 正常用户")
                // Regular users get every domain whose environmentType is not 3. When the domain
                // type value is 1, the list is narrowed to entries whose environmentType is 2
                // instead.
                var userServerList =
                    ServerConfig.getDomains().filter { urlBean ->
                        //过滤掉环境为AUDITOR的服务器
                        urlBean.environmentType != 3
                    }.toMutableList() as ArrayList
                if (ServerConfig.getDomainType().value == 1) {
                    LogUtils.log("域名相关log 当前环境是UAT环境 == 拿UAT环境的域名")
                    userServerList =
                        ServerConfig.getDomains().filter { urlBean ->
                            //只保留UAT环境的服务器
                            urlBean.environmentType == 2
                        }.toMutableList() as ArrayList
                }
                if (userServerList.isNotEmpty()) {
                    // The membership check relies on ServerUrlBean's equals. A selected domain
                    // that is already in the group skips the probe round.
                    if (!userServerList.contains(selectedServerUrl)) {
                        val copyUserServerList = userServerList.toMutableList()
                        if (copyUserServerList.size > 1) {
                            // Example: priorities 5, 100 and 20 sort to 100, 20 and 5, so the
                            // entry that previously won (priority 100) is probed first.
                            copyUserServerList.sortByDescending { it.priority }
                        }
                        //用户身份服务器未检测过--自行检测
                        LogUtils.log("域名相关log 寻找用户最优的服务器")
                        isUserDomainChecked.set(false)
                        checkUserDomain(ArrayList(copyUserServerList))
                    } else {
                        // The current domain already fits, so the check ends here: loading is
                        // hidden, the follow-up requests start and true is posted.
                        isUserDomainChecked.set(true)
                        LogUtils.log("域名相关log 当前已经是用户服务器了" + selectedServerUrl?.apiDomain)
                        loadingLiveData.postValue(false)
                        onCheckFinished()
                        checkedLiveData.postValue(true)
                    }
                } else {
                    LogUtils.log(" 域名相关log 服务器未返回指定的用户服务器！！！")
                    isUserRoleChecked.set(false)
                }
            }, {
                checkUserRoleAndGetDomainIgnoredError(it)
            }, {
                // In this branch the complete handler always hides loading, marks the role as
                // checked and posts true, whatever the body did before.
                LogUtils.log("域名相关log 获取用户身份 complete  ${isUserRoleCheckedFinished()}")
                loadingLiveData.postValue(false)
                isUserRoleChecked.set(true)
                checkedLiveData.postValue(true)
            })
        } else {
            // The role request sends the channel metadata, the IMEI from DeviceInfoUtils, the
            // package name and the version name.
            launch({
                LogUtils.log("域名相关log 获取服务器返回的服务器列表")
                getServerListAndSaveToLocal()
                LogUtils.log("域名相关log 获取服务器返回的服务器列表结束")
                LogUtils.log("域名相关log 开始准备获取用户身份")
                val umengChannel = AppUtils.getMetaData(context, "UMENG_CHANNEL")
                val imei = DeviceInfoUtils.getIMEI(context)
                val packageName = AppUtils.getPackageName(context)
                val appVersion: String = AppUtils.getVersionName(context)
                val requestBodyUserRole = UserRoleBody(umengChannel, imei, packageName, appVersion)
                val result = settingRepository.getUserRole(requestBodyUserRole)
                if (result is ResState.Success) {
                    LogUtils.logWithTag("域名相关log", "获取用户身份成功")
                    LogUtils.debug("域名相关log 获取用户身份成功  ${isUserRoleCheckedFinished()}")
                    // A role step that already finished, for example from an earlier call, keeps
                    // its outcome, and this late response is ignored.
                    if (isUserRoleCheckedFinished()) {
                        return@launch
                    }
                    // Set before the null check. A successful response with no data clears it
                    // again below, so complete reports a failure.
                    isUserRoleChecked.set(true)
                    val data = result.data
                    if (data != null) {
                        LogUtils.log("域名相关log 保存用户身份 是否为审核员=${data.type == 1}")
                        // type 1 marks an auditor. Any other non-null type takes the regular-user
                        // path below.
                        val auditor = data.type == 1
                        AndroidHttpConfig.saveUserRole(auditor)
                        val selectedServerUrl = ServerConfig.getSelectedDomain()
                        LogUtils.log("域名相关log 获取当前相关的服务器1${selectedServerUrl?.apiDomain} ${selectedServerUrl?.environmentType}")
                        if (data.type == 1) {
                            LogUtils.log("域名相关log 用户身份data.type == 1 审核人员 则选择审核的服务器")
                            // Auditors get only the domains whose environmentType is 3.
                            val auditorServerList =
                                ServerConfig.getDomains().filter { urlBean ->
                                    //过滤掉环境不为AUDITOR的服务器
                                    urlBean.environmentType == 3
                                }.toMutableList() as ArrayList<ServerUrlBean>
                            LogUtils.log("域名相关log 获取审核相关的服务器2${auditorServerList}")
                            if (auditorServerList.isNotEmpty()) {
                                // As on the user path, an auditor whose current domain is already
                                // in the list finishes at once. Otherwise the list is sorted by
                                // descending priority and probed.
                                if (!auditorServerList.contains(selectedServerUrl)) {
                                    val copyAuditorServerList = auditorServerList.toMutableList()
                                    if (copyAuditorServerList.size > 1) {
                                        copyAuditorServerList.sortByDescending { it.priority }
                                    }
                                    LogUtils.log("域名相关log 寻找最优的服务器")
                                    checkAuditorDomain(ArrayList(copyAuditorServerList))
                                } else {
                                    isAuditorDomainChecked.set(true)
                                    LogUtils.log("域名相关log 当前已经是审核服务器了" + selectedServerUrl?.apiDomain)
                                    loadingLiveData.postValue(false)
                                    onCheckFinished()
                                    checkedLiveData.postValue(true)
                                }
                            } else {
                                // No auditor domain was returned, so no probe runs. Clearing the
                                // flag makes the complete handler report a network failure.
                                LogUtils.log(" 域名相关log 服务器未返回指定的审核服务器！！！")
                                isUserRoleChecked.set(false)
                            }
                        } else {
                            LogUtils.log("域名相关log 用户身份data.type == 2 正常用户")
                            var userServerList =
                                ServerConfig.getDomains().filter { urlBean ->
                                    //过滤掉环境为AUDITOR的服务器
                                    urlBean.environmentType != 3
                                }.toMutableList() as ArrayList
                            // The same domain-type check as in the other branch: when the value is
                            // 1, only entries whose environmentType is 2 are kept.
                            if (ServerConfig.getDomainType().value == 1) {
                                LogUtils.log("域名相关log 当前环境是UAT环境 == 拿UAT环境的域名")
                                userServerList =
                                    ServerConfig.getDomains().filter { urlBean ->
                                        //只保留UAT环境的服务器
                                        urlBean.environmentType == 2
                                    }.toMutableList() as ArrayList
                            }
                            if (userServerList.isNotEmpty()) {
                                if (!userServerList.contains(selectedServerUrl)) {
                                    val copyUserServerList = userServerList.toMutableList()
                                    if (copyUserServerList.size > 1) {
                                        copyUserServerList.sortByDescending { it.priority }
                                    }
                                    //用户身份服务器未检测过--自行检测
                                    LogUtils.log("域名相关log 寻找用户最优的服务器")
                                    isUserDomainChecked.set(false)
                                    checkUserDomain(ArrayList(copyUserServerList))
                                } else {
                                    isUserDomainChecked.set(true)
                                    LogUtils.log("域名相关log 当前已经是用户服务器了" + selectedServerUrl?.apiDomain)
                                    loadingLiveData.postValue(false)
                                    onCheckFinished()
                                    checkedLiveData.postValue(true)
                                }
                            } else {
                                LogUtils.log(" 域名相关log 服务器未返回指定的用户服务器！！！")
                                isUserRoleChecked.set(false)
                            }
                        }
                    } else {
                        isUserRoleChecked.set(false)
                    }
                } else if (result is ResState.Error) {
                    // An error result only logs. Because isUserRoleChecked stays false, the
                    // complete handler then reports the failure.
                    LogUtils.log("域名相关log 获取用户身份失败ResState.===${result.exception}")
                }
            }, {
                checkUserRoleAndGetDomainLogError(it)
            }, {
                LogUtils.debug("域名相关log 获取用户身份 complete  ${isUserRoleCheckedFinished()}")
                // This is reached on a request error, missing role data or no matching domain. It
                // posts false so the screen can retry.
                if (!isUserRoleCheckedFinished()) {
                    LogUtils.log("域名相关log 获取用户身份失败--")
                    loadingLiveData.postValue(false)
                    toastStr.postValue(DqApplication.instance.getString(R.string.net_work_exception))
                    isUserRoleChecked.set(false)
                    checkedLiveData.postValue(false)
                }
            }, false, false)
        }
    }



    /**
     * Opens the banner's target according to redirectType, then reports the click. Values other
     * than 1 to 4 open nothing but are still reported.
     */
    fun clickSplashImage(content: Context, bean: BannerBean) {
        // When a teenager-mode password is set, the method returns before any navigation or click
        // report.
        if (TeenagerUtil.getPwd().isNullOrEmpty().not()) {
            return
        }
        // Type 4 needs a non-null redirectId. Type 3 passes redirectId on even when it is null.
        when (bean.redirectType) {
            1 -> WebViewActivity.open(content, bean.redirectUrl)
            2 -> DeviceUtils.openSystemBrowser(content, bean.redirectUrl)
            3 -> FilmDetailActivity.open(content, bean.redirectId, homeOpen = 2)
            4 -> {
                if (bean.redirectId != null) {
                    CricketDetailActivity.open(content, bean.redirectId!!)
                }
            }
        }
        // Reported with the default type 1, while showBanner reports with type 2.
        bean.id?.let {
            clickBanner(it)
        }
    }

    /**
     * Chooses the app language once. When a setting is already saved, the fetch is skipped and
     * only the start banner is loaded.
     */
    fun getLanguageList() {
        // This early return skips onLanguageAfter, so the home-page preload runs only after a
        // fresh, successful language fetch.
        if (AndroidHttpConfig.getAppLanguageSetting() != null) {
            getBannerByClientAndLocation()
            return
        }
        launch({
            val result = settingRepository.getLanguageList()
            if (result is ResState.Success) {
                val data = result.data
                if (data != null) {
                    val appLanguage = LanguageUtil.getSysTemLanguage()
                    var isSystemLanguage = false
                    // return@forEach ends only the current iteration, so the loop goes on. If
                    // several entries match the system language tag, for example "en-US", the last
                    // match is the one that stays saved.
                    data.forEach {
                        if (appLanguage?.toLanguageTag() == it.value) {
                            isSystemLanguage = true
                            AndroidHttpConfig.saveAppLanguageSetting(it)
                            LanguageUtil.setAppLanguage(it)
                            return@forEach
                        }
                    }
                    // When no entry matches, each entry flagged isDefault is applied in turn, so
                    // the last default in the list wins.
                    if (isSystemLanguage.not()){
                        data.forEach {
                            if (it.isDefault == true){
                                AndroidHttpConfig.saveAppLanguageSetting(it)
                                LanguageUtil.setAppLanguage(it)
                            }
                        }
                    }
                    LogUtils.log("isSystemLanguage===$isSystemLanguage  sysTemLanguage==${appLanguage?.toLanguageTag()}")
                    // Runs only when the response had data. A null body or an error skips the
                    // home-page preload.
                    onLanguageAfter()
                }
            } else if (result is ResState.Error) {
                LogUtils.log("state==${result.exception.msg}")
            }
        }, {
            languageListError(it)
        }, {
            // The start banner loads in the complete handler, so preloadLiveData is still posted
            // when the language fetch fails.
            getBannerByClientAndLocation()
        }, false, false)
    }

    /**
     * Wraps reportExt in launch so that its error and completion go to the matching callbacks.
     */
    fun getReportExt(content: Context) {
        launch({
            reportExt(content)
        }, {
            reportExtError(it)
        }, {
            reportExtDone()
        }, false, false)
    }

    /**
     * Resets the ad state for a new start: the insert-find flag is cleared, both self-ad entries
     * are removed, and the film-detail gold state is dropped unless DateUtil.isSameData says its
     * time is on the same day as now.
     */
    fun initAdsState() {
        AdsConfig.saveAdsInsertFindState(false)
        AdsConfig.getFilmDetailGoldState().let {
            if (it != null) {
                // A null time is passed as 0L.
                if (!DateUtil.isSameData(it.time ?: 0L, System.currentTimeMillis())) {
                    AdsConfig.cleanFilmDetailGoldState()
                }
            }
        }
        AdsConfig.removeSelfAdsLand()
        AdsConfig.removeSelfAdsPortrait()
    }

    /**
     * Restores the start of a round: every flag false, every counter zero and no pending probe.
     * checkDomain calls it first, so a retry never sees a winner from the previous round.
     */
    fun initAllStatus() {
        LogUtils.log("域名相关log 初始化所有状态")
        isDomainChecked.set(false)
        isAuditorDomainChecked.set(false)
        mAuditorDomainNum.set(0)
        isUserDomainChecked.set(false)
        mUserDomainNum.set(0)
        isUserRoleChecked.set(false)
        completedNum.set(0)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * saveFcmTokenToServer always runs first. The login and token checks below only decide whether
     * this method goes on to its own launch.
     */
    fun saveFcmToken() {
        LogUtils.debug("saveFcmToken===222")
        saveFcmTokenToServer()
        if (!isLogin()) {
            LogUtils.debug("saveFcmToken===333")
            return
        }
        val token = AndroidHttpConfig.getFireBaseToken()
        if (token == null || token.isEmpty()) {
            LogUtils.warn("fcm token is null")
            LogUtils.debug("saveFcmToken===444")
            return
        }
        LogUtils.debug("saveFcmToken===111")
        launch({
        }, {
        }, {
        }, false, false)
    }

    /**
     * Returns early when AppConfig already marks the token as handled, or when no Firebase token
     * is stored.
     */
    fun saveFcmTokenToServer() {
        LogUtils.warn("fcm token  Splash-- " + AppConfig.getFcmTokenState())
        if (AppConfig.getFcmTokenState()) return
        val token = AndroidHttpConfig.getFireBaseToken()
        if (token == null || token.isEmpty()) {
            LogUtils.warn("fcm token  Splash-- null")
            LogUtils.warn("fcm token is null")
            return
        }
        launch({
        }, {
        }, {
        }, false, false)
    }

    /**
     * Reports a banner view with type 2, while clickSplashImage reports clicks with the default
     * type 1.
     */
    fun showBanner(bean: BannerBean) {
        bean.id?.let {
            clickBanner(it, 2)
        }
    }

    /**
     * Collects DomainLogicHelper's domain flow for as long as the launch coroutine lives. The
     * callback is switched to the main dispatcher so that it may touch UI state.
     */
    fun startDomainSharedFlow(block: (Boolean) -> Unit) {
        launch({
            DomainLogicHelper.instance.domainSharedFlow.collect {
                // Every domain failed: the splash shows its offline layout instead of moving on.
                if (DomainLogicHelper.instance.isDomainChecked.get() == 0) checkedLiveData.postValue(false)
                else withContext(Dispatchers.Main) { block(it) }
            }
        }, {
        }, {
        })
    }

    /**
     * Runs the report on the IO dispatcher in viewModelScope, so it is cancelled when the view
     * model is cleared.
     */
    private fun clickBanner(data: Long, type: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            postBannerClick(data, type)
        }
    }

    /**
     * Requests the short_agreement config group, first page, ten rows, and stores the three known
     * agreement entries.
     */
    private fun getAgreementConfigList() {
        launch({
            val map = HashMap<String, String>()
            map["group"] = "short_agreement"
            map["page"] = "1"
            map["size"] = "10"
            val result = settingRepository.getConfigList(map)
            if (result is ResState.Success) {
                // Rows with any other key are ignored, and keys missing from the response leave
                // the earlier saved values unchanged.
                result.data?.rows?.forEach {
                    if (it.key == "agreement-secrecy") {
                        AppConfig.saveAgreementPrivacyPolicy(it)
                    } else if (it.key == "agreement-user") {
                        AppConfig.saveAgreement(it)
                    } else if (it.key == "agreement-logoff") {
                        AppConfig.saveAgreementPrivacyLogOff(it)
                    }
                }
            } else if (result is ResState.Error) {
                LogUtils.log("ResState.===${result.exception}")
                // The error message from the server is shown to the user as a toast.
                toastStr.postValue(result.exception.msg)
            }
        }, {
            getAgreementConfigListError(it)
        }, {
            getAgreementConfigListDone()
        }, false, false)
    }

    /**
     * Requests module settings for this channel, client type and app version. Only a successful,
     * non-null body is saved.
     */
    private fun getAppModuleSetting() {
        launch({
            val umengChannel = AppUtils.getMetaData(DqApplication.instance, "UMENG_CHANNEL")
            val moduleMap = HashMap<String, String>()
            moduleMap["channel"] = umengChannel
            moduleMap["clientType"] = "1"
            moduleMap["version"] = AppUtils.getVersionName(DqApplication.instance)
            val result = settingRepository.getAppModuleSetting(moduleMap)
            if (result is ResState.Success) {
                if (result.data != null) {
                    AndroidHttpConfig.saveAppModuleSetting(result.data!!)
                }
            }
        }, {
            getAppModuleSettingError(it)
        }, {
            getAppModuleSettingDone()
        }, false, false)
    }

    /**
     * Refreshes the cached domains without the UAT-name exclusion used by
     * getServerListAndSaveToLocal. The current domain's fields are updated from a matching entry
     * in the same way.
     */
    private fun getServerList() {
        launch({
            val umengChannel = AppUtils.getMetaData(DqApplication.instance, "UMENG_CHANNEL")
            val result = settingRepository.getServerList(umengChannel)
            if (result is ResState.Success) {
                result.data?.let {
                    val currentServer = ServerConfig.getDomain()
                    it.forEach {
                        if (currentServer.apiDomain == it.apiDomain) {
                            currentServer.h5Domain = it.h5Domain
                            currentServer.protocol = it.protocol
                            currentServer.shareDomain = it.shareDomain
                            currentServer.name = it.name
                            currentServer.environmentType = it.environmentType
                            ServerConfig.saveSelectedDomain(currentServer)
                        }
                    }
                    ServerConfig.saveCacheDomains(it)
                }
            }
        }, {
            serverListError(it)
        }, {
            serverListDone()
        }, false, false)
    }

    /**
     * Stores the offset between the server clock and the device clock for later time corrections.
     */
    private fun getSystemTime() {
        launch({
            val result = globalRepository.getSystemTime()
            if (result is ResState.Success) {
                result.data?.let {
                    try {
                        if (FormatUtils.isNumeric(it)) {
                            // Example: a server time of 1000500 and a device time of 1000000 store
                            // 500. Non-numeric text is skipped, and a failing toLong is caught
                            // below.
                            val differenceTime = it.toLong() - System.currentTimeMillis()
                            AndroidHttpConfig.saveDifferenceTime(differenceTime)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, {
            systemTimeError(it)
        }, {
            systemTimeDone()
        }, false, false)
    }

    private fun onLanguageAfter() {
        getHomePageData()
    }

    /**
     * Asks for the ad state of slot 1006 and saves its enable flag for the splash ads. Failures
     * keep the earlier saved value.
     */
    fun getAdsState() {
        launch({
            val result = adsRepository.getAdsState(1006)
            if (result is ResState.Success) {
                result.data?.let {
                    AppConfig.saveSplashAdsState(it.enable)
                }
            }
        }, {
            getAdsStateError(it)
        }, {
            getAdsStateDone()
        }, false, false)
    }

    /**
     * isAuditorDomainCheckedFinished, isDomainCheckFinished and isUserDomainCheckedFinished read
     * their flags at the moment of the call. A true value can go back to false when a later round
     * fails or initAllStatus runs.
     */
    fun isAuditorDomainCheckedFinished(): Boolean {
        return isAuditorDomainChecked.get()
    }

    fun isDomainCheckFinished(): Boolean {
        return isDomainChecked.get()
    }

    fun isUserDomainCheckedFinished(): Boolean {
        return isUserDomainChecked.get()
    }

    /**
     * Also guards the role request itself: once this is true, a late role response is ignored.
     */
    fun isUserRoleCheckedFinished(): Boolean {
        return isUserRoleChecked.get()
    }

    /**
     * Cancels the probes still waiting on the main looper so that none of them starts a request
     * after the screen is gone. Coroutines that are already running are not affected here.
     */
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Created on first use, which is the getAdsState call.
     */
    private val adsRepository by lazy(SplashModelAdsRepository)


}
