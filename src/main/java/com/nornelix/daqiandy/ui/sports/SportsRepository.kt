/*
 * Suspend calls to LiveTVService for the sports tabs: banners, groups, group video pages and
 * schedule lists, the schedule list with a logged-in variant. Each call goes through executeResp,
 * and getSportGroupVideos builds on getSportGroupList.
 */
package com.nornelix.daqiandy.ui.sports

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.bean.SportVideo

class SportsRepository : BaseRepository() {

    private val mService: LiveTVService = HttpManager.instance.getService(LiveTVService::class.java)

    suspend fun getSportBanners(param: HashMap<String, String>) = executeResp(mService.getSportBanners(param))

    suspend fun getSportGroup(param: HashMap<String, String>) = executeResp(mService.getSportGroup(param))

    /**
     * getSportGroupVideos reuses this result and keeps only its rows, copied into a MutableList.
     * Null rows give Success(null), and an Error is passed on unchanged.
     */
    suspend fun getSportGroupList(param: HashMap<String, String>) = executeResp(mService.getSportGroupList(param))

    /**
     * One page of a group's videos, without the paging data.
     */
    suspend fun getSportGroupVideos(param: HashMap<String, String>): ResState<MutableList<SportVideo>?> =
        when (val res = getSportGroupList(param)) {
            is ResState.Success -> ResState.Success(res.data.rows?.toMutableList())
            is ResState.Error -> res
        }

    suspend fun getSportScheduleList(param: HashMap<String, String>) = executeResp(mService.getSportScheduleList(param))

    /**
     * Same request as getSportScheduleList, sent to the logged-in endpoint.
     */
    suspend fun getLoginSportScheduleList(param: HashMap<String, String>) = executeResp(mService.getLoginSportScheduleList(param))
}
