/*
 * Suspend wrappers over LiveTVService for sport comments: the list in a plain and a logged-in
 * variant, saving a comment, and uploading a comment image. Each goes through executeResp.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.requestBody.SaveSportCommentBody
import okhttp3.RequestBody

class SportVideoCommentRepository : BaseRepository() {

    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getSportCommentList(param: HashMap<String, String>) = executeResp(mService.getSportCommentList(param))

    suspend fun getLoginSportCommentList(param: HashMap<String, String>) = executeResp(mService.getLoginSportCommentList(param))

    suspend fun saveSportComment(body: SaveSportCommentBody) = executeResp(mService.saveSportComment(body))

    /**
     * The image is sent as a prebuilt okhttp RequestBody, so the caller assembles the upload body.
     */
    suspend fun saveSportCommentImg(body: RequestBody) = executeResp(mService.saveSportCommentImg(body))
}
