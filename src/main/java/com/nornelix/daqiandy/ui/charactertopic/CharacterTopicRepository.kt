/*
 * Calls the actor and crew endpoints of FilmService and passes each response through
 * BaseRepository's executeResp; every repository gets its service from HttpManager.
 */
package com.nornelix.daqiandy.ui.charactertopic

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService

class CharacterTopicRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getFilmWorkerInfo(id: String) = executeResp(mService.getFilmWorkerInfo(id))

    suspend fun getWorksDetail(id: String) = executeResp(mService.getWorksDetail(id))

    /**
     * The map is sent on unchanged.
     */
    suspend fun getWorks(param: HashMap<String, String>) = executeResp(mService.getWorks(param))
}
