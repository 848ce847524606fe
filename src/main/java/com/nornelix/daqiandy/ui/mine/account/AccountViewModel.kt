/*
 * Backs an account screen: it reports cache size, checks for a newer app version, loads the
 * agreement pages, refreshes the profile and handles sign-in and sign-out. Each method reads or
 * stores shared state through UserManager and AppConfig, then posts its results to LiveData fields
 * that the screen observes. Server calls go through the inherited launch helper and branch on
 * ResState; file work runs on Dispatchers.IO in viewModelScope. initData fills cache size and user
 * data first, and getUserProfile does nothing until loadUserMsg or the login flow has set the
 * login flag. Sign-out runs logout, then doLogout, and ends by posting to backActivity.
 */
package com.nornelix.daqiandy.ui.mine.account

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.FileUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.NetUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.mine.MineRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.UpdateUtil
import analytics.FirebaseAnalyticsWrapper
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class AccountViewModel : BaseViewModel() {

    private val downloadRepository: DownloadRepository by lazy { DownloadRepository() }
    private val settingRepository: SettingRepository by lazy { SettingRepository() }
    private val mineRepository: MineRepository by lazy { MineRepository() }
    var cacheSizeLiveData = MutableLiveData<String>()
    var versionLiveData = MutableLiveData<VersionBean>()
    var updateHeadImg = false

    /**
     * Cache size arrives later from the IO coroutine, while userMsg is set at once from the stored
     * user.
     */
    fun initData(context: Context) {
        getCacheSize(context)
        loadUserMsg()
    }

    fun loadUserMsg() {
        val user = UserManager.getUser()
        // Without a stored user, userMsg is not updated.
        if (null !== user) {
            setLogin(true)
            // setValue is used here, so this method must run on the main thread, unlike the
            // postValue calls made inside coroutines.
            userMsg.value = user
        }
    }

    fun getUserProfile() {
        // Logged out, this returns without a request.
        if (!isLogin()) return
        launch({
            when (val result = mineRepository.getUserProfile()) {
                is ResState.Success -> {
                    result.data?.run {
                        // The server profile is merged into the locally stored User instead of
                        // replacing it, so fields not copied here keep their local values. With no
                        // stored user, return@run skips both saving and posting.
                        val user = (UserManager.getUser() ?: return@run).apply {
                            userImg = this@run.userImg
                            // Gender and level are overwritten only when the server sends them, so
                            // a null keeps the old local number.
                            this@run.gender?.let { gender = it.toInt() }
                            nickname = this@run.nickname.toString()
                            this@run.level?.let { level = it.toInt() }
                            status = this@run.status!!
                            mobile = this@run.mobile
                            fansCount = this@run.fansCount
                            followedCount = this@run.followedCount
                            registerTime = this@run.registerTime
                            vipInfos = this@run.vipInfo
                        }
                        // The merged user is saved before it is posted, so later
                        // UserManager.getUser calls see the same data as the screen.
                        UserManager.saveUser(user)
                        userMsg.postValue(user)
                    }
                }
                is ResState.Error -> {
                    LogUtils.logError("loadProjectTree: ResState.===${result.exception}")
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, {
        }, {
        }, false)
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val internalCacheDir: File = context.cacheDir
                val externalCacheDir: File? = context.externalCacheDir

                // The internal and external cache folders are added together. externalCacheDir can
                // be null when external storage is unavailable, and it is passed on to FileUtils
                // as is.
                var cacheSize =
                    FileUtils.getFolderSize(internalCacheDir) + FileUtils.getFolderSize(externalCacheDir)
                val formatSize = FileUtils.formatSize(cacheSize)
                LogUtils.logInfo("formatSize===$formatSize")
                cacheSizeLiveData.postValue(formatSize)

            } catch (e: java.lang.Exception) {
                LogUtils.logException(e)
            }
        }
    }

    /**
     *清理垃圾
     **/
    fun clearTrash(context: FragmentActivity) {
        UMEventUtil.SettingActivityEvent(6)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val internalCacheDir: File = context.cacheDir
                val externalCacheDir: File? = context.externalCacheDir
                // Both cache folders are deleted. The size is then measured again rather than
                // assumed to be zero, so anything left over is still shown.
                FileUtils.deleteDir(internalCacheDir.absolutePath)
                FileUtils.deleteDir(externalCacheDir?.absolutePath)
                val cacheSize =
                    FileUtils.getFolderSize(internalCacheDir) + FileUtils.getFolderSize(externalCacheDir)
                val formatSize = FileUtils.formatSize(cacheSize)
                cacheSizeLiveData.postValue(formatSize)
            } catch (e: java.lang.Exception) {
                LogUtils.logException(e)
            }

        }
    }

    /**
     * 更新版本
     */
    fun updateVersion(context: Context) {
        UMEventUtil.SettingActivityEvent(5)
        val appName = AppUtils.getVersionName(context)
        val appMetaData = AppUtils.getMetaData(context, "UMENG_CHANNEL")
        LogUtils.logInfo("appName====$appName appMetaData===$appMetaData ")
        launch({
            // The request sends the UMENG_CHANNEL meta-data value, client type "1", the local
            // version name and the device id.
            when (val result = settingRepository.updateVersion(HashMap<String, String>().apply {
                this["channel"] = appMetaData
                this["clientType"] = "1"
                this["version"] = appName
                this["deviceId"] = DeviceInfoUtils.getIMEI(context)
            })) {
                is ResState.Success -> {
                    result.data?.run {
                        // A negative compareVersionName result for (local, server) posts the bean
                        // so the screen can offer the update. Zero or a positive result shows the
                        // setting_version_tip toast instead.
                        if (UpdateUtil.compareVersionName(appName, version) < 0) {
                            versionLiveData.postValue(this)
                        } else {
                            toastStr.postValue(context.getString(R.string.setting_version_tip))
                        }
                    }
                }
                is ResState.Error -> {
                    LogUtils.logError("ResState.===${result.exception}")
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, {
        }, {
        }, false)
    }

    /**
     * 获取协议配置
     */
    fun getConfigList(context: Context, type: Int) {
        launch({
            when (val result =
                settingRepository.getConfigList(HashMap<String, String>().apply {
                    // Asks for the first page, with at most 10 rows, of the "short_agreement"
                    // config group.
                    this["group"] = "short_agreement"
                    this["page"] = "1"
                    this["size"] = "10"
                })) {
                is ResState.Success -> {
                    result.data?.run {
                        rows?.forEach {
                            // Each row's value is prefixed with the H5 base URL before it is
                            // cached, so the stored beans and the opened page both use the
                            // combined string.
                            it.value = ServerConfig.getDomain().createH5Url() + it.value
                            // Both agreement rows are cached whatever the type, so later
                            // openAgreement calls can open either page without a request. Rows
                            // with other keys are ignored.
                            if (it.key == "agreement-secrecy") {
                                AppConfig.saveAgreementPrivacyPolicy(it)
                                // Only the page that matches the requested type is opened: 0 opens
                                // the privacy policy and 1 opens the user agreement.
                                if (type == 0) {
                                    WebViewActivity.open(
                                        context, it.value,
                                        context.getString(R.string.web_title_privacy_agreement)
                                    )
                                }
                            } else if (it.key == "agreement-user") {
                                AppConfig.saveAgreement(it)
                                if (type == 1) {
                                    WebViewActivity.open(
                                        context, it.value,
                                        context.getString(R.string.setting_agreement)
                                    )
                                }
                            }
                        }
                    }
                }
                is ResState.Error -> {
                    LogUtils.logError("ResState.===${result.exception}")
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, {
        }, {
        })
    }


    /**
     * 注销
     */
    fun logout(settingActivity: FragmentActivity) {
        launch({
            val imei: String = DeviceInfoUtils.getIMEI(settingActivity)
            when (val result = settingRepository.logout(HashMap<String, String>().apply {
                this["deviceId"] = imei
            })) {
                is ResState.Success -> {
                    doLogout(settingActivity)
                }
                is ResState.Error -> {
                    LogUtils.logError("ResState.===${result.exception}")
                    toastStr.postValue(result.exception.msg)
                    // The local sign-out still runs on an error whose code is 600 or higher while
                    // the network is connected. For example, code 601 while online clears the
                    // session. Code 500, or any error while offline, leaves the user signed in
                    // with only a toast.
                    if (NetUtil.isNetworkConnected(DqApplication.getInstance()) && result.exception.code >= 600) {
                        doLogout(settingActivity)
                    }
                }
            }
        }, {
        }, {
        })
    }


    /**
     * 执行注销
     */
    private suspend fun doLogout(settingActivity: FragmentActivity) {
        // Download tasks are stopped before UserManager.clearUser, because looking them up needs
        // the current user's uid.
        UMEventUtil.logout()
        val user = UserManager.getUser()
        if (AppUtils.isAvailable(settingActivity, "javaClass")) {
            // With no stored user the result is null and no task is touched.
            val result = user?.let { downloadRepository.getLoadingAll(settingActivity, it.uid) }
            if (result != null) {
                for (entity in result) {
                    // state 2: task still downloading
                    if (entity.state == 2) {
                        entity.taskId?.let { DownloadService.stopTask(settingActivity, it) }
                    }
                }
            }
        }
        // Clearing the login flag and the stored user makes isLogin false, so getUserProfile
        // returns early from then on.
        setLogin(false)
        UserManager.clearUser()
        FirebaseAnalyticsWrapper.getInstance().setUserId("")
        // Posts "1" on the "logout" channel of LiveDataBus so that other observers of that key can
        // react.
        LiveDataBus.get().with("logout", String::class.java)
            .postValue("1")
        // The screen is told to close only after every local clean-up step has run.
        backActivity.postValue(true)

    }


    /**
     * Set only by doLogout, and only ever to true.
     */
    var backActivity = MutableLiveData<Boolean>()
    /**
     * 个人信息
     */
    val userMsg = MutableLiveData<User>()

    /**
     * openAgreement
     */
    fun openAgreement(context: Context, type: Int) {
        // Type 0 means the privacy policy; any other value means the user agreement.
        if (type == 0) {
            val agreementPrivacyPolicyBean = AppConfig.getAgreementPrivacyPolicy()
            if (null == agreementPrivacyPolicyBean) {
                // On a cache miss, getConfigList fetches and caches both agreements and then opens
                // the requested page itself. The analytics event below is not logged on that path.
                getConfigList(context, type)
                return
            }
            UMEventUtil.SettingActivityEvent(9)
            WebViewActivity.open(
                context, agreementPrivacyPolicyBean.value,
                context.getString(R.string.web_title_privacy_agreement)
            )
        } else {
            val agreementBean = AppConfig.getAgreement()
            if (null == agreementBean) {
                getConfigList(context, type)
                return
            }
            UMEventUtil.SettingActivityEvent(8)
            WebViewActivity.open(
                context, agreementBean.value,
                context.getString(R.string.setting_agreement)
            )
        }
    }

    /**
     * 登录
     */
    fun oneKeyLogin(context: FragmentActivity) {
        // When the user is already logged in, this shows the function_developing toast instead of
        // starting a login.
        if (isLogin()) {
            toastCenterStr.value = context.getString(R.string.function_developing)
            return
        }
        // Login itself is handed to the LoginModelModel singleton, and nothing in this ViewModel
        // changes on this call.
        LoginModelModel.instance.oneKeyLogin(context)
    }

}
