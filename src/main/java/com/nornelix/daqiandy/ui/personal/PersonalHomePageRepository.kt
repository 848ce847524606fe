package com.nornelix.daqiandy.ui.personal

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.PersonalService
import com.nornelix.daqiandy.requestBody.PersonalAttentionBody

class PersonalHomePageRepository : BaseRepository() {

    private val mService: PersonalService = HttpManager.instance.getService(PersonalService::class.java)

    suspend fun setPersonalAttention(body: PersonalAttentionBody) = executeResp(mService.setPersonalAttention(body))
}
