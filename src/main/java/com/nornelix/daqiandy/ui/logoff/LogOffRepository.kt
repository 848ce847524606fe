/*
 * Passes three UserService calls through the inherited executeResp: asking for a log-off code,
 * saving the log-off, and logging out by email. Each takes its own request body, and the class
 * does no work of its own.
 */
package com.nornelix.daqiandy.ui.logoff

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogOffCodeBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody

class LogOffRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getLogOffCode(body: LogOffCodeBody) = executeResp(mService.getLogOffCode(body))

    suspend fun saveLogOff(body: LogOffBody) = executeResp(mService.saveLogOff(body))

    suspend fun logoutEmail(body: LogoutEmailBody) = executeResp(mService.logoutEmail(body))
}
