/*
 * Wraps ShortVideoService calls for the feed: recommendations, clip addresses, and reports of
 * exposures, finished plays, shares and recommendation behavior. Several report methods take a
 * string map and turn it into a typed body, reading vid as a Long. The guest variants also send
 * the map's deviceId, while the logged-in ones send only the vid.
 */
package com.nornelix.daqiandy.ui.shortvideo

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.ShortVideoService
import com.nornelix.daqiandy.requestBody.ExposedByDeviceIdBody
import com.nornelix.daqiandy.requestBody.ExposedByUserBody
import com.nornelix.daqiandy.requestBody.ShortVideoBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommendListBody
import com.nornelix.daqiandy.requestBody.ShortVideoLoginBody
import com.nornelix.daqiandy.requestBody.ShortVideoRecommendBehaviorBody
import com.nornelix.daqiandy.requestBody.ShortVideoShareBody

class ShortVideoRepository : BaseRepository() {

    private val mService: ShortVideoService = HttpManager.instance.getService(ShortVideoService::class.java)

    /**
     * Recommendations for a guest, by deviceId and packageName.
     */
    suspend fun shortVideoRecommend(param: HashMap<String, String>) = executeResp(mService.shortVideoRecommend(param))

    suspend fun shortVideoRecommendLogin(body: ShortVideoBody) = executeResp(mService.shortVideoRecommendLogin(body))

    suspend fun getShortVideoUrl(param: HashMap<String, String>) = executeResp(mService.getShortVideoUrl(param))

    /**
     * param holds vid and deviceId (and packageName), as for every ByDeviceId report below.
     */
    suspend fun saveShortVideoExposed(param: Map<String, String>) =
        executeResp(mService.exposedByDeviceId(deviceBody(param)))

    /**
     * Reads only vid; any other entries in the map are ignored.
     */
    suspend fun saveShortVideoLoginExposed(param: Map<String, String>) =
        executeResp(mService.exposedByUser(ExposedByUserBody(param.getValue("vid").toLong())))

    suspend fun saveShortVideoPlayFinish(param: Map<String, String>) =
        executeResp(mService.saveShortVideoFinishPlay(deviceBody(param)))

    /**
     * Only body.vid is forwarded, wrapped again in the same body type that the logged-in exposure
     * uses.
     */
    suspend fun saveShortVideoLoginPlayFinish(body: ShortVideoLoginBody) =
        executeResp(mService.saveShortVideoLoginFinishPlay(ExposedByUserBody(body.vid)))

    /**
     * Only vid is taken from the map.
     */
    suspend fun saveShortVideoShareClick(param: Map<String, String>) =
        executeResp(mService.shortVideoShare(ShortVideoShareBody(param.getValue("vid").toLong())))

    suspend fun saveShortVideoLoginShareClick(body: ShortVideoShareBody) = executeResp(mService.shortVideoShareLogin(body))

    suspend fun getShortVideoCommendList(body: ShortVideoCommendListBody) = executeResp(mService.getShortVideoCommendList(body))

    suspend fun saveShortVideoRecommendBehavior(body: ShortVideoRecommendBehaviorBody) =
        executeResp(mService.saveShortVideoRecommendBehavior(body))

    /**
     * getValue throws NoSuchElementException when vid is absent, and toLong throws
     * NumberFormatException when vid is not a number, for example "12a". A missing deviceId just
     * becomes null.
     */
    private fun deviceBody(param: Map<String, String>) =
        ExposedByDeviceIdBody(param.getValue("vid").toLong(), param["deviceId"])
}
