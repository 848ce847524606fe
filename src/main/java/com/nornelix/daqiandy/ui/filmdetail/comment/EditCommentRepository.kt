/*
 * Uploads an image for a film comment and saves the comment through the film service. Each call
 * returns what BaseRepository.executeResp makes of the service's response.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.requestBody.SaveFilmCommentBody
import okhttp3.RequestBody

class EditCommentRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun uploadCommentImage(body: RequestBody) = executeResp(mService.uploadCommentImage(body))

    suspend fun saveComment(body: SaveFilmCommentBody) = executeResp(mService.saveComment(body))
}
