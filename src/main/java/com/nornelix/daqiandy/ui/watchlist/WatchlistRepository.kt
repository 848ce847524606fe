/*
 * Fetches the watch-collection and watch-library lists through UserService. Both take the same
 * WatchLibListBody, and each suspend call passes the service's response to executeResp from
 * BaseRepository.
 */
package com.nornelix.daqiandy.ui.watchlist

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.WatchLibListBody

class WatchlistRepository : BaseRepository() {

    /**
     * The service is fetched once, when the repository is constructed.
     */
    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getWatchCollectionList(body: WatchLibListBody) = executeResp(mService.getWatchCollectionList(body))

    suspend fun getWatchLibList(body: WatchLibListBody) = executeResp(mService.getWatchLibList(body))
}
