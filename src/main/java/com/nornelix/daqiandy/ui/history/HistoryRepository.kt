/*
 * Loads and deletes the user's watch history through the user service, handing each response to
 * BaseRepository.executeResp. It can delete single entries in two ways, or the whole history.
 */
package com.nornelix.daqiandy.ui.history

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.DeleteHistoryBody
import com.nornelix.daqiandy.requestBody.DeleteWatchHistoryBody
import com.nornelix.daqiandy.requestBody.HistoryBody

class HistoryRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getUserWatchHistory(body: HistoryBody) = executeResp(mService.getUserWatchHistory(body))

    suspend fun deleteHistory(body: DeleteHistoryBody) = executeResp(mService.deleteHistory(body))

    suspend fun deleteWatchHistory(body: DeleteWatchHistoryBody) = executeResp(mService.deleteWatchHistory(body))

    /**
     * Takes no body; the call clears the user's whole history.
     */
    suspend fun deleteHistoryAll() = executeResp(mService.deleteHistoryAll())
}
