/*
 * Suspend wrappers over LiveTVService that load the sport subscription list and save a
 * subscription, each through executeResp.
 */
package com.nornelix.daqiandy.ui.subscribe

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.requestBody.SportSubscribeBody

class SubscribeRepository : BaseRepository() {

    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getSportSubscribeList() = executeResp(mService.getSportSubscribeList())

    suspend fun saveSportSubscribe(sportSubscribeBody: SportSubscribeBody) = executeResp(mService.saveSportSubscribe(sportSubscribeBody))
}
