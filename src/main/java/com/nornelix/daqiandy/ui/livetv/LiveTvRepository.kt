/*
 * Wraps the live TV network service as suspend functions, and passes each call's response through
 * the inherited executeResp so callers get a ResState instead of the raw service result. The
 * service is obtained once per repository from the shared HttpManager and reused by every method.
 * The methods keep no other state and can be called in any order.
 */
package com.nornelix.daqiandy.ui.livetv

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.LiveTVService
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.bean.LiveTvCategoryBean
import com.nornelix.daqiandy.bean.LiveTvChannelBean
import java.util.HashMap

class LiveTvRepository : BaseRepository() {

    private val mService = HttpManager.instance.getService(LiveTVService::class.java)


    suspend fun getLiveTVCategory(param: HashMap<String, String>): ResState<LiveTvCategoryBean> {
        return executeResp(mService.getLiveTVCategory(param))
    }

    suspend fun getLiveTVChannel(param: HashMap<String, String>): ResState<LiveTvChannelBean> {
        return executeResp(mService.getLiveTVChannel(param))
    }

    // 获取语言列表
    suspend fun getLiveTVLanguage(clientType: Int = 1): ResState<List<LiveTVLanguageBean>> {
        // When no argument is given, clientType defaults to 1, as in the call from
        // LiveTvViewModel.
        return executeResp(mService.getLiveTVLanguage(clientType))
    }

    suspend fun getLiveTvWatchHistory(): ResState<List<Channel>> {
        return executeResp(mService.getLiveTvWatchHistory())
    }
}
