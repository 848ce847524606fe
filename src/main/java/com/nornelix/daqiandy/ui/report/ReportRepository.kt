/*
 * Groups report network calls in one repository: each suspend method forwards its argument to one
 * of three HTTP service interfaces and hands that call's result to BaseRepository's executeResp.
 * The services are fetched from HttpManager.instance when a ReportRepository is constructed and
 * kept in fields, and newReportRepository builds a new instance each time it is invoked. Film
 * reports go to FilmService, the category lookup to UserService and short-video reports to
 * ShortVideoService.
 */
package com.nornelix.daqiandy.ui.report

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.api.ShortVideoService
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.FilmCommentReportBody
import com.nornelix.daqiandy.requestBody.ReportFilmDataBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommentReportBody
import com.nornelix.daqiandy.ui.report.ReportRepository
import okhttp3.RequestBody

// Initializer for the view model's lazily created report repository.
internal val newReportRepository: () -> ReportRepository = { ReportRepository() }

class ReportRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    private val userService: UserService = HttpManager.instance.getService(UserService::class.java)

    private val shortVideoService: ShortVideoService = HttpManager.instance.getService(ShortVideoService::class.java)

    suspend fun getReportCategory(type: Int) = executeResp(userService.getReportCategory(type))

    /**
     * filmReport and saveShortVideoReport take a raw OkHttp RequestBody, while the comment reports
     * take typed body classes.
     */
    suspend fun filmReport(body: RequestBody) = executeResp(mService.filmReport(body))

    suspend fun filmCommentReport(body: FilmCommentReportBody) = executeResp(mService.filmCommentReport(body))

    suspend fun reportFilmData(body: ReportFilmDataBody) = executeResp(mService.reportFilmData(body))

    suspend fun saveShortVideoReport(body: RequestBody) = executeResp(shortVideoService.saveShortVideoReport(body))

    suspend fun saveShortVideoCommentReport(body: ShortVideoCommentReportBody) =
        executeResp(shortVideoService.saveShortVideoCommentReport(body))
}
