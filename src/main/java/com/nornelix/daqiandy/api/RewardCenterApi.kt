/*
 * Declares the Retrofit endpoints for reward tasks. These report a finished ad video, a completed
 * task or a started screen projection, ask the server to push a message to the current user, and
 * check for unclaimed rewards.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.requestBody.PushOneMessageBody
import com.nornelix.daqiandy.requestBody.RewardCenterTaskBody
import com.nornelix.daqiandy.requestBody.RewardTaskVideoAdsBody
import com.nornelix.daqiandy.requestBody.TaskScreenBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call is a suspend POST returning BaseResp. getRewardGold takes no body and yields a
 * Boolean, while the other four each take their own body type and return a String. The ad video
 * call uses a v1.3.0 path, unlike the v1.2.0 paths of the rest.
 */
interface RewardCenterApi {
    //给当前用户推送一条消息
    @DomainName("domainName")
    @POST("film-task/v1.2.0/task/sendPushMessage")
    suspend fun pushOneMessage(
        @Body body: PushOneMessageBody,
    ): BaseResp<String>

    //观看广告视频完成
    @DomainName("domainName")
    @POST("film-task/v1.3.0/task/watchAdVideoComplete")
    suspend fun getRewardTaskVideoAds(
        @Body body: RewardTaskVideoAdsBody,
    ): BaseResp<String>

    //是否存在未领取的奖励
    @DomainName("domainName")
    @POST("film-task/v1.2.0/task/existUnreceivedAward")
    suspend fun getRewardGold(): BaseResp<Boolean>

    //任务完成
    @DomainName("domainName")
    @POST("film-task/v1.2.0/task/completed")
    suspend fun saveTaskCompleted(
        @Body body: RewardCenterTaskBody,
    ): BaseResp<String>

    //投屏任务
    @DomainName("domainName")
    @POST("film-task/v1.2.0/task/startProjectionScreen")
    suspend fun saveTaskScreen(
        @Body body: TaskScreenBody,
    ): BaseResp<String>
}
