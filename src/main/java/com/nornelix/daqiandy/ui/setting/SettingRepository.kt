/*
 * Gathers the user and settings calls of UserService behind suspend methods. Each method builds
 * the call from its arguments and hands it to executeResp from BaseRepository, so callers get
 * whatever that wrapper returns. The service proxy is fetched once per repository and shared by
 * every method, and no method keeps any other state.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.ReportExtBody
import com.nornelix.daqiandy.requestBody.ReportRegisterBody
import com.nornelix.daqiandy.requestBody.SaveFcmTokenBody
import com.nornelix.daqiandy.requestBody.ShareStatisticalIdBody
import com.nornelix.daqiandy.requestBody.UserRoleBody
import com.nornelix.daqiandy.requestBody.VideoExpressShareBody
import com.nornelix.daqiandy.requestBody.VoicePhoneCodeBody

class SettingRepository : BaseRepository() {

    /**
     * Created once when the repository is constructed; every call below goes through this one
     * proxy.
     */
    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getConfigList(param: HashMap<String, String>) = executeResp(mService.getConfigList(param))

    suspend fun getAppModuleSetting(param: HashMap<String, String>) = executeResp(mService.getModuleSetting(param))

    suspend fun getLanguageList() = executeResp(mService.getLanguageList())

    suspend fun getPhoneLanguageList() = executeResp(mService.getPhoneLanguageList())

    suspend fun getCountryCode() = executeResp(mService.getCountryCode())

    suspend fun getVoicePhoneCode(body: VoicePhoneCodeBody) = executeResp(mService.getVoicePhoneCode(body))

    /**
     * The app's own package name is read here through the application context and sent with the
     * channel name, so the caller supplies only the channel.
     */
    suspend fun getServerList(channelName: String) =
        executeResp(mService.getServerList(AppUtils.getPackageName(AppUtils.getAppContext()), channelName))

    suspend fun getUserRole(body: UserRoleBody) = executeResp(mService.getUserRole(body))

    suspend fun getReportExt(body: ReportExtBody) = executeResp(mService.getReportExt(body))

    suspend fun reportRegister(body: ReportRegisterBody) = executeResp(mService.reportRegister(body))

    suspend fun getShareStatisticalId(body: ShareStatisticalIdBody) = executeResp(mService.getShareStatisticalId(body))

    suspend fun getUserVoiceState() = executeResp(mService.getUserVoiceState())

    suspend fun getAdsWhiteList() = executeResp(mService.getAdsWhiteList())

    suspend fun saveVideoExpressShare(body: VideoExpressShareBody) = executeResp(mService.saveVideoExpressShare(body))

    suspend fun updateVersion(param: HashMap<String, String>) = executeResp(mService.updateVersion(param))

    /**
     * The device's token for the user (map with token and deviceId).
     */
    suspend fun saveFcmToken(param: HashMap<String, String>) = executeResp(mService.saveFcmToken(param))

    /**
     * Overload of the map form above that sends a typed body instead; the compiler picks one by
     * argument type.
     */
    suspend fun saveFcmToken(body: SaveFcmTokenBody) = executeResp(mService.saveFcmToken(body))

    suspend fun logout(param: HashMap<String, String>) = executeResp(mService.logout(param))

    suspend fun updateLanguage(param: HashMap<String, String>) = executeResp(mService.updateLanguage(param))
}
