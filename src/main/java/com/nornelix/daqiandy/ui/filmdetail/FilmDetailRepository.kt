/*
 * Gives the film detail screen its network calls: film, recommendations, scores, video links,
 * download and unlock checks, bullet comments, error reports, watch history and event reports.
 * Each method forwards to FilmService or UserService and wraps the response with BaseRepository's
 * executeResp into a ResState. Callers therefore branch on Success or Error and never handle the
 * raw call. Both services come from HttpManager when the repository is built.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.FilmCanDownloadBody
import com.nornelix.daqiandy.requestBody.FilmUnlockStateBody
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.MovieVideoErrorBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.SendBulletCommentBody
import com.nornelix.daqiandy.requestBody.FilmStartPlayBody
import com.nornelix.daqiandy.requestBody.UserActionReportBody
import com.nornelix.daqiandy.requestBody.VideoBody

class FilmDetailRepository : BaseRepository() {

    /**
     * Handles the film requests; user-side reports and watch history go through userService.
     */
    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    private val userService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getMovie(param: HashMap<String, String>) = executeResp(mService.getMovie(param))

    /**
     * Adds the constant 1 and this app's package name to the movie id.
     */
    suspend fun getRecommend(movieId: Long) =
        executeResp(mService.getRecommend(movieId, 1, AppUtils.getPackageName(AppUtils.getAppContext())))

    suspend fun getScoreDetail(movieId: Long) = executeResp(mService.getScoreDetail(movieId))

    suspend fun getVideoLogin(body: VideoBody) = executeResp(mService.getVideoLogin(body))

    suspend fun getFilmCanDownload(body: FilmCanDownloadBody) = executeResp(mService.getFilmCanDownload(body))

    suspend fun saveFilmStartPlay(body: FilmStartPlayBody) = executeResp(mService.saveFilmStartPlay(body))

    suspend fun saveFilmDetailEnter(body: FilmStartPlayBody) = executeResp(mService.saveFilmDetailEnter(body))

    suspend fun saveUserActionReport(body: UserActionReportBody) = executeResp(userService.saveUserActionReport(body))

    /**
     * The three calls that take a map pass the caller's query map on unchanged.
     */
    suspend fun getVideoTidbits(param: HashMap<String, String>) = executeResp(mService.getVideoTidbits(param))

    suspend fun bulletCommentsList(param: HashMap<String, String>) = executeResp(mService.bulletCommentsList(param))

    suspend fun sendBulletComment(body: SendBulletCommentBody) = executeResp(mService.sendBulletComment(body))

    suspend fun getFilmUnlockState(body: FilmUnlockStateBody) = executeResp(mService.getFilmUnlockState(body))

    suspend fun uploadFilmErrorReport(body: MovieVideoErrorBody) = executeResp(mService.uploadFilmErrorReport(body))

    /**
     * Takes no body; the view model reads downloadCount from its result.
     */
    suspend fun getUserDownloadDetail() = executeResp(mService.getUserDownloadDetail())

    /**
     * Both history calls go through userService, not the film service.
     */
    suspend fun saveWatchHistory(body: SaveWatchHistoryBody) = executeResp(userService.saveWatchHistory(body))

    suspend fun saveWatchHistoryFiveMin(body: MovieIdBody) = executeResp(userService.saveWatchHistoryFiveMin(body))
}
