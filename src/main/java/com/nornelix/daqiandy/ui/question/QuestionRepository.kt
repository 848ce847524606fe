/*
 * Posts an already built okhttp RequestBody to one of two UserService feedback endpoints and
 * returns executeResp's wrapped reply; the caller chooses the endpoint.
 */
package com.nornelix.daqiandy.ui.question

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import okhttp3.RequestBody

class QuestionRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    /**
     * Feedback of a signed-in user.
     */
    suspend fun submitQuestion(body: RequestBody) = executeResp(mService.submitQuestion(body))

    /**
     * Feedback sent without a signed-in user.
     */
    suspend fun submitQuestion1(body: RequestBody) = executeResp(mService.submitQuestion1(body))
}
