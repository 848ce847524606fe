/*
 * Calls UserService through BaseRepository's executeResp and returns each reply wrapped in
 * ResState. getCaptchaId and login pass straight through. getCode first builds a signed
 * verification-code request from the phone number, the validate token, and app and device details.
 */
package com.nornelix.daqiandy.ui.login

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.bean.User
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.SignUtils
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.requestBody.CodeBody
import com.nornelix.daqiandy.requestBody.LoginBody

class LoginRepository : BaseRepository() {
    private val service: UserService = HttpManager.instance.getService(UserService::class.java)
    suspend fun getCaptchaId(): ResState<String> {
        return executeResp(service.getCaptchaId())
    }

    /**
     * mobileArea defaults to +86, and clientType is always put into the signed map as 1.
     */
    suspend fun getCode(
        phoneNumber: String,
        validate: String,
        mobileArea: String = "+86"
    ): ResState<String> {
        val packageName = AppUtils.getPackageName(DqApplication.instance)
        val map = HashMap<String, String>()
        map["mobile"] = phoneNumber
        map["validate"] = validate
        map["packageName"] = packageName
        map["mobileArea"] = mobileArea
        map["clientType"] = "1"
        val channel = AppUtils.getChannel(
            DqApplication.instance
        )
        map["channel"] = channel
        val channelName = AppUtils.getChannelName(DqApplication.instance)
        // Optional fields enter the signed map only when they are non-empty.
        if (channelName.isNotEmpty()) {
            map["channelName"] = channelName
        }
        val country = DeviceInfoUtils.getCountry(DqApplication.instance)
        if (country.isNotEmpty()) {
            map["countryCode"] = country
        }
        // The sign is computed over the map entries above, keyed by the formatted security key
        // plus a fixed suffix. A field added to CodeBody but not to the map is left out of the
        // signature.
        val sign = SignUtils.getSign(map, SignUtils.formatSecurityKey(AndroidHttpConfig.getSecurityKey()) + "SIGN_SALT_PLACEHOLDER")
        val body = CodeBody(
            phoneNumber, validate, packageName, mobileArea, sign,
            channelName, country, channel
        )

        return executeResp(service.getCode(body))
    }

    suspend fun login(loginBody: LoginBody): ResState<User?> {
        return executeResp(service.login(loginBody))
    }
}
