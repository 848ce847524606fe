package com.nornelix.daqiandy.ui.livetvdetail

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService

class LiveTvDetailRepository : BaseRepository() {

    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getLiveTvCategory(param: HashMap<String, String>) = executeResp(mService.getLiveTvCategory(param))
}
