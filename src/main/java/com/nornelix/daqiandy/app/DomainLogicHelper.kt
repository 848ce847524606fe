/*
 * Picks a working API domain at app startup and then preloads data that depends on it.
 * startCheckDomain posts one probe per configured domain on a main-thread handler, two seconds
 * apart. Each probe switches the HTTP base URL to its domain and requests the security key. The
 * first probe to succeed wins a compare-and-set on isDomainChecked, cancels the pending probes,
 * saves its domain, emits on domainSharedFlow and calls onCheckFinished, which starts independent
 * background requests that save results to config or cache. If every probe finishes without a
 * winner, isDomainChecked becomes 0 and the flow still emits true.
 */
package com.nornelix.daqiandy.app

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nornelix.base.ResState
import com.nornelix.base.bean.GlobalRepository
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.exption.HandleException
import com.nornelix.base.exption.HandleExceptionUtil
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.FormatUtils
import com.nornelix.base.utils.ImageLoadUtil
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.LanguageUtil
import com.nornelix.daqiandy.utils.NetCacheUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

/**
 * 应用启动时域名复写管理类
 */
class DomainLogicHelper {

    companion object {
        /**
         * Created lazily under a lock, so every caller shares one flow, one pair of counters and
         * one handler.
         */
        val instance: DomainLogicHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DomainLogicHelper()
        }
    }

    //检查域名发射源
    val domainSharedFlow: MutableSharedFlow<Boolean> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.SUSPEND)
    /**
     * Holds -1 while checking, 1 once a domain has won and 0 when all probes finished without a
     * winner. Both outcomes emit true on domainSharedFlow, so readers tell them apart by this
     * value.
     */
    val isDomainChecked: AtomicInteger = AtomicInteger(-1)
    /**
     * Counts probes that completed while the check was still undecided; getSecurityKey compares it
     * with the number of domains.
     */
    private val completedNum: AtomicInteger = AtomicInteger(0)
    /**
     * Holds the delayed probe runnables, so a winning probe can drop every one still pending with
     * removeCallbacksAndMessages(null).
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Repositories are created on first use; the global and setting ones are also reachable from
     * outside.
     */
    val globalRepository: GlobalRepository by lazy {
        GlobalRepository()
    }

    val settingRepository: SettingRepository by lazy {
        SettingRepository()
    }

    private val homePageRepository: HomePageRepository by lazy {
        HomePageRepository()
    }

    private val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }


    /**
     * Builds the cache key for a request by appending each map entry as a query parameter, using
     * toString on the value and letting Uri.Builder encode it. For example,
     * "film-api/v0.1/category/home" with page=1 gives "film-api/v0.1/category/home?page=1", with
     * further keys in the map's iteration order. A null map adds nothing.
     */
    private fun addParamsToUrl(
        url: String,
        queryMap: Map<String, Any>? = null,
    ): String {
        // 使用 Uri.Builder 来构建带有参数的 URL
        val uriBuilder = Uri.parse(url).buildUpon()

        // 添加查询参数
        queryMap?.keys?.forEach { key ->
            uriBuilder.appendQueryParameter(key, queryMap[key].toString())
        }


        // 构建并返回最终的 URL
        return uriBuilder.toString()
    }


    /**
     * 更换域名
     * */
    private fun changeDomain(domain: ServerUrlBean) {
        // Writes the same API URL to three places: the persisted config, the live HttpManager and
        // the ServerConfig cache. Each probe calls this before its request, and the winner calls
        // it again.
        AndroidHttpConfig.saveBaseUrl(domain.createApiUrl())
        //更换HttpManager中终端域名
        HttpManager.instance.changeBaseUrl(domain.createApiUrl())
        //更换APP数据缓存中终端域名
        ServerConfig.setDomain(domain)
        LogUtils.d("复写域名 == 更换域名为：$domain")
    }


    /**
     * 2、获取语言类型列表，然后获取启动页Banner
     */
    private fun getLanguageList() {
        // A language already saved skips the list request and goes straight to the startup banner.
        if (AndroidHttpConfig.getAppLanguageSetting() != null) {
            getBannerByClientAndLocation()
        } else {
            // The complete callback fetches the banner after success, error or empty data alike.
            launch(block = {
                val resState = settingRepository.getLanguageList()
                when (resState) {
                    is ResState.Success -> {
                        // Null data ends the block early, so the language is not set and home data
                        // is not preloaded, but the banner is still fetched in complete.
                        val data = resState.data ?: return@launch
                        NetCacheUtils.save("film-api/v1.1.0/language/getSupportList", data)
                        //获取系统的语言标志，如果系统语言不在的话，则用默认语言
                        val sysTemLanguage = LanguageUtil.getSysTemLanguage()
                        // Every entry whose value equals the system locale tag is saved and
                        // applied; if several match, the last one stays.
                        var isSystemLanguage = false
                        data.forEach {
                            if (sysTemLanguage?.toLanguageTag() == it.value) {
                                isSystemLanguage = true
                                AndroidHttpConfig.saveAppLanguageSetting(it)
                                LanguageUtil.setAppLanguage(it)
                            }
                        }
                        // With no system match, entries flagged isDefault are applied instead,
                        // again with the last one winning. If none is flagged, no language is
                        // saved.
                        if (!isSystemLanguage) {
                            data.forEach {
                                if (it.isDefault == true) {
                                    AndroidHttpConfig.saveAppLanguageSetting(it)
                                    LanguageUtil.setAppLanguage(it)
                                }
                            }
                        }
                        LogUtils.d("isSystemLanguage===" + isSystemLanguage + "  sysTemLanguage==" + sysTemLanguage?.toLanguageTag())
                        // Home data is preloaded only after a language was chosen from a
                        // successful list.
                        getHomePageData()
                    }

                    is ResState.Error -> {
                        LogUtils.d("state==" + resState.exception.msg)
                    }

                    else -> {
                    }
                }
            }, error = {
            }, complete = {
                getBannerByClientAndLocation()
            })
        }
    }

    /**
     * 获取首页分部数据
     */
    private fun getHomePageData() {
        // Starts two independent coroutines, one for the home banner and one for the first
        // category page, and caches each under its URL plus parameters.
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 预加载主页首屏数据 在获取语言之后的操作 getHomePageData() ")
            val params = HashMap<String, String>()
            params["clientType"] = "1"
            params["locationId"] = "1001"
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            when (val resState = homePageRepository.getBannerByClientAndLocation(params)) {
                is ResState.Success -> {
                    val pageBean = resState.data
                    if (pageBean != null) {
                        NetCacheUtils.save(
                            addParamsToUrl(
                                "film-api/v0.1/banner/getBannerByClientAndLocation",
                                params
                            ), pageBean
                        )
                        // The preload result is not used; a missing imageUrl is passed to
                        // createScaleUrl as an empty string.
                        preLoadImage(ImageLoadUtil.createScaleUrl(DqApplication.instance, pageBean.imageUrl ?: "", 375))
                    }
                    LogUtils.d("复写域名 == 域名检查结束-- 预加载主页首屏数据 在获取语言之后的操作 getHomePageData() 成功")
                }

                is ResState.Error -> {
                    LogUtils.d("复写域名 == 域名检查结束-- 预加载主页首屏数据 在获取语言之后的操作 getHomePageData() 失败 "
                            + resState.exception.localizedMessage)
                }

                else -> {

                }
            }
        }, error = {

        }, complete = {

        })
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 预加载主页首屏数据分页 在获取语言之后的操作 getHomePageData() ")

            val params = HashMap<String, String>()
            params["clientType"] = "1"
            params["page"] = "1"
            params["size"] = "20"
            params["locationId"] = "1001"
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            when (val resState = homePageRepository.getFilmCategory(params)) {
                is ResState.Success -> {
                    // Only the rows of the page are cached, not the whole page object.
                    resState.data?.let { pageBean ->
                        NetCacheUtils.save(
                            addParamsToUrl("film-api/v0.1/category/home", params),
                            pageBean.rows
                        )
                    }
                    LogUtils.d("复写域名 == 域名检查结束-- 预加载主页首屏数据分页 在获取语言之后的操作 getHomePageData() ")
                }

                else -> {}
            }
        }, error = {

        }, complete = {

        })
    }

    /**
     * 预加载图片
     * @param imgUrl String? 图片url
     * @return Boolean 是否预加载成功:成功返回true，其他返回false
     */
    private fun preLoadImage(imgUrl: String?): Boolean {
        // Both attempts block on get(), so this must run off the main thread; every caller here
        // runs it inside a launch block on an IO thread.
        if (imgUrl.isNullOrBlank()) return false
        // The first attempt reads only Glide's cache. A cache miss throws, which is caught and
        // falls through to the network attempt.
        try {
            // 仅从缓存加载
            val imgFile = Glide.with(DqApplication.instance)
                .downloadOnly()
                .load(imgUrl)
                .apply(RequestOptions())
                .onlyRetrieveFromCache(true)
                .submit()
                .get()
            if (imgFile.exists()) {
                LogUtils.d("复写域名 == 域名检查结束-- 预加载图片已存在：file:" + imgFile.absolutePath)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The second attempt downloads the image. It returns true only if the resulting file
        // exists, and false on any exception.
        try {
            val imgFile = Glide.with(DqApplication.instance)
                .downloadOnly()
                .load(imgUrl)
                .apply(RequestOptions())
                .submit()
                .get()
            if (imgFile.exists()) {
                LogUtils.d("复写域名 == 域名检查结束-- 预加载图片成功：file:" + imgFile.absolutePath)
                return true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }


    /*
    * 冷启动相关log 阿里路由初始化--
    * */
    fun initARouterOnIoThread() {
        LogUtils.d("冷启动相关log 阿里路由初始化--")
        // The error callback runs before complete, and complete runs in either case.
        launch(block = {
            initARouter()
        }, error = {
            onARouterInitError(it)
        }, complete = {
            onARouterInitDone()
        })
    }


    /**
     * MainScope协程包装，在IO线程执行，异常由suspendTryLaunchCatch处理
     * @param block 协程第一个参数
     * @param error 协程第二个参数
     * @param complete 协程第三个参数
     */
    fun launch(
        block:  suspend () -> Unit,
        error:  suspend (HandleException) -> Unit,
        complete:  suspend () -> Unit
    ) {
        // Each call makes a new MainScope but dispatches to Dispatchers.IO, so block, error and
        // complete all run on an IO thread.
        MainScope().launch(Dispatchers.IO) {
            suspendTryLaunchCatch(block, error, complete)
        }
    }

    /**
     * TryCatch包装
     */
    suspend fun suspendTryLaunchCatch(
        block:  suspend () -> Unit,
        error:  suspend (HandleException) -> Unit,
        complete:  suspend () -> Unit
    ) {
        // Any Exception from block, including a coroutine cancellation, is logged, converted by
        // HandleExceptionUtil and passed to error. The finally clause then runs complete after
        // both success and failure.
        try {
            block.invoke()
        } catch (e: Exception) {
            LogUtils.e(e)
            error(HandleExceptionUtil.errorHandle(e))
        } finally {
            complete()
        }
    }

    /**
     * 域名检查结束后，所有后续动作的管理
     */
    fun onCheckFinished() {
        // Called once, from the winning probe's complete callback. Each call below starts its own
        // coroutine, so the requests run concurrently and finish in no fixed order.
        LogUtils.d("复写域名 == 域名检查结束--处理后续动作")
        //获取服务器列表
        getServerListAndSaveToLocal()
        //获取服务器时间
        getSystemTime()
        //获取各种文档协议配置
        getAgreementConfigList()
        //获取语言类型列表
        getLanguageList()
        //获取上报扩展参数
        getReportExt(DqApplication.instance)
        //获取广告位状态
        getAdsState()
    }


    /**
     * 1、同一时间域名检查，检查各个域名并设置最优域名
     * 主要是按配置的域名，逐个赋值检查接口结果，然后设置合适的域名
     */
    fun startCheckDomain() {
        // Counters are reset before any probe is posted, so a repeated check starts from the
        // undecided state.
        initAllStatus()
        val domains = ServerConfig.getDomains()
        LogUtils.d("复写域名 == domains===" + domains.toMutableList() + "  ")
        // With three domains, probe 0 runs at once, probe 1 at 2000 ms and probe 2 at 4000 ms,
        // unless an earlier winner removes the later ones first.
        for (i in 0 until domains.size) {
            LogUtils.d("复写域名 == domains===i===" + i + domains[i] + "  ")
            val runnable = Runnable {
                // The base URL is switched first, so the key request that follows goes to this
                // probe's domain.
                changeDomain(domains[i])
                getSecurityKey(i, domains)
                // Only the probe at index 1, which fires at 2 s, logs this; no other state
                // changes.
                if (i == 1) {
                    LogUtils.d("复写域名 == 2秒内没有结束检查，则显示加载数据UI")
                }
            }
            handler.postDelayed(runnable, i * 2000L)
        }

    }

    private fun initAllStatus() {
        //重置状态
        completedNum.set(0)
        isDomainChecked.set(-1)
        // Also clears the saved user role flag on every new check.
        AndroidHttpConfig.saveUserRole(false)
    }


    /**
     * 获取系统服务器时间(毫秒)
     */
    private fun getSystemTime() {
        // Stores the offset between server time and local time. For example, server "1000500" and
        // local 1000000 save 500. A non-numeric or null response leaves the saved offset
        // unchanged.
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 请求服务器时间 getSystemTime()")
            val resState = globalRepository.getSystemTime()
            when (resState) {
                is ResState.Success -> {
                    val data = resState.data
                    data?.let {
                        try {
                            if (FormatUtils.isNumeric(it)) {
                                val differenceTime = it.toLong() - System.currentTimeMillis()
                                AndroidHttpConfig.saveDifferenceTime(differenceTime)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    LogUtils.d("复写域名 == 域名检查结束-- 请求服务器时间 getSystemTime() 成功")
                }

                is ResState.Error -> {
                    LogUtils.d(
                        "复写域名 == 域名检查结束-- 请求服务器时间 getSystemTime() 失败 "
                                + resState.exception.localizedMessage
                    )
                }

                else -> {}
            }
        }, error = {
            onSystemTimeError(it)
        }, complete = {
            onSystemTimeDone()
        })
    }

    /**
     * 请求接口各协议文档URL getAgreementConfigList()
     */
    private fun getAgreementConfigList() {
        // Reads the first 10 entries of the agreement group and saves the three known keys; other
        // keys are ignored.
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 请求接口各协议文档URL getAgreementConfigList()")

            val params = HashMap<String, String>()
            params["group"] = "short_agreement"
            params["page"] = "1"
            params["size"] = "10"

            val resState = settingRepository.getConfigList(params)
            when (resState) {
                is ResState.Success -> {
                    val data = resState.data
                    data?.let {
                        val rows = it.rows
                        rows?.forEach { body ->
                            when (body.key) {
                                "agreement-secrecy" -> {
                                    AppConfig.saveAgreementPrivacyPolicy(body)
                                }

                                "agreement-user" -> {
                                    AppConfig.saveAgreement(body)
                                }

                                "agreement-logoff" -> {
                                    AppConfig.saveAgreementPrivacyLogOff(body)
                                }
                            }
                        }
                    }
                    LogUtils.d("复写域名 == 域名检查结束-- 请求接口各协议文档URL getAgreementConfigList() 成功")
                }

                is ResState.Error -> {
                    LogUtils.d(
                        "复写域名 == 域名检查结束-- 请求接口各协议文档URL getAgreementConfigList()  失败 "
                                + resState.exception.localizedMessage
                    )
                }

                else -> {

                }
            }
        }, error = {

        }, complete = {

        })
    }


    /**
     * 获取banner，本地存储 getBannerByClientAndLocation()
     */
    private fun getBannerByClientAndLocation() {
        // Runs whether or not the language request succeeded, because getLanguageList calls it
        // from either path.
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 获取banner本地存储 getBannerByClientAndLocation()")
            val params = HashMap<String, String>()
            params["clientType"] = "1"
            params["locationId"] = "1006"
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            when (val resState = homePageRepository.getBannerByClientAndLocation(params)) {
                is ResState.Success -> {
                    // The banner is saved even when data is null.
                    AppConfig.saveAppStartBanner(resState.data)
                    val url = ImageLoadUtil.createScaleUrl(DqApplication.instance, resState.data?.imageUrl ?: "", 375)
                    preLoadImage(url)
                    LogUtils.d("复写域名 == 域名检查结束-- 获取banner本地存储 getBannerByClientAndLocation() 成功")
                }

                is ResState.Error -> {
                    LogUtils.d(
                        "复写域名 == 域名检查结束-- 获取banner本地存储 getBannerByClientAndLocation() 失败 "
                                + resState.exception.localizedMessage
                    )
                }

                else -> {

                }
            }
        }, error = {

        }, complete = {

        })
    }

    /**
     * 获取上报扩展参数
     */
    private fun getReportExt(context: DqApplication) {
        // Runs through launchWithHandling on a new IO scope instead of this class's launch
        // wrapper.
        CoroutineScope(Dispatchers.IO).launchWithHandling(block = {
            fetchReportExt(context, this)
        }, error = {
            onReportExtError(it)
        }, complete = {
            onReportExtDone()
        })
    }

    /**
     * 3、获取密钥，成功后替换现有的域名并保存密钥
     */
    private fun getSecurityKey(index: Int, domains: List<ServerUrlBean>) {
        // A local flag set only by the probe that wins the compare-and-set; its complete callback
        // reads it to decide whether to emit.
        var isSelected = false
        launch(block = {
            LogUtils.d("复写域名 == getSecurityKey 获取密钥")
            when (val resState = globalRepository.getSecurityKey()) {
                is ResState.Success -> {
                    LogUtils.d("复写域名 == getSecurityKey 获取密钥成功")
                    //检查过域名，则不再走下面的处理
                    if (!isDomainChecked.compareAndSet(-1, 1)) {
                        return@launch
                    }
                    isSelected = true
                    LogUtils.d("复写域名 == getSecurityKey 停止待检查的域名")
                    //取消所有的域名检查
                    handler.removeCallbacksAndMessages(null)
                    val domain: ServerUrlBean = domains[index]
                    //设置域名优先级
                    domain.priority = 100
                    ServerConfig.saveSelectedDomain(domain)
                    //更换HttpManager中终端域名
                    changeDomain(domain)

                    val securityKey = resState.data
                    securityKey?.let {
                        //保存最新的密钥
                        AndroidHttpConfig.saveSecurityKey(securityKey)
                    }
                }

                else -> {
                    LogUtils.d("复写域名 == getSecurityKey 获取密钥失败")
                }
            }
        }, error = {
            onSecurityKeyError(it)
        }, complete = {
            if (isDomainChecked.get() == -1) {
                LogUtils.d("复写域名 == 逻辑走complete2")
                if (completedNum.incrementAndGet() == domains.size) {
                    LogUtils.d("复写域名 == 对所有域名都出错的情形进行处理 ")
                    //对所有域名都出错的情形进行处理
                    isDomainChecked.set(0)
                    LogUtils.d("复写域名 == isDomainChecked.set(0) ")
                    // With replay 1, a collector that subscribes later still receives this value;
                    // with no subscribers, emit stores it without suspending.
                    domainSharedFlow.emit(true)
                }
            } else if (isSelected) {
                // The block already set 1; this repeats it before emitting.
                isDomainChecked.set(1)
                LogUtils.d("复写域名isDomainChecked.set(1) ")
                LogUtils.d("复写域名 == domainSharedFlow.emit(true) ")
                domainSharedFlow.emit(true)
                // The follow-up requests start only after the emission.
                onCheckFinished()
            }
        })
    }


    /**
     * 获取服务器列表并保存到本地里面
     */
    private fun getServerListAndSaveToLocal() {
        // The channel value comes from the manifest meta-data and is sent with the server list
        // request.
        launch(block = {
            LogUtils.d("复写域名 == 获取服务器列表并保存到本地里面")
            val channel = AppUtils.getMetaValue(DqApplication.instance, "UMENG_CHANNEL")
            when (val resState = settingRepository.getServerList(channel)) {
                is ResState.Success -> {
                    LogUtils.d("复写域名 == 当前环境的域名" + ServerConfig.getDomain())
                    LogUtils.d("复写域名 == 获取服务器列表成功 " + resState.data)
                    // Set on any successful response, even when the data is null.
                    DqApplication.isServerList = true
                    resState.data?.let {
                        val serverList: ArrayList<ServerUrlBean> = ArrayList<ServerUrlBean>()
                        //获取本地内置域名list
                        val serverData = DqApplication.instance.resources.getStringArray(R.array.server_list_uat)
                        LogUtils.d("复写域名 == 获取本地uat环境域名" + serverData[0])
                        for (sData in serverData.indices) {
                            for (pData in it.indices) {
                                if (it[pData].apiDomain == serverData[sData]) {
                                    serverList.add(it[pData])
                                }
                            }
                        }
                        //移除本地内置域名
                        for (m: ServerUrlBean in serverList) {
                            // Removes those matches in place, so the cached list holds only
                            // servers not in the built-in list.
                            if (it.contains(m)) {
                                (it as MutableList<ServerUrlBean>).remove(m)
                            }
                        }
                        LogUtils.d("复写域名 == 去掉本地uat环境域名后剩下的域名====$it")
                        //更新当前环境更多字段
                        val serverUrlBean: ServerUrlBean = ServerConfig.getDomain()
                        // Copies the display and sharing fields from the returned entry with the
                        // same apiDomain onto the current domain and saves it. With no match, the
                        // current domain stays unchanged.
                        for (data in it) {
                            if (serverUrlBean.apiDomain == data.apiDomain){
                                serverUrlBean.h5Domain = data.h5Domain
                                serverUrlBean.protocol = data.protocol
                                serverUrlBean.shareDomain = data.shareDomain
                                serverUrlBean.name = data.name
                                serverUrlBean.environmentType = data.environmentType
                                //保存域名到本地
                                ServerConfig.saveSelectedDomain(serverUrlBean)
                            }
                        }
                        // The filtered list is cached even when it is empty.
                        ServerConfig.saveCacheDomains(it)
                        LogUtils.d("复写域名 == 最后存储到本地的域名列表====$it")
                    }

                }

                is ResState.Error -> {
                    LogUtils.d("复写域名 == 获取服务器列表失败！！！！" + resState.exception.localizedMessage)
                }

                else -> {

                }
            }
        }, error = {
            onServerListError(it)
        }, complete = {
            onServerListDone()
        })
    }


    /**
     * 获取广告位状态
     */
    private fun getAdsState() {
        // Saves the enable flag of the ad slot; null data leaves the previously saved state in
        // place.
        launch(block = {
            LogUtils.d("复写域名 == 域名检查结束-- 获取广告位状态")
            val resState = adsRepository.getAdsState(1006)
            when (resState) {
                is ResState.Success -> {
                    resState.data?.let { AppConfig.saveSplashAdsState(it.enable) }
                    LogUtils.d("复写域名 == 域名检查结束-- 获取广告位状态 成功 " + resState.data?.enable)
                }

                is ResState.Error -> {
                    LogUtils.d("复写域名 == 域名检查结束-- 获取广告位状态 失败 " + resState.exception.localizedMessage)
                }

                else -> {

                }
            }
        }, error = {

        }, complete = {

        })
    }
}
