/*
 * Three PersonalService calls about one film, each taking a PersonalLikeBody and wrapped by
 * executeResp: reading its like state, liking it and marking it hated. The class holds no state of
 * its own.
 */
package com.nornelix.daqiandy.ui.personal.fragment

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.PersonalService
import com.nornelix.daqiandy.requestBody.PersonalLikeBody

class PersonalHomeRepository : BaseRepository() {

    private val mService: PersonalService = HttpManager.instance.getService(PersonalService::class.java)

    suspend fun getLikeState(body: PersonalLikeBody) = executeResp(mService.getLikeState(body))

    suspend fun setFilmLike(body: PersonalLikeBody) = executeResp(mService.setFilmLike(body))

    suspend fun setFilmHate(body: PersonalLikeBody) = executeResp(mService.setFilmHate(body))
}
