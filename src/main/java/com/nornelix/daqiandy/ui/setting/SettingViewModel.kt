/*
 * Backs the settings screen: it reads and changes the app language, loads server config and
 * agreement pages, measures and clears the cache, handles logout and device or account screens,
 * and uploads log files. Results reach the screen through LiveData fields that coroutine work
 * fills with postValue, so they can be set off the main thread. Network work goes through the
 * lazily built repositories and BaseViewModel's launch with callback lambdas. Most navigation
 * methods that need a signed-in user first check isLogin and start one-key login instead.
 * Analytics events are sent through UMEventUtil with a numeric code per setting action.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.FileUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.logoff.LogOffActivity
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.nornelix.daqiandy.ui.question.QuestionRepository
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.RequestBodyUtils
import com.nornelix.daqiandy.utils.ShareConfigUtil
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import analytics.FirebaseAnalyticsWrapper
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class SettingViewModel : BaseViewModel() {
    /**
     * Created on first use, so a screen that never calls a network method never builds the
     * repository.
     */
    internal val settingRepository: SettingRepository by lazy {
        SettingRepository()
    }
    private val downloadRepository: DownloadRepository by lazy {
        DownloadRepository()
    }

    /**
     * Set to true at the end of doLogout, after the user has been cleared, to tell the screen to
     * go back.
     */
    var backActivity = MutableLiveData<Boolean>()
    var loginLiveData = MutableLiveData<Boolean>()
    var cacheSizeLiveData = MutableLiveData<String>()
    var versionLiveData = MutableLiveData<VersionBean>()
    /**
     * Set to true only after every config row from getConfigList has been saved, so observers can
     * read ShareConfigUtil straight away.
     */
    var configLiveData = UnPeekLiveData<Boolean>()
    var languageListLiveData = MutableLiveData<List<LanguageBean>>()
    var languageLiveData = MutableLiveData<LanguageBean>()
    /**
     * A SingleLiveEvent, so each posted language is meant to be delivered once rather than
     * replayed to a new observer.
     */
    var updateLanguageLiveData = SingleLiveEvent<LanguageBean>()

    val questionRepository: QuestionRepository by lazy {
        QuestionRepository()
    }

    fun initData(context: Context) {
        // Login state is set at once on the calling thread, while cache size and language are
        // filled in later by coroutines.
        loginLiveData.value = isLogin()
        getCacheSize(context)
        getLocalLanguage()
    }

    suspend fun requestLanguage(): ResState<List<LanguageBean>> {
        return settingRepository.getLanguageList()
    }

    fun getLocalLanguage() {
        // Shared by all three launch lambdas, so the locale call and the LiveData post both see
        // the value the request chose.
        var currentLanguage: LanguageBean? = null
        launch({
            val state = requestLanguage()
            when (state) {
                is ResState.Success -> {
                    val list = state.data
                    list?.forEach {
                        // Picks the server entry whose value equals the stored setting. If the
                        // stored value matches the second entry in the list, that server bean
                        // replaces the stored one.
                        if (AndroidHttpConfig.getAppLanguageSetting()?.value == it.value) {
                            currentLanguage = it
                        }
                    }
                    // No entry matched, so the stored setting is kept as it is.
                    if (currentLanguage == null) {
                        currentLanguage = AndroidHttpConfig.getAppLanguageSetting()
                    }
                }
                is ResState.Error -> {
                    AndroidHttpConfig.getAppLanguageSetting()?.let {
                        currentLanguage = it
                    }
                }
                else -> {
                }
            }
        }, {
            // An empty string is passed when no language was found, either stored or from the
            // server.
            LanguageUtils.setLocale(
                DqApplication.instance,
                currentLanguage?.value ?: "",
                DqApplication.localeList
            )
        }, {
            languageLiveData.postValue(currentLanguage)
        })
    }

    fun getLanguageList() {
        launch({
            val state = requestLanguage()
            when (state) {
                is ResState.Success -> {
                    val list = state.data
                    list?.let {
                        // Only a Success with a non-null list posts anything; errors leave the
                        // current list unchanged.
                        languageListLiveData.postValue(it as MutableList<LanguageBean>)
                    }
                }
                is ResState.Error -> {
                }
                else -> {
                }
            }
        }, {
        }, {
        })
    }

    fun getConfigList() {
        launch({
            // Asks for the "configs" group, first page, at most 30 rows; rows past 30 are not
            // fetched.
            val map = HashMap<String, String>()
            map["group"] = "configs"
            map["page"] = "1"
            map["size"] = "30"
            val state = settingRepository.getConfigList(map)
            when (state) {
                is ResState.Success -> {
                    state.data?.let {
                        it.rows?.forEach { item ->
                            ShareConfigUtil.saveConfigInfo(item)
                        }
                    }
                    configLiveData.postValue(true)
                }
                is ResState.Error -> {
                    LogUtils.debug("ResState.===" + state.exception)
                    // The server message is shown as a toast and configLiveData is left unset.
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    fun updateLanguage(context: Context, languageBean: LanguageBean) {
        launch({
            // The action object is run through its invoke operator, with this ViewModel passed in.
            UpdateLanguageAction(context, this, languageBean)()
            //语言改变之后是否登录都重新请求一遍窗口事件数据
            UserManager.requestWindowEvents(true, context)
        }, {
            // A failure from the action or the window-event request shows its message in a
            // centered toast.
            toastCenterStr.postValue(it.msg)
        }, {
        })
    }

    /**
     * type 0 opens the privacy page and type 1 opens the user agreement. Both entries are still
     * saved whatever the type, so any other type only fills the cache.
     */
    fun getAgreementConfigList(context: Context, type: Int) {
        launch({
            val map = HashMap<String, String>()
            map["group"] = "short_agreement"
            map["page"] = "1"
            map["size"] = "10"
            val state = settingRepository.getConfigList(map)
            when (state) {
                is ResState.Success -> {
                    state.data?.let {
                        it.rows?.forEach { item ->
                            item.value = ServerConfig.getDomain().createH5Url() + item.value
                            if (item.key == "agreement-secrecy") {
                                AppConfig.saveAgreementPrivacyPolicy(item)
                                if (type == 0) {
                                    WebViewActivity.open(
                                        context,
                                        item.value,
                                        context.getString(R.string.web_title_privacy_agreement)
                                    )
                                }
                            } else if (item.key == "agreement-user") {
                                AppConfig.saveAgreement(item)
                                if (type == 1) {
                                    WebViewActivity.open(
                                        context,
                                        item.value,
                                        context.getString(R.string.setting_agreement)
                                    )
                                }
                            }

                        }
                    }

                }
                is ResState.Error -> {
                    LogUtils.debug("ResState.===" + state.exception)
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, {

        }, {

        })
    }


    fun goPersonal(context: SettingActivity) {
        val user = UserManager.getUser()
        user?.let {
            // Does nothing when no user is stored; 1 is passed through to the personal page as is.
            PersonalHomePageActivity.open(context, 1, user.uid)
        }

    }

    fun clearTrash(context: SettingActivity) {
        UMEventUtil.SettingActivityEvent(6)
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing and re-measuring run in the same IO coroutine, so the new size is read only
            // after the cache is cleared.
            DataCacheManager.clearAllCache(context)
            getCacheSize(context)
        }
    }

    fun getCacheSize(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.debug("handler.getTotalCacheSize(context)")
            // postValue is needed because this runs on an IO thread.
            cacheSizeLiveData.postValue(DataCacheManager.getTotalCacheSize(context))
        }
    }

    /**
     * Uses the cached agreement when present. When it is not cached, it fetches the
     * short_agreement group, which saves and opens the page. For example, type 0 with no stored
     * privacy entry fetches, saves both entries and opens the privacy page. Any type other than 0
     * takes the user-agreement branch here.
     */
    fun openAgreement(context: Context, type: Int) {
        if (type == 0) {
            val agreementValue = AppConfig.getAgreementPrivacyPolicy()
            if (agreementValue == null) {
                getAgreementConfigList(context, type)
                return
            }
            // The analytics event is sent only when the cached page opens, not on the fetch path.
            UMEventUtil.SettingActivityEvent(9)
            WebViewActivity.open(
                context,
                agreementValue.value, context.getString(R.string.web_title_privacy_agreement)
            )
        } else {
            val agreementValue = AppConfig.getAgreement()
            if (agreementValue == null) {
                getAgreementConfigList(context, type)
                return
            }
            UMEventUtil.SettingActivityEvent(8)
            WebViewActivity.open(
                context,
                agreementValue.value, context.getString(R.string.setting_agreement)
            )

        }

    }

    fun openLogOff(settingActivity: SettingActivity) {
        // A signed-out user is sent to one-key login and no analytics event is sent.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(settingActivity)
            return
        }
        UMEventUtil.SettingActivityEvent(11)
        LogOffActivity.open(settingActivity)
    }


    fun openDevice(settingActivity: SettingActivity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(settingActivity)
            return
        }
        UMEventUtil.SettingActivityEvent(3)
        DeviceActivity.open(settingActivity, 0)
    }

    fun updateVersion(context: Context) {
        UMEventUtil.SettingActivityEvent(5)
        val appName = AppUtils.getVersionName(context)
        val appMetaData = AppUtils.getAppMetaData(context, "UMENG_CHANNEL")
        LogUtils.info("appName====$appName appMetaData===${appMetaData} ")
        // The update check runs as an action object passed as launch's block, with channel and
        // version name from this call.
        launch(UpdateVersionAction(appMetaData, appName, context, this), {
        }, {
        }, false)
    }

    internal suspend fun doLogout(settingActivity: SettingActivity) {
        UMEventUtil.logout()
        // The user is read before UserManager.clearUser so the uid can still be used to find
        // download tasks.
        val user = UserManager.getUser()
        // Download tasks are looked up and stopped only while the activity is neither destroyed
        // nor finishing.
        if (!AppUtils.isDestroyOrFinishing(settingActivity, "javaClass")) {
            //停止下载中的视频任务
            val opData =
                user?.let { downloadRepository.getLoadingAll(settingActivity, it.uid) } as MutableList<FilmEntity>?
            opData?.forEach {
                // Only tasks whose state equals 2 and that have a task id are stopped.
                if (it.state == 2) {
                    it.taskId?.let { taskId ->
                        DownloadService.stopTask(settingActivity, taskId)
                    }
                }
            }
        }
        // Local login flag, analytics user id and stored user are cleared in that order. Then a
        // "logout" event with "1" is posted on the bus for other screens, and last the screen is
        // told to go back.
        setLogin(false)
        FirebaseAnalyticsWrapper.getInstance().setUserId("")
        UserManager.clearUser()
        LiveDataBus.get().with("logout", String::class.java).postValue("1")
        backActivity.postValue(true)
    }

    fun logout(settingActivity: SettingActivity) {
        launch(
            {
                // Logout is handed to the activity, which receives this coroutine scope.
                settingActivity.logoutUser(this)
            }, {
            }, {
            })
    }

    fun uploadLogFile() {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        // Builds a multipart form with a fixed description, the app version, every log file, the
        // user nickname, client type "1", the device model and, if present, the push token.
        builder.addFormDataPart("content", "上报log文件")
        LogUtils.debug("AppUtils.getVersionName(context)===" + AppUtils.getVersionName(DqApplication.instance))
        builder.addFormDataPart("version", AppUtils.getVersionName(DqApplication.instance))
        // 获取文件路径
        val fileParentPath = FileUtils.getLogDirPath(DqApplication.instance)
        LogUtils.debug("文件上传log === 父路径=$fileParentPath")
        // 创建文件对象并添加到 MultipartBody 中
        val parentFile = File(fileParentPath)
        if (parentFile.exists() && parentFile.isDirectory) {
            // Each file in the log directory is added under the same "files" part name, so the
            // server receives them as a repeated field.
            for (file in parentFile.listFiles()) {
                builder.addFormDataPart("files", file.name, RequestBodyUtils.getRequestBody(file))
                LogUtils.debug("文件上传log === file.name=${file.name} ")
            }
        }
        val user = UserManager.getUser()
        // A signed-out user is sent as an empty nickname rather than leaving the field out.
        val userName = user?.nickname ?: ""
        builder.addFormDataPart("userName", userName)
        builder.addFormDataPart("clientType", "1")
        builder.addFormDataPart("deviceModel", DeviceInfoUtils.deviceProduct)
        val fireBaseToken = AndroidHttpConfig.getFireBaseToken()
        fireBaseToken?.let {
            // The token field is added only when the token is non-null and not empty.
            if (fireBaseToken.length > 0) {
                builder.addFormDataPart("token", fireBaseToken)
            }
        }
        val body: RequestBody = builder
            .build()

        launch(
            {
                // The result is only logged; nothing is posted to the screen on success or error.
                val state = questionRepository.submitQuestion1(body)
                if (state is ResState.Success) {
                    withContext(Dispatchers.Main) {
                    }
                    LogUtils.debug("文件上传log === state ResState.Success=${state}")
                } else if (state is ResState.Error) {
                    LogUtils.debug("文件上传log === state  ResState.Error=${state.exception.localizedMessage}")
                }
            }, {
            }, {
            }, true, true
        )
    }

}
