/*
 * Wraps the reward center HTTP service so that each call runs the matching RewardCenterApi request
 * through BaseRepository's executeResp. Every method is suspend, so callers must run them inside a
 * coroutine.
 */
package com.nornelix.daqiandy.ui.rewardcenter

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.RewardCenterApi
import com.nornelix.daqiandy.requestBody.PushOneMessageBody
import com.nornelix.daqiandy.requestBody.RewardCenterTaskBody
import com.nornelix.daqiandy.requestBody.RewardTaskVideoAdsBody
import com.nornelix.daqiandy.requestBody.TaskScreenBody

class RewardCenterRepository : BaseRepository() {

    /**
     * Obtained once per repository instance from the shared HttpManager; every method below goes
     * through this one service object.
     */
    private var mService: RewardCenterApi = HttpManager.instance.getService(RewardCenterApi::class.java)

    /**
     * 获取奖励金币
     */
    suspend fun getRewardGold() = executeResp(mService.getRewardGold())

    /**
     * 保存任务条件，完成情况
     */
    suspend fun saveTaskCompleted(body: RewardCenterTaskBody) = executeResp(mService.saveTaskCompleted(body))

    /**
     * 推送一条消息
     */
    suspend fun pushOneMessage(body: PushOneMessageBody) = executeResp(mService.pushOneMessage(body))

    suspend fun saveTaskScreen(body: TaskScreenBody) = executeResp(mService.saveTaskScreen(body))


    /**
     * 获取任务完成后的观看广告奖励金币
     */
    suspend fun getRewardTaskVideoAds(body: RewardTaskVideoAdsBody) = executeResp(mService.getRewardTaskVideoAds(body))

}
