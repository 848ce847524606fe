/*
 * Signs a user in through Facebook or Google from the bottom login panel, and loads the list of
 * login types to offer. Each login collects device and app details, sends them with the platform
 * token through BottomLoginModelRepository, and routes on the returned user. Both login methods
 * run inside BaseViewModel's launch and branch the same way. Status 3 saves a device-bind user and
 * opens DeviceActivity. Any other status saves the user, marks them logged in, and then opens
 * profile completion or posts "login_success" on LiveDataBus. Outcomes reach observers through
 * loginSuccess, toastStr and loginListTypeUnPeekLiveData.
 */
package com.nornelix.daqiandy.ui.login.frg

import user.UserManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.LoginTypeConfigsBean
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.FBLoginBody
import com.nornelix.daqiandy.requestBody.GoogleLoginBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class BottomLoginModelViewModel : BaseViewModel() {

    /**
     * Created lazily on the first login or login-type request, then reused by all three methods.
     */
    private val bottomLoginModelRepository by lazy { BottomLoginModelRepository() }

    /**
     * Posted true after every successful login response, including the device-binding branch, and
     * never posted false here.
     */
    val loginSuccess = MutableLiveData<Boolean>()
    /**
     * Filled only by getLoginListType; an empty list stands for no data, a failed result or a
     * thrown failure.
     */
    val loginListTypeUnPeekLiveData =
        UnPeekLiveData<ArrayList<LoginTypeConfigsBean>>()

    /**
     * requestCode is passed on to the next screen or posted on the bus; when it is null, the bus
     * receives 1 instead.
     */
    fun loginFB(
        context: Context,
        accessToken: String,
        uid: String,
        requestCode:Int?,
    ) {
        launch(
            {
                val deviceMode = DeviceInfoUtils.getIMEI(context)
                val deviceName = DeviceInfoUtils.deviceProduct
                val deviceId = DeviceInfoUtils.deviceID
                val pad = DeviceInfoUtils.isPad(context)
                // Tablets are reported as device type 5 and everything else as 1, so a pad gives
                // 5.
                val deviceType = if (pad) {
                    5
                } else {
                    1
                }
                LogUtils.debug("$deviceMode === $deviceName ===$deviceId =====$pad")
                // Arguments are positional, so their order must match FBLoginBody's constructor;
                // only the Facebook body carries uid.
                val fbLoginBody = FBLoginBody(
                    AppUtils.getMetaData(context,"UMENG_CHANNEL"),
                    deviceMode,
                    deviceName,
                    deviceId,
                    accessToken,
                    AppUtils.getPackageName(context),
                    deviceType,
                    DqApplication.mReferrerUid,
                    uid,
                    AppUtils.getVersionName(context),
                    DeviceInfoUtils.getCountry(context),
                    AppUtils.getAppVersion(context),
                    AndroidHttpConfig.getFireBaseToken()
                )
                val resLoginInfo = bottomLoginModelRepository.loginFB(fbLoginBody)
                if (resLoginInfo is ResState.Success) {
                    // Platform 2 tags Facebook; the same 2 is passed to DeviceActivity,
                    // UserMessageCompleteActivity and the analytics event below.
                    resLoginInfo.data?.loginPlatform=2
                    // Status 3 saves the user through saveDeviceBindUser instead of saveUser,
                    // skips setLogin, and sends the user to DeviceActivity.
                    if (resLoginInfo.data!!.status == 3) {
                        UserManager.saveDeviceBindUser(resLoginInfo.data)
                        //去绑定设备
                        DeviceActivity.open(context, 1, true,requestCode,2)

                    }else{
                        UserManager.saveUser(resLoginInfo.data)
                        setLogin(true)
                        // A value of 0 opens profile completion; any other value posts
                        // requestCode, or 1, on "login_success" and records a register-or-login
                        // event.
                        if (resLoginInfo.data?.userInfoIsInitialized==0){
                            UserMessageCompleteActivity.open(context,requestCode,2)
                        }else{
                            LogUtils.debug("requestCode?:1===" + (requestCode ?: 1))
                            LiveDataBus.get()
                                .with("login_success", Int::class.java)
                                .postValue(requestCode ?: 1)
                            UMEventUtil.registerOrLoginEvent(resLoginInfo.data!!.isRegister,resLoginInfo.data!!.uid,2)

                        }

                    }
                    // Runs for both status branches. Clearing mReferrerUid afterwards keeps a
                    // later login from sending the same referrer again.
                    UserManager.onFacebookLogin(resLoginInfo.data)
                    DqApplication.mReferrerUid=null
                    loginSuccess.postValue(true)

                } else if (resLoginInfo is ResState.Error) {
                    // A server-side error is shown to the user through toastStr, with its message
                    // converted to a string.
                    LogUtils.error("loadProjectTree: " + "ResState.===" + (resLoginInfo as ResState.Error).exception.msg)
                    toastStr.postValue(resLoginInfo.exception.msg.toString())
                }
            }, {
                // The second launch lambda handles failures thrown while the request runs, and
                // shows their message the same way.
                toastStr.postValue(it.msg)
            },
            {

            })
    }

    /**
     * Mirrors loginFB with a Google idToken and no uid, and tags the user and the follow-up
     * screens with platform 1.
     */
    fun loginGoogle(
        context: Context,
        idToken: String,
        requestCode:Int?,
    ) {
        launch(
            {
                val deviceMode = DeviceInfoUtils.getIMEI(context)
                val deviceName = DeviceInfoUtils.deviceProduct
                val deviceId = DeviceInfoUtils.deviceID
                val pad = DeviceInfoUtils.isPad(context)
                val deviceType = if (pad) {
                    5
                } else {
                    1
                }
                LogUtils.debug("$deviceMode === $deviceName ===$deviceId =====$pad")
                val googleLoginBody = GoogleLoginBody(
                    AppUtils.getMetaData(context,"UMENG_CHANNEL"),
                    deviceMode,
                    deviceName,
                    deviceId,
                    idToken,
                    AppUtils.getPackageName(context),
                    deviceType,
                    DqApplication.mReferrerUid,
                    AppUtils.getVersionName(context),
                    DeviceInfoUtils.getCountry(context),
                    AppUtils.getAppVersion(context),
                    AndroidHttpConfig.getFireBaseToken()

                )
                val resLoginInfo = bottomLoginModelRepository.loginGoogle(googleLoginBody)
                if (resLoginInfo is ResState.Success) {
                    // Platform 1 tags Google for the user record, DeviceActivity,
                    // UserMessageCompleteActivity and the analytics event.
                    resLoginInfo.data?.loginPlatform=1
                    if (resLoginInfo.data!!.status == 3) {
                        UserManager.saveDeviceBindUser(resLoginInfo.data)
                        //去绑定设备
                        DeviceActivity.open(context, 1, true,requestCode,1)

                    }else{
                        UserManager.saveUser(resLoginInfo.data)
                        setLogin(true)
                        if (resLoginInfo.data?.userInfoIsInitialized==0){
                            UserMessageCompleteActivity.open(context,requestCode,1)
                        }else{
                            LogUtils.debug("requestCode?:1===" + (requestCode ?: 1))
                            LiveDataBus.get()
                                .with("login_success", Int::class.java)
                                .postValue(requestCode ?: 1)
                            UMEventUtil.registerOrLoginEvent(resLoginInfo.data!!.isRegister,resLoginInfo.data!!.uid,1)

                        }
                    }
                    // Called after either branch, then the referrer is cleared so it is sent only
                    // once.
                    UserManager.onGoogleLogin(resLoginInfo.data)
                    DqApplication.mReferrerUid=null
                    loginSuccess.postValue(true)

                } else if (resLoginInfo is ResState.Error) {
                    LogUtils.error("loadProjectTree: " + "ResState.===" + (resLoginInfo as ResState.Error).exception.msg)
                    toastStr.postValue(resLoginInfo.exception.msg.toString())
                }
            }, {
                toastStr.postValue(it.msg)
            },
            {

            })
    }

    /**
     *  获取登录方式
     */
    fun getLoginListType() {

        launch({
            // Every outcome handled here posts a list, so observers can refresh without null
            // checks.
            when (val res = bottomLoginModelRepository.fetchLoginTypeList()) {
                is ResState.Success -> {
                    // Null and empty data both become a new empty list, so observers never receive
                    // null.
                    if (res.data.isNullOrEmpty()) {
                        loginListTypeUnPeekLiveData.postValue(arrayListOf())
                    } else {
                        loginListTypeUnPeekLiveData.postValue(res.data!!)
                    }
                }
                is ResState.Error -> {
                    loginListTypeUnPeekLiveData.postValue(arrayListOf())
                    LogUtils.warn("登录方式排序 == 获取失败 ${res.exception.localizedMessage}")
                }
            }
        }, {
            // A thrown failure also posts an empty list, so the UI reacts the same way as to a
            // server error.
            loginListTypeUnPeekLiveData.postValue(arrayListOf())
            LogUtils.warn("登录方式排序 == 异常失败 ${it.localizedMessage}")
        }, {

        }, false, false)
    }

}
