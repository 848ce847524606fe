/*
 * Thin pass-through from the bottom-sheet login screens to UserService. Each suspend method makes
 * one service call and returns the inherited executeResp result, which callers match as ResState
 * Success or Error. The login-type list is requested with this app's package name, read from the
 * application context.
 */
package com.nornelix.daqiandy.ui.login.frg

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.EmailLoginBody
import com.nornelix.daqiandy.requestBody.FBLoginBody
import com.nornelix.daqiandy.requestBody.GoogleLoginBody
import com.nornelix.daqiandy.requestBody.SendEmailCodeBody

class BottomLoginModelRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun fetchLoginTypeList() =
        executeResp(mService.getLoginListType(AppUtils.getPackageName(AppUtils.getAppContext())))

    suspend fun loginFB(body: FBLoginBody) = executeResp(mService.loginFB(body))

    suspend fun loginGoogle(body: GoogleLoginBody) = executeResp(mService.loginGoogle(body))

    suspend fun sendEmailLoginCode(body: SendEmailCodeBody) = executeResp(mService.sendLoginEmailCode(body))

    suspend fun loginEmail(body: EmailLoginBody) = executeResp(mService.sendLoginEmailCode(body))
}
