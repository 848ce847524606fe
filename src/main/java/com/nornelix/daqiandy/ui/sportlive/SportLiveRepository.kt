/*
 * Suspend wrappers over LiveTVService for the live match screen: schedule detail in a plain and a
 * logged-in variant, stream urls, TV channels and IM info. Each response is passed through
 * executeResp from BaseRepository.
 */
package com.nornelix.daqiandy.ui.sportlive

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.requestBody.ImInfoBody

class SportLiveRepository : BaseRepository() {

    /**
     * The service is obtained from HttpManager once, when the repository is created.
     */
    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getSportScheduleDetail(param: HashMap<String, String>) = executeResp(mService.getSportScheduleDetail(param))

    suspend fun getLoginSportScheduleDetail(param: HashMap<String, String>) = executeResp(mService.getLoginSportScheduleDetail(param))

    suspend fun getSportScheduleUrl(param: HashMap<String, String>) = executeResp(mService.getSportScheduleUrl(param))

    suspend fun getSportVideoLiveTv(param: HashMap<String, String>) = executeResp(mService.getSportVideoLiveTv(param))

    suspend fun getImInfo(body: ImInfoBody) = executeResp(mService.getImInfo(body))
}
