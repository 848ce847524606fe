/*
 * Serves the main screen by starting its startup requests and holding the flags and LiveData
 * around them. initData launches the version check, three config-group fetches, a profile check,
 * ad setup, a delayed server-list fetch and the VIP config fetch. Each request runs in the base
 * class's launch with a block, an error handler and a completion handler. The flags reportToken,
 * updateRequest and requsetServer are set before a launch so that repeated calls return early. The
 * server-list path drops UAT domains, refreshes the saved domain from the matching entry and
 * caches the rest.
 */
package com.nornelix.daqiandy.ui.main

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.aliyun.svideo.common.utils.FastClickUtil
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.bean.VipInfo
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.NativeAdsInit
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.app.ReportHelper
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.UserRoleBody
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.mine.MineRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import com.nornelix.daqiandy.ui.vip.VipRepository
import com.nornelix.daqiandy.utils.NetCacheUtils
import com.nornelix.daqiandy.utils.ShareConfigUtil
import analytics.FirebaseAnalyticsWrapper
import user.UserManager
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repositories are built lazily, so none is created until a method here first uses it.
 */
class MainViewModel : BaseViewModel() {

    internal val settingRepository by lazy {
        SettingRepository()
    }
    internal val filmLibraryRepository by lazy {
        FilmLibraryRepository()
    }

    internal val adsRepository by lazy {
        AdsRepository()
    }
    private val mineRepository by lazy(MineRepositoryFactory)
    private val vipRepository by lazy(VipRepositoryProvider)
    /**
     * Set just before the logged-in token upload launches; saveFcmTokenStartApp skips further
     * uploads while it is true unless restart is passed.
     */
    var reportToken = false
    var versionLiveData = MutableLiveData<VersionBean>()
    //修改语言
    var languageListLiveData = MutableLiveData<MutableList<LanguageBean>>()
    /**
     * Fed by updateLanguage through postValue.
     */
    var updateLanguageLiveData = SingleLiveEvent<LanguageBean>()
    //修改语言 end
    var updateRequest = false
    /**
     * Set by getServerList before its launch and cleared on a launch error or a failed server-list
     * result; a successful fetch leaves it set, so later calls on this ViewModel return at once.
     */
    var requsetServer = AtomicBoolean(false) //防止重复多次请求

    /**
     * Gets the result from the server-list request for this build's channel, filters it, refreshes
     * the selected domain and caches what is left.
     */
    private suspend fun getServerListAndSaveToLocal() {
        LogUtils.i("域名相关log 获取服务器列表并保存到本地里面")
        // The channel comes from the app's manifest meta-data, so the request asks for the list
        // that belongs to this build.
        val channel = AppUtils.getMetaData(DqApplication.instance, "UMENG_CHANNEL")
        val getServerListResult = settingRepository.getServerList(channel)
        when (getServerListResult) {
            is ResState.Success -> {
                LogUtils.i("域名相关log 当前环境的域名${ServerConfig.getDomain()}")
                LogUtils.i("域名相关log 获取服务器列表成功 ${getServerListResult.data}")
                // A success with null data saves nothing, so the cached domains and the selected
                // domain stay as they were.
                getServerListResult.data?.let { list ->
                    val uatList = mutableListOf<ServerUrlBean>()
                    // Example: if the array holds "a" and the list has entries with apiDomain "a"
                    // and "b", uatList gets the "a" entry and only "b" is cached.
                    DqApplication.instance.resources.getStringArray(R.array.server_list_uat).let { array ->
                        LogUtils.i("getServerListAndSaveToLocal====${array[0]}")
                        // Matches are collected first and removed in a separate loop, because
                        // removing from list while forEach walks it would throw
                        // ConcurrentModificationException.
                        array.forEach { string ->
                            list.forEach {
                                if (it.apiDomain == string) uatList.add(it)
                            }
                        }
                        uatList.forEach {
                            if (list.contains(it)) {
                                (list as MutableList<ServerUrlBean>).remove(it)
                            }
                        }
                    }
                    LogUtils.i("域名相关log 所有url====$list")
                    // UAT entries are already gone, so a selected UAT domain finds no match and
                    // keeps its old fields.
                    val curServer = ServerConfig.getDomain()
                    for (serverUrlBean in list) {
                        // Only apiDomain is matched; the other five fields are overwritten from
                        // the server copy and saved on each match, so with duplicate entries the
                        // last one wins.
                        if (curServer.apiDomain == serverUrlBean.apiDomain) {
                            curServer.h5Domain = serverUrlBean.h5Domain
                            curServer.protocol = serverUrlBean.protocol
                            curServer.shareDomain = serverUrlBean.shareDomain
                            curServer.name = serverUrlBean.name
                            curServer.environmentType = serverUrlBean.environmentType
                            ServerConfig.saveSelectedDomain(curServer)
                        }
                    }
                    // The filtered list is cached even when no entry matched the selected domain.
                    ServerConfig.saveCacheDomains(list)
                }
            }

            else -> {
                LogUtils.i("域名相关log 获取服务器列表失败！！！！")
                // Clearing the flag lets the next getServerList call try again.
                requsetServer.set(false)
            }
        }
    }

    /**
     * Passes restart=true, so the logged-in token upload runs again even if this ViewModel already
     * did it, then reports type 0 (activation).
     */
    fun appActivation(context: Context) {
        saveFcmTokenStartApp(true)
        thirdPartyPlatform(context, 0)
    }

    fun getLocalFilmAdState(context: Context) {
        LogUtils.i("全局获取广告配置方法调用 --" + MainViewModel::class.java.simpleName + " getLocalFilmAdState()")
        // The callback is empty, so nothing in this class reacts to the ad config result.
        AdsConfig.globalGetAdsConfig {
        }

    }

    /**
     * Returns when a fetch is pending or has succeeded. Otherwise it waits 2000 ms in the
     * coroutine and skips the fetch if DqApplication.isServerList is already true, which leaves
     * requsetServer set.
     */
    fun getServerList() {
        LogUtils.i("域名相关log getServerList===111")
        if (requsetServer.get()) return
        LogUtils.i("域名相关log getServerList===333")
        requsetServer.set(true)
        launch(
            block = {
                delay(2000)
                if (DqApplication.isServerList) {
                    LogUtils.i("域名相关log getServerList===222")
                    return@launch
                }
                LogUtils.i("域名相关log getServerList===444")
                getServerListAndSaveToLocal()
            },
            error = { requsetServer.set(false) },
            complete = { },
            false,
            false
        )
    }

    fun getUser(context: Context) {
        // A null user gives null, not 0, so the profile-completion screen opens only for a stored
        // user whose userInfoIsInitialized is 0.
        if (UserManager.getUser()?.userInfoIsInitialized == 0) {
            UserMessageCompleteActivity.open(context)
        }
    }

    fun getUserDetail() {
        LogUtils.i("设置一下Firebase的UerId -- 前置 --getUserDetail")
        // With no stored user nothing is set; the return only ends the method early.
        UserManager.getUser()?.let {
            LogUtils.i("设置一下Firebase的UerId")
            FirebaseAnalyticsWrapper.getInstance().setUserId(it.uid.toString())
            return
        }

    }

    /**
     * Sends the channel, device id, package name and version name, and compares the type-1 result
     * with the stored role.
     */
    fun getUserRole(context: Context) {
        launch(
            block = {
                val body = UserRoleBody(
                    AppUtils.getMetaData(context, "UMENG_CHANNEL"), DeviceInfoUtils.getIMEI(context),
                    AppUtils.getPackageName(context), AppUtils.getVersionName(context)
                )
                val result = settingRepository.getUserRole(body)
                // Type 1 means auditor; a changed role rebuilds the tabs.
                if (result is ResState.Success && (result.data?.type == 1) != AndroidHttpConfig.getUserRole()) {
                    AndroidHttpConfig.saveUserRole(result.data?.type == 1)
                    LiveDataBus.get().with(LiveBusConstant.CHANGE_LANGUAGE, Boolean::class.java).postValue(true)
                }
            },
            error = {
            },
            complete = {
            },
            false,
            false
        )
    }

    /**
     * These steps are called in a fixed order, but the requests they launch are not awaited here,
     * so their results can arrive in any order. The server list waits an extra 2000 ms.
     */
    fun initData(context: Activity) {
        NativeAdsInit.initMain(context)
        updateVersion(context)
        getShareConfigList()
        getQuestionTxtConfigList()
        getUser(context)
        if (isLogin()) {
            getUserDetail()
        }
        getLocalFilmAdState(context)
        getServerList()
        getVipConfigList()
    }

    fun netToCallServiceOpenSportFragment() {
        // Rapid repeat calls are dropped first. The call also stops once the opened flag is set or
        // when there is no FCM token.
        if (FastClickUtil.isFastClickLong()) return
        LogUtils.i("告诉服务器有打开过首页的板球页面 ${AppConfig.getAppHasOpenSportsCricketPage()}")
        if (AppConfig.getAppHasOpenSportsCricketPage())
            return
        else {
            val fcmToken = AndroidHttpConfig.getFireBaseToken()
            if (fcmToken.isNullOrEmpty()) {
                LogUtils.i("fcm token is null")
                return
            }
            launch(
                block = {
                    saveFcmTokenAndMark(fcmToken)
                },
                error = {
                    onOpenSportError(it)
                },
                complete = {
                    onOpenSportComplete()
                },
                false,
                false
            )
        }
    }

    /**
     * Registration runs activation first, so both type 0 and type 1 are reported, along with the
     * restart token upload.
     */
    fun registerUser(context: Context) {
        appActivation(context)
        thirdPartyPlatform(context, 1)
    }

    /**
     * The type and context go unchanged to reportNewUserRequest; the error value goes to
     * onReportError.
     */
    fun reportNewUser(type: Int, context: Context) {
        launch(
            block = {
                reportNewUserRequest(type, context)
            },
            error = {
                onReportError(it)
            },
            complete = {
                onReportComplete()
            },
            false,
            false
        )
    }

    fun reportUser(type: Int, context: Context) {
        launch(
            block = {
                reportUserRequest(type, context)
            },
            error = {
                reportUserError(it)
            },
            complete = {
                reportUserDone()
            },
            false,
            false
        )
    }


    /**
     * 保存fcm token
     * 让用户未登录时就上报fcm token到服务器
     */
    fun saveFcmToken() {
        // The logged-in path runs first. The check on AppConfig.getFcmTokenState() below only gates the
        // call that works without a login.
        saveFcmTokenStartApp(false)
        LogUtils.i("fcm token ${AppConfig.getFcmTokenState()}")
        if (AppConfig.getFcmTokenState()) return
        val fcmToken = AndroidHttpConfig.getFireBaseToken()
        if (fcmToken.isNullOrEmpty()) {
            LogUtils.i("fcm token is null")
            return
        }

        // This upload does not check login, so when the state flag is false a logged-in user can
        // get two uploads from one call: this one and the one from saveFcmTokenStartApp.
        launch(
            block = {
                saveFcmTokenRequest(fcmToken)
            },
            error = {
                saveFcmTokenError(it)
            },
            complete = {
                saveFcmTokenDone()
            },
            false,
            false
        )
    }

    /**
     * 保存fcm token（仅登录用户）
     * @param restart 为true时忽略已上报标记，再次上报
     */
    fun saveFcmTokenStartApp(restart: Boolean = false) {
        LogUtils.d("saveFcmToken===222===reportToken.get()==$reportToken===restart==$restart")
        if (!isLogin()) {
            LogUtils.d("saveFcmToken===333")
            return
        }
        val fcmToken = AndroidHttpConfig.getFireBaseToken()
        if (fcmToken.isNullOrEmpty()) {
            LogUtils.w("fcm token is null")
            LogUtils.d("saveFcmToken===444")
            return
        }
        LogUtils.d("saveFcmToken===111")
        // This check comes after the login and token checks, so a call without either leaves
        // reportToken false and a later call can still upload. Example: a second call with
        // restart=false returns here; restart=true launches again.
        if (reportToken && !restart) return
        // It is set before the request runs, and nothing in this method clears it on failure.
        reportToken = true
        launch(
            block = {
                saveFcmTokenStartAppRequest(fcmToken)
            },
            error = {
                saveFcmTokenStartAppError(it)
            },
            complete = {
                saveFcmTokenStartAppDone()
            },
            false,
            false
        )
    }

    /**
     * InviteUserBean 不为空时被邀用户上传
     */
    fun setFilmUnlock() {
        // The bean is read once, so the launched request uses this value even if
        // DqApplication.inviteUserBean changes afterwards.
        val data = DqApplication.inviteUserBean ?: return
        launch(
            block = {
                setFilmUnlockRequest(data)
            },
            error = {
                setFilmUnlockError(it)
            },
            complete = {
                setFilmUnlockDone()
            },
            false,
            false
        )
    }

    /**
     * @param type 0 激活、1 注册
     */
    fun thirdPartyPlatform(context: Context, type: Int) {
        ReportHelper.instance.thirdPartyPlatform(context, type, "main_thirdPartyPlatform")
    }

    fun updateLanguage(languageBean: LanguageBean) {
        // postValue lets callers on any thread use this; if two posts come before the main thread
        // runs, only the last is delivered.
        updateLanguageLiveData.postValue(languageBean)
    }

    fun updateVersion(context: Context) {
        if (updateRequest) return
        updateRequest = true
        // appName is only used in the log line below.
        val appName = AppUtils.getAppName(context)
        val appMetaData = AppUtils.getMetaData(context, "UMENG_CHANNEL")
        LogUtils.d("appName====${appName} appMetaData===$appMetaData ")
        launch(block = {
            updateVersionRequest(appMetaData, AppUtils.getVersionName(context), context)
        }, error = {
            updateRequest = false
        }, complete = {
            updateVersionEmpty()
        }, false)
    }

    /**
     * A non-empty cached list is posted and then its cache entry is deleted, so the call after
     * that goes to the network. An empty or missing cache falls through to the request, and only a
     * success with non-null data is posted.
     */
    fun getLanguageList() {
        launch(block = {
            val cacheLanguageList = NetCacheUtils.queryList("film-api/v1.1.0/language/getSupportList", LanguageBean::class.java)
            if (cacheLanguageList.isNullOrEmpty().not()) {
                LogUtils.d("getLanguageList===$cacheLanguageList")
                languageListLiveData.postValue(cacheLanguageList as MutableList<LanguageBean>)
                NetCacheUtils.delete("film-api/v1.1.0/language/getSupportList")
            } else {
                val languageListResult = settingRepository.getLanguageList()
                if (languageListResult is ResState.Success) {
                    languageListResult.data?.let {
                        languageListLiveData.postValue(it as MutableList<LanguageBean>)
                    }
                }
            }
        }, error = {
        }, complete = {
        })
    }

    /**
     * A direct pass-through to the VIP repository; it suspends, so callers need a coroutine, as
     * getVipInfo has.
     */
    suspend fun getMemberInfo(): ResState<VipInfo?> {
        return vipRepository.getMemberInfo()
    }


    /**
     * Requests only page 1 with up to 30 rows of the "configs" group, so any further rows are not
     * saved. Each row goes to ShareConfigUtil.saveConfigInfo, and an error result is shown as a
     * toast.
     */
    fun getQuestionTxtConfigList() {
        launch(block = {
            val configResult = settingRepository.getConfigList(hashMapOf(Pair("group", "configs"), Pair("page", "1"), Pair("size", "30")))
            when (configResult) {
                is ResState.Success -> {
                    configResult.data?.rows?.forEach {
                        ShareConfigUtil.saveConfigInfo(it)
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("ResState.===${configResult.exception}")
                    toastStr.postValue(configResult.exception.msg)
                }

                else -> {
                }
            }
        }, error = {
        }, complete = {
        }, false)
    }

    /**
     * Works like getQuestionTxtConfigList but for the "short_share" group, saving each row through
     * saveShareInfo.
     */
    fun getShareConfigList() {
        launch(block = {
            val shareResult = settingRepository.getConfigList(hashMapOf(Pair("group", "short_share"), Pair("page", "1"), Pair("size", "30")))
            when (shareResult) {
                is ResState.Success -> {
                    shareResult.data?.rows?.forEach {
                        ShareConfigUtil.saveShareInfo(it)
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("ResState.===${shareResult.exception}")
                    toastStr.postValue(shareResult.exception.msg)
                }

                else -> {
                }
            }
        }, error = {
        }, complete = {
        }, false)
    }

    /**
     * Uses the "vip_config" group. An error result is only logged, with no toast, and
     * onVipConfigListComplete runs in the completion handler.
     */
    fun getVipConfigList() {
        launch(block = {
            val configResult = settingRepository.getConfigList(hashMapOf(Pair("group", "vip_config"), Pair("page", "1"), Pair("size", "30")))
            when (configResult) {
                is ResState.Success -> {
                    configResult.data?.rows?.forEach {
                        ShareConfigUtil.saveVipConfigInfo(it)
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("ResState.===${configResult.exception}")
                }

                else -> {
                }
            }
        }, error = {
        }, complete = {
            onVipConfigListComplete()
        }, false, false)
    }

    /**
     * Stops with no effect when the member info fails or no user is stored. Otherwise it saves
     * vipInfos, which may be null, on the user. It then fetches the permissions for vipType, or 0
     * when vipInfo is null. The permission list is saved only on success, but the jump-request
     * count is reset either way.
     */
    fun getVipInfo() {
        launch(block = {
            val memberInfoResult = getMemberInfo()
            if (memberInfoResult !is ResState.Success)
                return@launch
            val vipInfo = memberInfoResult.data
            val user = UserManager.getUser() ?: return@launch
            user.vipInfos = vipInfo
            UserManager.saveUser(user)
            LogUtils.d("vip getVipInfo===${vipInfo != null}  vipInfo.vipType===${vipInfo?.vipType}")
            val vipPremiumPermissionResult = getVipPremiumPermissionList(vipInfo?.vipType ?: 0)
            if (vipPremiumPermissionResult is ResState.Success) {
                vipPremiumPermissionResult.data?.let {
                    VipConfig.savePermissionList(LocalVipPermissions(it))
                }
            }
            VipHelper.instance.resetJumpRequestCount()
        }, error = {
            onVipInfoError(it)
        }, complete = {
            onVipInfoComplete()
        }, false, false)
    }


    /**
     * The repository takes vipType as a String, so 0 is sent as "0".
     */
    suspend fun getVipPremiumPermissionList(vipType: Int): ResState<List<VipPermission>> {
        return vipRepository.getVipPremiumPermissionList(vipType.toString())
    }

    /**
     * Relies on launch's default trailing arguments, while most calls here pass false explicitly.
     */
    fun removeNoTodayTimeStampHistory() {
        launch(
            block = { adsRepository.removeNoTodayTimeStampHistory() },
            error = { onRemoveTimestampError(it) },
            complete = { onRemoveTimestampComplete() }
        )
    }
}
