/*
 * Reads the signed-in user's profile from UserService and a VIP tip text from VipService, each
 * through executeResp. The profile-page settings model also uses getUserProfile to read its
 * switches back.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.api.VipService

class MineRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    private val vipService: VipService = HttpManager.instance.getService(VipService::class.java)

    suspend fun getUserProfile() = executeResp(mService.getUserProfile())

    /**
     * The text shown to a signed-in user without VIP about buying it.
     */
    suspend fun getLoginBugVipTipContent() = executeResp(vipService.getLoginBugVipTipContent())
}
