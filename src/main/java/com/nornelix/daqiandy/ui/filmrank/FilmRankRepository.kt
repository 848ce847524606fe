/*
 * Loads the film rankings of a tag and the tag rankings from the film service, through
 * BaseRepository.executeResp.
 */
package com.nornelix.daqiandy.ui.filmrank

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService

class FilmRankRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getFilmTagRank(param: HashMap<String, String>) = executeResp(mService.getFilmTagRank(param))

    suspend fun getTagRank(param: HashMap<String, String>) = executeResp(mService.getTagRank(param))
}
