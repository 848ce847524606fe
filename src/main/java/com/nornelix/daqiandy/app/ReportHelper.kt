/*
 * Sends an install or activation report to the backend at most about once per calendar day. The
 * report carries device identifiers, package, channel, country, the logged-in user and the push
 * token, signed with a key derived from the security key. The public thirdPartyPlatform checks the
 * saved active time and starts the private overload, which runs its work on an IO coroutine
 * through launch. The two shared AtomicBooleans act as a guard: isRequest blocks overlapping
 * sends, and resetRequest marks a success so a later day can clear both flags.
 */
package com.nornelix.daqiandy.app

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nornelix.base.ResState
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.exption.HandleException
import com.nornelix.base.exption.HandleExceptionUtil
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SignUtils
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.requestBody.ReportRegisterBody
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.DateUtil
import deviceid.DeviceIdUtils
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class ReportHelper private constructor() {
    private val settingRepository: SettingRepository by lazy {
        SettingRepository()
    }

    /**
     * Set by compareAndSet when a send starts. Cleared on an Error result, on a thrown exception,
     * or by the next-day reset. It stays true after a success.
     */
    var isRequest: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set only after a successful report, so that together with isRequest it means today's report
     * already went through.
     */
    var resetRequest: AtomicBoolean = AtomicBoolean(false)


    companion object {

        // Synchronized lazy init, so every thread shares one instance and one pair of flags.
        val instance: ReportHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReportHelper()
        }
    }

    /**
     * Runs block on Dispatchers.IO inside a new MainScope. Any Exception is logged, converted by
     * HandleExceptionUtil and passed to error, and complete runs whether or not block threw.
     */
    fun launch(
        block: (suspend () -> Unit),
        error: (suspend (HandleException) -> Unit),
        complete: (suspend () -> Unit)
    ) {
        MainScope().launch(Dispatchers.IO) {
            try {

                block()

            } catch (e: Exception) {
                LogUtils.logError(e)
                error(HandleExceptionUtil.errorHandle(e))
            } finally {
                complete()
            }
        }
    }

    fun thirdPartyPlatform(context: Context, type: Int, simpleName: String) {
        val time = AppConfig.getAppActiveTime()
        val dateUtil = DateUtil
        LogUtils.log("report====simpleName===${simpleName}===appActiveTime====$time   ${!dateUtil.isSameData(time, System.currentTimeMillis())}")
        // A time of 0 means no success has been saved yet. Otherwise the saved time must fall on a
        // different day than now. After a success saves today's time, later calls on the same day
        // skip the send.
        if (time == 0L || !dateUtil.isSameData(time, System.currentTimeMillis())
        ) {
            LogUtils.log("report====simpleName===${simpleName}===type===${type}===isRequest===${isRequest.get()}")
            thirdPartyPlatform(context, type)
        }
        // On a later day, this clears the flags left by an earlier success so that a following
        // call can send again. The time here is the value read at the start of this method.
        if (resetRequest.get() && isRequest.get() && !dateUtil.isSameData(time, System.currentTimeMillis())) {
            isRequest.set(false)
            resetRequest.set(false)
            LogUtils.log("report====simpleName===${simpleName}===type===${type}===重置请求}")
        }
    }

    //第三方平台装机，激活上报
    private fun thirdPartyPlatform(context: Context, type: Int) {
        launch({
            // Only one send may proceed at a time; if isRequest is already true, the coroutine
            // returns without sending.
            if (!isRequest.compareAndSet(false, true)) {
                return@launch
            }


            val imei: String = DeviceInfoUtils.getIMEI(context)
            var sigNature = ""

            val params = HashMap<String, String>()
            params["activity"] = type.toString()
            params["clientType"] = "1"
            params["deviceId"] = imei.toString()
            // Seconds since the epoch; the same value goes into the signed params and the body.
            val timestamps = System.currentTimeMillis() / 1000
            params["timestamps"] = timestamps.toString()
            // The signing secret is SignUtils.getKey of the security key with a fixed suffix
            // appended, and it is used by SignUtils.sign below.
            sigNature = SignUtils.getKey(AndroidHttpConfig.getSecurityKey()) + "SIGN_SALT_PLACEHOLDER"

            var packageName = AppUtils.getPackageName(context)
            params["packageName"] = packageName


            var googlePlayId: String? = null
            // This call blocks, which is why it runs on the IO dispatcher. Any failure is logged
            // and the Google ID is left out of the params.
            try {
                googlePlayId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                if (null != googlePlayId && googlePlayId!!.isNotEmpty()) {
                    params["googleDeviceId"] = googlePlayId
                }
            } catch (e: Exception) {
                LogUtils.log("AdvertisingIdClient====1111")
            }

            val imei2 = DeviceIdUtils.getImei(context)
            // Optional IDs enter the signed map only when non-empty, but the body always receives
            // them, even when empty.
            if (imei2.isNotEmpty()) {
                params["imei"] = imei2
            }

            val androidId = DeviceIdUtils.getAndroidId(context)
            if (androidId.isNotEmpty()) {
                params["androidId"] = androidId
            }

            val guid = DeviceIdUtils.getGuid(context)
            if (guid.isNotEmpty()) {
                params["gaid"] = guid
            }

            val oaid = DeviceIdUtils.getOaid(context)
            if (oaid.isNotEmpty()) {
                params["oaid"] = oaid
            }

            if (DqApplication.deviceId != null) {
                params["tokenId"] = DqApplication.deviceId.toString()
            }
            var packageName2 = AppUtils.getPackageName(context)
            params["packageName"] = packageName2


            var channelName = AppUtils.getChannelName(context)
            LogUtils.log("channelName====$channelName")
            params["channelName"] = channelName

            var country = DeviceInfoUtils.getCountry(context)
            LogUtils.log("country====" + country + "   ====" + " " + DeviceInfoUtils.getLocalCountry() + "  " + "===" + DeviceInfoUtils.getCountry(context))
            params["countryCode"] = country

            var uid: Long? = null

            // The uid is added only when a user is stored; otherwise the body gets a null uid.
            val userInfo = UserManager.getUser()
            if (userInfo != null) {
                params["uid"] = userInfo.uid.toString()
                uid = userInfo.uid
            }
            val fireBaseToken = AndroidHttpConfig.getFireBaseToken()
            if (fireBaseToken != null) {
                params["fcmToken"] = fireBaseToken
            }
            // The signature covers exactly the params map, so each body field mirrors a value
            // placed there.
            val sign = SignUtils.sign(params, sigNature)

            val registerBody = ReportRegisterBody(
                activity = type,
                deviceId = imei,
                sign = sign,
                timestamps = timestamps,
                tokenId = DqApplication.deviceId,
                googleDeviceId = googlePlayId,
                gaid = guid,
                androidId = androidId,
                oaid = oaid,
                imei = imei2,
                channelName = channelName,
                packageName = packageName2,
                countryCode = country,
                uid = uid,
                fcmToken = fireBaseToken
            )
            val reportResult = settingRepository.reportRegister(
                registerBody
            )
            // On Success, saving the active time makes the day check skip for the rest of today,
            // and setting resetRequest keeps isRequest true until the reset. On Error, isRequest
            // is freed so the next call can retry.
            when (reportResult) {
                is ResState.Success -> {
                    AndroidHttpConfig.saveActivation(true)
                    AppConfig.saveAppActiveTime()
                    resetRequest.set(true)
                }

                is ResState.Error -> {
                    isRequest.set(false)
                }
            }
        }, {
            // A thrown exception also frees the guard, so a later call can retry.
            isRequest.set(false)
        }, {

        })
    }

}
