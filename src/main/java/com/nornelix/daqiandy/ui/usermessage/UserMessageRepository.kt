/*
 * Suspend wrappers over UserService that update the profile from a RequestBody, skip the profile
 * step, and fetch an invitation id for a uid, each through executeResp.
 */
package com.nornelix.daqiandy.ui.usermessage

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import okhttp3.RequestBody

class UserMessageRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun updateUserMsg(body: RequestBody) = executeResp(mService.updateUserMsg(body))

    suspend fun skipUserMessage() = executeResp(mService.skipUserMessage())

    suspend fun getUserInvitationId(uid: String) = executeResp(mService.getUserInvitationId(uid))
}
