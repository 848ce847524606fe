/*
 * Wraps the live TV service calls used by the detail screen: category list, channel detail,
 * channel URL and saving a play record. Each is a suspend call returning the executeResp result
 * for the params or body given.
 */
package com.nornelix.daqiandy.ui.livetvdetail

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.requestBody.PlayRecordBody

class LiveTvDetailRepository : BaseRepository() {

    /**
     * The service is taken from the shared HttpManager instance.
     */
    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getLiveTvCategory(param: HashMap<String, String>) = executeResp(mService.getLiveTvCategory(param))

    suspend fun getLiveTvChannelDetail(param: HashMap<String, String>) = executeResp(mService.getLiveTVChannelDetail(param))

    suspend fun getLiveTvChannelUrl(param: HashMap<String, String>) = executeResp(mService.getLiveTVChannelUrl(param))

    suspend fun savePlayRecord(body: PlayRecordBody) = executeResp(mService.savePlayRecord(body))
}
