/*
 * Reaches the film service's comment endpoints for the comment detail screen: loading the comment,
 * listing replies, saving a reply and logging a like. Each suspend call hands the service's
 * response to BaseRepository.executeResp and returns what that gives back.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.bean.CommentDetailBody
import com.nornelix.daqiandy.requestBody.SaveFilmCommentBody

class CommentDetailRepository : BaseRepository() {

    /**
     * The service is looked up once for each repository instance.
     */
    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getCommentDetail(body: CommentDetailBody) = executeResp(mService.getCommentDetail(body))

    suspend fun getCommentList(param: HashMap<String, String>) = executeResp(mService.getCommentList(param))

    suspend fun postCommentList(param: HashMap<String, String>) = executeResp(mService.postCommentList(param))

    suspend fun saveComment(body: SaveFilmCommentBody) = executeResp(mService.saveComment(body))

    suspend fun saveCommentThumbsUpLog(param: HashMap<String, String>) = executeResp(mService.saveCommentThumbsUpLog(param))
}
