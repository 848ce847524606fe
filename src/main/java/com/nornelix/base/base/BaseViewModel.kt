/*
 * Runs suspend work off the main thread for subclasses and reports it back through LiveData. Each
 * launch call schedules a 300 ms delayed check on a main-looper Handler, runs the block on
 * Dispatchers.IO, and maps any exception to a HandleException for the error callback and an
 * optional toast. The shared isLoaded flag links the two sides: the coroutine clears it when done,
 * and the handler reads it to decide whether to show or hide loading. The built-in calls fetch a
 * security key, store the server-to-device clock offset, and log out.
 */
package com.nornelix.base.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornelix.base.BaseApplication
import com.nornelix.base.ResState
import com.nornelix.base.bean.GlobalRepository
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.exption.HandleException
import com.nornelix.base.exption.HandleExceptionUtil
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.FormatUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.NetUtil
import com.nornelix.base.utils.SingleLiveEvent
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.Pair

open class BaseViewModel : ViewModel() {
    val toastStr = SingleLiveEvent<String>()
    val toastCenterStr = SingleLiveEvent<String>()
    /**
     * True while a launched block with loading enabled is still running; the delayed handler reads
     * it to choose between startLoad and endLoad.
     */
    private var isLoaded = true
    private var isLogin = false
    val loadingLiveData = SingleLiveEvent<Boolean>()
    var isNetToCheckVipPro = UnPeekLiveData<Pair<Int, Boolean>>()
    /**
     * The coroutine is tied to viewModelScope, so it is cancelled when this ViewModel is cleared.
     */
    fun launch(
        block: suspend () -> Unit,
        error: suspend (HandleException) -> Unit,
        complete: suspend () -> Unit,
        loading: Boolean = true,
        toastAble: Boolean = true
    ) {
        // The loading indicator only appears if the block is still running after 300 ms. A block
        // that ends at 120 ms posts false, the check at 300 ms posts false again, and no spinner
        // shows; one that runs 800 ms shows it at 300 ms and hides it at 800 ms.
        if (loading) {
            isLoaded = true
            val msg = loadingHandle.obtainMessage()
            msg.what = 1
            loadingHandle.sendMessageDelayed(
                msg,
                300
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                LogUtils.logException(e)
                // The error callback and the toast both receive the mapped exception, not the raw
                // one.
                var exception = HandleExceptionUtil.errorHandle(e)
                error(exception)
                if (toastAble) {
                    toastStr.postValue(exception.msg!!)
                }
            } finally {

                // The finally block runs on success, failure and cancellation, so loading is
                // always ended and complete always runs, after error when there was one.
                if (loading) {
                    isLoaded = false
                    endLoad()
                }
                complete()
            }
        }
    }

    /**
     * Same as the other launch, but the coroutine is tied to the given owner's lifecycleScope
     * rather than to this ViewModel.
     */
    fun launch(
        lifecycleOwner: LifecycleOwner,
        block: suspend () -> Unit,
        error: suspend (HandleException) -> Unit,
        complete: suspend () -> Unit,
        loading: Boolean = true,
        toastAble: Boolean = true
    ) {
        if (loading) {
            isLoaded = true
            val msg = loadingHandle.obtainMessage()
            msg.what = 1
            loadingHandle.sendMessageDelayed(
                msg,
                300
            )
        }
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                LogUtils.logException(e)
                var exception = HandleExceptionUtil.errorHandle(e)
                error(exception)
                if (toastAble) {
                    toastStr.postValue(exception.msg!!)
                }
            } finally {

                if (loading) {
                    isLoaded = false
                    endLoad()
                }
                complete()
            }
        }
    }

    /**
     * Bound to the main looper so that startLoad and endLoad run on the main thread after the
     * delay.
     */
    private val loadingHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    LogUtils.log("handle===end===$isLoaded")
                    // By the time the delayed message arrives, the block has either finished or is
                    // still running; this branch covers both cases.
                    if (isLoaded) startLoad() else endLoad()

                }
            }
        }
    }

    val globalRepository by lazy { GlobalRepository() }

    fun isLogin(): Boolean {
        // Login status comes from whether the stored user has a token, not from the isLogin field.
        return UserManager.getUser()?.token != null
    }

    open fun startLoad() {
        loadingLiveData.postValue(true)
    }

    open fun endLoad() {
        loadingLiveData.postValue(false)
    }

    //获取密钥
    fun getGlobalSecurityKey() {
        // Runs with no loading indicator and no toast, and an Error response is ignored.
        launch(
            block = {
                val response: ResState<String?> = globalRepository.getSecurityKey()
                when (response) {
                    is ResState.Error -> {}
                    is ResState.Success -> {
                        response.data?.let {
                            AndroidHttpConfig.saveSecurityKey(it)
                        }
                    }
                }
            }, {

            }, {

            }, false, false
        )
    }

    // 获取系统时间
    fun getGlobalSystemTime() {
        LogUtils.log("getGlobalSystemTime")
        launch(
            block = {
                val response: ResState<String?> = globalRepository.getSystemTime()
                when (response) {
                    is ResState.Error -> {}
                    is ResState.Success -> {
                        response.data?.let {
                            try {
                                // A non-numeric server time is skipped, leaving the saved offset
                                // unchanged.
                                if(FormatUtils.isNumeric(it)){
                                    LogUtils.log("同步时间===${it}")
                                    // The offset is server time minus device time in milliseconds:
                                    // a server value of 1000500 against a local 1000000 gives 500,
                                    // meaning the server is 500 ms ahead.
                                    val differenceTime=it.toLong()- System.currentTimeMillis()
                                    LogUtils.log("differenceTime==$differenceTime")

                                 AndroidHttpConfig.saveDifferenceTime(differenceTime)

                                }

                            }catch (e:Exception){
                                e.printStackTrace()
                                LogUtils.logException(e)
                            }

                        }
                    }
                }
            }, {

            }, {

            }, false, true
        )
    }


    //退出登录
    fun doLogoutNet() {
        // Uses the defaults, so a loading indicator can appear and thrown exceptions are toasted.
        launch({
            val deviceId = DeviceInfoUtils.getIMEI(BaseApplication.instance)
            val params = HashMap<String, String>()
            params.put("deviceId", deviceId)
            val response: ResState<Nothing?> = globalRepository.logout(params)
            when (response) {
                is ResState.Error -> {
                    LogUtils.logError("ResState.===${response.exception}")
                    var errorMsg=""
                    response.exception.msg?.let {
                        errorMsg=it
                    }
                    toastStr.postValue(errorMsg)
                    // On an error response the local session is only cleared when the network is
                    // up and the code is 600 or above. Other failures leave the user logged in.
                    if (NetUtil.isNetworkConnected(BaseApplication.instance) && response.exception.code>=600){
                        setLogin(false)
                        UserManager.clearUser()
                        // Listeners on the "logout" bus channel are notified with "1" in both the
                        // error path and the success path.
                        LiveDataBus.get().with("logout", String::class.java).postValue("1")
                    }
                }

                is ResState.Success -> {
                    setLogin(false)
                    UserManager.clearUser()
                    LiveDataBus.get().with("logout", String::class.java).postValue("1")
                }
            }
        }, error = {

        }, complete = {

        })
    }

    fun setLogin(login: Boolean) {
        isLogin = login
    }

    fun isLoaded(): Boolean {
        return isLoaded
    }

    /**
     * Lets subclasses change the flag the delayed loading check reads.
     */
    fun setLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    companion object {
        private const val TAG = "BaseViewModel"
    }
}
