/*
 * Wraps PersonalService calls for profile pages through executeResp: following, reading profile
 * info, and three film lists. Profile info has two routes: a body-based one, which the view model
 * uses when signed in, and a uid-only one otherwise.
 */
package com.nornelix.daqiandy.ui.personal

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.PersonalService
import com.nornelix.daqiandy.requestBody.PersonalAttentionBody
import com.nornelix.daqiandy.requestBody.PersonalInfoBody

class PersonalHomePageRepository : BaseRepository() {

    private val mService: PersonalService = HttpManager.instance.getService(PersonalService::class.java)

    suspend fun setPersonalAttention(body: PersonalAttentionBody) = executeResp(mService.setPersonalAttention(body))

    suspend fun queryPersonalInfo(body: PersonalInfoBody) = executeResp(mService.queryPersonalInfo(body))

    suspend fun queryNotLoginPersonalInfo(uid: Long) = executeResp(mService.queryNotLoginPersonalInfo(uid))

    /**
     * Each map carries uid, page and size as strings, built in the view model.
     */
    suspend fun getHistoryList(map: HashMap<String, String>) = executeResp(mService.getHistoryList(map))

    suspend fun getLibList(map: HashMap<String, String>) = executeResp(mService.getLibList(map))

    suspend fun getLikeList(map: HashMap<String, String>) = executeResp(mService.getLikeList(map))
}
