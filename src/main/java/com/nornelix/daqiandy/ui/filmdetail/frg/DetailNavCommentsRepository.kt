/*
 * Loads and posts a film's comment list and logs comment likes for the detail page's comments tab.
 * Each call hands the film service's response to BaseRepository.executeResp.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService

class DetailNavCommentsRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getCommentList(param: HashMap<String, String>) = executeResp(mService.getCommentList(param))

    suspend fun postCommentList(param: HashMap<String, String>) = executeResp(mService.postCommentList(param))

    suspend fun saveCommentThumbsUpLog(param: HashMap<String, String>) = executeResp(mService.saveCommentThumbsUpLog(param))
}
