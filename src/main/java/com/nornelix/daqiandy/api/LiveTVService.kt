/*
 * Declares the Retrofit endpoints behind live TV channels, sports videos, match schedules, sport
 * discussion comments and the messaging login used by those screens. Each method is a suspend
 * call, so it must run inside a coroutine. Retrofit turns the method's annotations into one HTTP
 * request and decodes the reply into the type inside BaseResp. Paths carry no leading slash, so
 * they resolve against the base URL of whichever Retrofit instance creates this interface. Several
 * resources can be fetched either by GET with a query map or by POST with the same map as the
 * body, and the method names mark the POST form with "Login".
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.ImInfoBean
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.bean.LiveTvCategoryBean
import com.nornelix.daqiandy.bean.LiveTvChannelBean
import com.nornelix.daqiandy.bean.LiveTvChannelDetailBean
import com.nornelix.daqiandy.bean.MatchTye
import com.nornelix.daqiandy.bean.PlayInfo
import com.nornelix.daqiandy.bean.ScheduleBean
import com.nornelix.daqiandy.bean.SportCommentBean
import com.nornelix.daqiandy.bean.SportCommentImgBean
import com.nornelix.daqiandy.bean.SportGroupBean
import com.nornelix.daqiandy.bean.SportGroupListBean
import com.nornelix.daqiandy.bean.SportLiveTvBean
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.bean.SportVideoBean
import com.nornelix.daqiandy.bean.SubscribeBean
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.requestBody.ImInfoBody
import com.nornelix.daqiandy.requestBody.LiveTvMessageBody
import com.nornelix.daqiandy.requestBody.PlayRecordBody
import com.nornelix.daqiandy.requestBody.SaveSportCommentBody
import com.nornelix.daqiandy.requestBody.SportSubscribeBody
import com.nornelix.daqiandy.requestBody.SportSubscribeStateBody
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateBody
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateSaveBody
import com.nornelix.daqiandy.requestBody.SportVideoPlayBody

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LiveTVService {

    //直播TV观看历史
    @DomainName("domainName")
    @POST("film-live-tv/v1.1.0/livetv/watchHistoryTop5")
    suspend fun getLiveTvWatchHistory(): BaseResp<MutableList<Channel>>

    //提交用户播放数据
    @DomainName("domainName")
    @POST("film-live-tv/v1.1.0/livetv/channel/playRecord")
    suspend fun savePlayRecord(
        @Body body: PlayRecordBody,
    ): BaseResp<String>

    //发送留言
    @DomainName("domainName")
    @POST("film-im-emqx/v1.1.0/message/send")
    suspend fun sendLiveTvMessage(
        @Body body: LiveTvMessageBody,
    ): BaseResp<String>

    //电视直播语言
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/language/get")
    suspend fun getLiveTVLanguage(
         @Query("clientType") clientType : Int  ,
    ): BaseResp<MutableList<LiveTVLanguageBean>>

    //电视直播分类
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/category/get")
    suspend fun getLiveTVCategory(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<LiveTvCategoryBean>

    //频道播放地址
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/channel/getVideoUrl")
    suspend fun getLiveTVChannelUrl(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<VideoBean>

    //电视直播频道详情
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/channel/getDetail")
    suspend fun getLiveTVChannelDetail(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<LiveTvChannelDetailBean>

    //电视直播频道
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/channel/get")
    suspend fun getLiveTVChannel(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<LiveTvChannelBean>

    //查询所有频道
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/category/getAll")
    suspend fun getLiveTvCategory(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<MutableList<Channel>>

    //体育轮播视频列表
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/sportVideo/getVideoListByBanner")
    suspend fun getSportBanners(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<MutableList<SportVideo>>

    //体育赛事分组信息
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/sportVideo/getGroupsAndVideos")
    suspend fun getSportGroup(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<SportGroupBean>

    //体育赛事视频列表
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/sportVideo/getVideoListByGroupName")
    suspend fun getSportGroupList(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<SportGroupListBean>

    //体育赛事视频播放
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/sportVideo/playUrlFlush")
    suspend fun getSportVideoUrl(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<MutableList<PlayInfo>>

    //获取IM登录信息
    @DomainName("domainName")
    @POST("film-im-emqx/v1.1.0/message/getLoginInfo")
    suspend fun getImInfo(
        @Body body: ImInfoBody,
    ): BaseResp<ImInfoBean>

    //体育比赛直播视频详情
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/sportVideo/detail")
    suspend fun getSportVideoDetail(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<SportVideoBean>

    //体育比赛直播视频详情（登录）
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/sportVideo/detail")
    suspend fun getLoginSportVideoDetail(
        @Body param: HashMap<String, String>,
    ): BaseResp<SportVideoBean>

    //上报播放日志
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/sportVideo/playingReport")
    suspend fun saveSportVideoPlay(
        @Body body: SportVideoPlayBody,
    ): BaseResp<String>

    //上报影片看完记录
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/sportVideo/playOverReport")
    suspend fun saveSportVideoReport(
        @Body body: SportVideoPlayBody,
    ): BaseResp<String>

    //查询不同比赛的类型 *
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/matchType/list")
    suspend fun getSportMatchTye(): BaseResp<MutableList<MatchTye>>

    //查询比赛日程列表 *
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/schedule/list")
    suspend fun getSportScheduleList(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<MutableList<ScheduleBean>>

    //查询比赛日程列表 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/schedule/list")
    suspend fun getLoginSportScheduleList(
        @Body param: HashMap<String, String>,
    ): BaseResp<MutableList<ScheduleBean>>

    //获取比赛日程预约状态 *
    @DomainName("domainName")
    @POST("film-sport/v1.2.0/schedule/subscribeStatus")
    suspend fun getSportSubscribeState(
        @Body body: SportSubscribeStateBody,
    ): BaseResp<Int>

    //获取用户视频喜欢/不喜欢状态 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/contentLike/isLike")
    suspend fun getSportVideoLikeState(
        @Body body: SportVideoLikeStateBody,
    ): BaseResp<Boolean>

    //保存/取消用户对视频的喜欢/不喜欢 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/contentLike/save")
    suspend fun saveSportVideoLikeState(
        @Body body: SportVideoLikeStateSaveBody,
    ): BaseResp<String>

    //查询比赛日程详情 *
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/schedule/detail")
    suspend fun getSportScheduleDetail(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<ScheduleBean>

    //查询比赛日程详情 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/schedule/detail")
    suspend fun getLoginSportScheduleDetail(
        @Body param: HashMap<String, String>,
    ): BaseResp<ScheduleBean>

    //保存/取消比赛日程 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/schedule/subscribe")
    suspend fun saveSportSubscribe(
        @Body body: SportSubscribeBody,
    ): BaseResp<String>

    //体育电视直播详情
    @DomainName("domainName")
    @GET("film-live-tv/v1.1.0/livetv/channel/getSportsDetail")
    suspend fun getSportVideoLiveTv(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<SportLiveTvBean>

    //获取比赛日程播放地址 *
    @DomainName("domainName")
    @GET("film-sport/v1.1.1/schedule/playUrlFlush")
    suspend fun getSportScheduleUrl(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<MutableList<PlayInfo>>

    //获取比赛日程订阅列表 *
    @DomainName("domainName")
    @POST("film-sport/v1.1.1/schedule/subscriptionList")
    suspend fun getSportSubscribeList(): BaseResp<MutableList<SubscribeBean>>

    //发表体育讨论评论
    @DomainName("domainName")
    @POST("film-api/v1.2/discuss/save")
    suspend fun saveSportComment(@Body body: SaveSportCommentBody): BaseResp<String>

    //视频评论列表
    @DomainName("domainName")
    @GET("film-api/v1.2/discuss/list")
    suspend fun getSportCommentList(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<SportCommentBean>

    //视频评论列表
    @DomainName("domainName")
    @POST("film-api/v1.2/discuss/list")
    suspend fun getLoginSportCommentList(
        @Body param: HashMap<String, String>,
    ): BaseResp<SportCommentBean>

    //讨论评论图片上传
    @DomainName("domainName")
    @POST("film-api/v1.2.0/discuss/uploadImage")
    suspend fun saveSportCommentImg(@Body body: RequestBody): BaseResp<SportCommentImgBean>

    //视频讨论评论数量
    @DomainName("domainName")
    @GET("film-api/v1.2/discuss/count")
    suspend fun getSportCommentCount(
        @QueryMap param: HashMap<String, String>,
    ): BaseResp<Long>
}
