/*
 * Wraps three FilmService queries as suspend calls; each passes its query map through unchanged
 * and returns the executeResp result.
 */
package com.nornelix.daqiandy.ui.language

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService

class FilmConditionRepository : BaseRepository() {

    /**
     * The service is taken from the shared HttpManager instance when the repository is built.
     */
    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getFilmLanguageItem(param: HashMap<String, String>) = executeResp(mService.getFilmLanguageItem(param))

    suspend fun getFilmTagItemList(param: HashMap<String, String>) = executeResp(mService.getFilmTagItemList(param))

    suspend fun getPremiumFilmItem(param: HashMap<String, String>) = executeResp(mService.getPremiumFilmItem(param))
}
