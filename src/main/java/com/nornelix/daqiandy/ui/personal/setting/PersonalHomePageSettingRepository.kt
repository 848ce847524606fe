/*
 * Sends the home page visibility settings to the server, one suspend call per setting; each passes
 * its PersonalSettingBody to the matching UserService method and unwraps the reply through
 * executeResp.
 */
package com.nornelix.daqiandy.ui.personal.setting

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.PersonalSettingBody

class PersonalHomePageSettingRepository : BaseRepository() {

    /**
     * Fetched once, when the repository is created, from HttpManager.instance.
     */
    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun setPersonalSettingHistory(body: PersonalSettingBody) = executeResp(mService.setPersonalSettingHistory(body))

    suspend fun setPersonalSettingLike(body: PersonalSettingBody) = executeResp(mService.setPersonalSettingLike(body))

    suspend fun setPersonalSettingLib(body: PersonalSettingBody) = executeResp(mService.setPersonalSettingLib(body))
}
