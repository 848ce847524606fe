/*
 * Each method wraps one service call in executeResp from BaseRepository; reportUser uses
 * AdsService and the rest use SportService. Match queries add the channel on every call, while
 * banners and live URLs take all their parameters from the caller's map.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.AdsService
import com.nornelix.daqiandy.api.SportService
import com.nornelix.daqiandy.requestBody.MaxReportBody

/**
 * Cricket data; every match call is sent for this build's channel.
 */
class SportCricketRepository : BaseRepository() {

    private val mService: SportService = HttpManager.instance.getService(SportService::class.java)

    private val adsService: AdsService = HttpManager.instance.getService(AdsService::class.java)

    /**
     * A getter rather than a stored value, so each request reads the channel from the application
     * context again.
     */
    private val channel: String
        get() = AppUtils.getChannel(AppUtils.getAppContext())

    suspend fun getCricketBanner(param: HashMap<String, String>) = executeResp(mService.getCricketBanner(param))

    suspend fun getCricketYear() = executeResp(mService.getCricketYear(channel))

    suspend fun getCricketHot() = executeResp(mService.getCricketHot(channel))

    suspend fun getCricketDetail(id: Long) = executeResp(mService.getCricketDetail(channel, id))

    suspend fun getCricketStandList(id: Int) = executeResp(mService.getCricketStandList(channel, id))

    suspend fun getCricketDetailLiveList(id: Long) = executeResp(mService.getCricketDetailLiveList(channel, id))

    suspend fun getCricketDetailLiveUrl(param: HashMap<String, String>) = executeResp(mService.getCricketDetailLiveUrl(param))

    suspend fun getCricketSquads(id: Long) = executeResp(mService.getCricketSquads(channel, id))

    suspend fun getCricketScoreCard(id: Long) = executeResp(mService.getCricketScoreCard(channel, id))

    suspend fun getCricketScheduleList(day: Long) = executeResp(mService.getCricketScheduleList(channel, day))

    /**
     * The user event report (param: type and packageName), sent as the other screens send it.
     */
    suspend fun reportUser(param: HashMap<String, String>) =
        executeResp(adsService.report(MaxReportBody(1, param.getValue("type").toInt(), param.getValue("packageName"))))
}
