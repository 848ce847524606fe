/*
 * Fetches the game list for this app's package name by calling the GameService that HttpManager
 * supplies when the repository is built, and passing the result to executeResp.
 */
package com.nornelix.daqiandy.commonrepository

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.GameService

class GameRepository : BaseRepository() {

    private val mService: GameService = HttpManager.instance.getService(GameService::class.java)

    suspend fun getGameList() = executeResp(mService.getGameList(AppUtils.getPackageName(AppUtils.getAppContext())))
}
