/*
 * Suspend wrappers over LiveTVService for the sport video screen: detail in a plain and a
 * logged-in variant, play url, comment count, reading and saving the like state, and saving plays
 * and reports. Each response goes through executeResp from BaseRepository.
 */
package com.nornelix.daqiandy.ui.sportvideo

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateBody
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateSaveBody
import com.nornelix.daqiandy.requestBody.SportVideoPlayBody

class SportVideoRepository : BaseRepository() {

    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getSportVideoDetail(param: HashMap<String, String>) = executeResp(mService.getSportVideoDetail(param))

    suspend fun getLoginSportVideoDetail(param: HashMap<String, String>) = executeResp(mService.getLoginSportVideoDetail(param))

    suspend fun getSportVideoUrl(param: HashMap<String, String>) = executeResp(mService.getSportVideoUrl(param))

    suspend fun getSportCommentCount(param: HashMap<String, String>) = executeResp(mService.getSportCommentCount(param))

    suspend fun getSportVideoLikeState(body: SportVideoLikeStateBody) = executeResp(mService.getSportVideoLikeState(body))

    suspend fun saveSportVideoLikeState(body: SportVideoLikeStateSaveBody) = executeResp(mService.saveSportVideoLikeState(body))

    /**
     * Play and report saves take the same SportVideoPlayBody and differ only in the service call.
     */
    suspend fun saveSportVideoPlay(body: SportVideoPlayBody) = executeResp(mService.saveSportVideoPlay(body))

    suspend fun saveSportVideoReport(body: SportVideoPlayBody) = executeResp(mService.saveSportVideoReport(body))
}
