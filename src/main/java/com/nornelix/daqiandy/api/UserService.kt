/*
 * Declares the coroutine-based HTTP API for login, account, device, favorites, watch history,
 * messaging, reporting and configuration calls as a Retrofit interface, where the annotations
 * alone define each request. Each method is a suspend function that returns BaseResp wrapped
 * around its payload type, so callers must run it inside a coroutine and unwrap BaseResp
 * themselves. Request data comes in four shapes: typed body classes, raw HashMap bodies, Query or
 * QueryMap parameters, and prebuilt OkHttp RequestBody objects for the feedback and profile-update
 * calls. Some flows span several calls in order, such as sending an SMS, voice or email code
 * before the matching login or account-deletion call.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.base.bean.AppModuleBean
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.bean.User
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.daqiandy.bean.CollectionBean
import com.nornelix.daqiandy.bean.CollectionStateBean
import com.nornelix.daqiandy.bean.ConfigBean
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.bean.DeviceBean
import com.nornelix.daqiandy.bean.LoginTypeConfigsBean
import com.nornelix.daqiandy.bean.MessageBean
import com.nornelix.daqiandy.bean.MessageInfoBean
import com.nornelix.daqiandy.bean.MessageReplyBean
import com.nornelix.daqiandy.bean.PhoneLanguageBean
import com.nornelix.daqiandy.bean.ReportExtBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.bean.UserFansBean
import com.nornelix.daqiandy.bean.UserRoleBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.WatchCollectionBean
import com.nornelix.daqiandy.bean.WatchHistoryListBean
import com.nornelix.daqiandy.bean.WatchLibBean
import com.nornelix.daqiandy.requestBody.CodeBody
import com.nornelix.daqiandy.requestBody.CollectionDeleteBody
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.requestBody.DeleteHistoryBody
import com.nornelix.daqiandy.requestBody.DeleteWatchHistoryBody
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.nornelix.daqiandy.requestBody.DownloadBody
import com.nornelix.daqiandy.requestBody.EmailLoginBody
import com.nornelix.daqiandy.requestBody.FBLoginBody
import com.nornelix.daqiandy.requestBody.GoogleLoginBody
import com.nornelix.daqiandy.requestBody.HistoryBody
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogOffCodeBody
import com.nornelix.daqiandy.requestBody.LoginBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody
import com.nornelix.daqiandy.requestBody.MessageInfoBody
import com.nornelix.daqiandy.requestBody.MessageListBody
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.OneKeyBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.PersonalSettingBody
import com.nornelix.daqiandy.requestBody.ReadMessageBody
import com.nornelix.daqiandy.requestBody.RefreshTokenBody
import com.nornelix.daqiandy.requestBody.ReportExtBody
import com.nornelix.daqiandy.requestBody.ReportRegisterBody
import com.nornelix.daqiandy.requestBody.SaveFcmTokenBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.SendEmailCodeBody
import com.nornelix.daqiandy.requestBody.ShareStatisticalIdBody
import com.nornelix.daqiandy.requestBody.UserActionReportBody
import com.nornelix.daqiandy.requestBody.UserFansBody
import com.nornelix.daqiandy.requestBody.UserRoleBody
import com.nornelix.daqiandy.requestBody.VideoExpressShareBody
import com.nornelix.daqiandy.requestBody.VoicePhoneCodeBody
import com.nornelix.daqiandy.requestBody.WatchLibListBody

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import ud.Timeout

interface UserService {

    /**
     * Posts LoginBody to loginForSms and returns the user inside BaseResp. By path, it pairs with
     * getCode (sendSmsLoginCode) and getVoicePhoneCode (sendVoiceLoginCode). Five methods return
     * BaseResp<User>: this one, loginFB, loginGoogle, oneKeyLogin, and the sendLoginEmailCode
     * overload that takes EmailLoginBody. The other sendLoginEmailCode overload takes
     * SendEmailCodeBody and only returns a String. Kotlin picks the overload by argument type, so
     * passing the wrong body class calls a different endpoint. In the same way, saveFcmToken with
     * a HashMap posts to bindUserToken, while saveFcmToken with SaveFcmTokenBody posts to
     * bindDeviceToken.
     */
    @POST("film-passport/v1.1/user/loginForSms")
    @DomainName("domainName")
    suspend fun login(@Body loginBody: LoginBody): BaseResp<User>

    /**
     * Facebook login posts FBLoginBody to a v0.2 path, separate from the v1.1 SMS path. Any
     * failure shows up either as an exception from Retrofit or as the contents of the returned
     * BaseResp; this interface adds no handling of its own.
     */
    @POST("film-passport/v0.2/user/loginForFacebook")
    @DomainName("domainName")
    suspend fun loginFB(@Body body: FBLoginBody): BaseResp<User>

    /**
     * Although named loginGoogle, this posts GoogleLoginBody to loginForFirebase. Like the other
     * login calls, it returns BaseResp<User>, so any code that stores the logged-in user can treat
     * all login methods the same way.
     */
    @POST("film-passport/v0.2/user/loginForFirebase")
    @DomainName("domainName")
    suspend fun loginGoogle(@Body body: GoogleLoginBody): BaseResp<User>

    //一键登录
    @POST("film-passport/v0.2/user/loginForOneClick")
    @DomainName("domainName")
    suspend fun oneKeyLogin(@Body oneKeyBody: OneKeyBody): BaseResp<User>

    //退出登录
    @POST("film-passport/v1.1.0/systemMessage/unbindUserToken")
    @DomainName("domainName")
    suspend fun logout(@Body body: HashMap<String, String>): BaseResp<String>

    //用户注销-邮箱
    @POST("film-passport/v1.3.0/user/logoutForEmail")
    @DomainName("domainName")
    suspend fun logoutEmail(@Body body: LogoutEmailBody): BaseResp<String>

    //提交fcmToken
    @POST("film-passport/v1.1.0/systemMessage/bindUserToken")
    @DomainName("domainName")
    suspend fun saveFcmToken(@Body body: HashMap<String, String>): BaseResp<String>

    //提交fcmToken
    @POST("film-passport/v1.5.2/systemMessage/bindDeviceToken")
    @DomainName("domainName")
    suspend fun saveFcmToken(@Body body: SaveFcmTokenBody): BaseResp<String>

    //用户跳过完善信息步骤
    @POST("film-passport/v1.1/user/skipSetUserInitProfile")
    @DomainName("domainName")
    suspend fun skipUserMessage(): BaseResp<String>

    //修改选择语言
    @POST("film-passport/v1.1.0/user/updateLanguage")
    @DomainName("domainName")
    suspend fun updateLanguage(@Body body: HashMap<String, String>): BaseResp<String>

    // 获取用户信息
    @POST("film-passport/v0.1/user/getUserProfile")
    @DomainName("domainName")
    suspend fun getUserProfile(): BaseResp<UserDetailMsgBean>

    // 获取手机验证码
    @POST("film-passport/v1.1.1/user/sendSmsLoginCode")
    @DomainName("domainName")
    suspend fun getCode(@Body code: CodeBody): BaseResp<String>

    // 获取语音验证码
    @POST("film-passport/v1.1/user/sendVoiceLoginCode")
    @DomainName("domainName")
    suspend fun getVoicePhoneCode(@Body body: VoicePhoneCodeBody): BaseResp<String>

    // 获取签名串
    @GET("v0.1/system/getSecurityKey/1")
    @DomainName("domainName")
    suspend fun getSecurityKey(): BaseResp<String>

    // 获取登录验证码id
    @GET("film-passport/v0.2/user/getCaptchaId")
    @DomainName("domainName")
    suspend fun getCaptchaId(): BaseResp<String>

    // 获取分享统计id
    @POST("film-passport/v1.2.0/share/getShareId")
    @DomainName("domainName")
    suspend fun getShareStatisticalId(@Body body: ShareStatisticalIdBody): BaseResp<String>

    // 配置项数据
    @GET("film-api/v0.1/configurationitem/get")
    @DomainName("domainName")
    suspend fun getConfigList(@QueryMap param: HashMap<String, String>): BaseResp<ConfigBean>

    // 模块配置
    @GET("film-api/v0.1/appversion/detail")
    @DomainName("domainName")
    suspend fun getModuleSetting(@QueryMap param: HashMap<String, String>): BaseResp<AppModuleBean>

    // 语言列表数据
    @GET("film-api/v1.1.0/language/getSupportList")
    @DomainName("domainName")
    suspend fun getLanguageList(): BaseResp<List<LanguageBean>>

    // 举报类型列表
    @GET("film-api/v1.1.0/reportcategory/get")
    @DomainName("domainName")
    suspend fun getReportCategory(@Query("type") type: Int): BaseResp<List<ReportTypeBean>>

    // 国家code列表
    @GET("film-passport/v1.2/sms/codeList")
    @DomainName("domainName")
    suspend fun getCountryCode(): BaseResp<List<CountryBean>>

    // 获取新版本
    @POST("film-api/v0.1/appversion/getNew")
    @DomainName("domainName")
    suspend fun updateVersion(@Body param: HashMap<String, String>): BaseResp<VersionBean>

    // 设备列表
    @POST("film-passport/v0.2/device/list")
    @DomainName("domainName")
    suspend fun getDeviceList(@Body body: DeviceListBody): BaseResp<List<DeviceBean>>

    // 远程登出
    @POST("film-passport/v0.2/device/removeDevice")
    @DomainName("domainName")
    suspend fun removeDevice(@Body body: DeviceBody): BaseResp<String>

    // 收藏
    @POST("film-api/v0.1/moviefavorites/add")
    @DomainName("domainName")
    suspend fun addCollection(@Body body: CollectionStateBody): BaseResp<String>

    // 删除
    @POST("film-api/v0.1/moviefavorites/deleteByTargetTypeAndTargetId")
    @DomainName("domainName")
    suspend fun deleteCollection(@Body body: CollectionStateBody): BaseResp<String>

    // 收藏列表
    @POST("film-api/v0.1/moviefavorites/get")
    @DomainName("domainName")
    suspend fun getCollectionList(@Body body: PageSizeBody): BaseResp<CollectionBean>

    // 获取收藏状态
    @POST("film-api/v0.1/moviefavorites/getStatus")
    @DomainName("domainName")
    suspend fun getCollectionState(@Body body: CollectionStateBody): BaseResp<CollectionStateBean>

    // 删除收藏
    @POST("film-api/v0.1/moviefavorites/delete")
    @DomainName("domainName")
    suspend fun deleteCollectionList(@Body body: CollectionDeleteBody): BaseResp<String>

    // 删除观看历史-多选
    @POST("film-api/v1.3.0/watchHistory/removeByMids")
    @DomainName("domainName")
    suspend fun deleteWatchHistory(@Body body: DeleteWatchHistoryBody): BaseResp<String>

    // 删除用户观看历史
    @POST("film-api/v0.1/watchHistory/removeAll")
    @DomainName("domainName")
    suspend fun deleteHistoryAll(): BaseResp<String>

    // 删除用户观看历史-单选
    @POST("film-api/v0.1/watchHistory/removeByMid")
    @DomainName("domainName")
    suspend fun deleteHistory(@Body body: DeleteHistoryBody): BaseResp<String>

    // 用户观看历史
    @POST("film-api/v0.1/watchHistory/list")
    @DomainName("domainName")
    suspend fun getUserWatchHistory(@Body body: HistoryBody): BaseResp<WatchHistoryListBean>

    // 保存用户观看历史
    @POST("film-api/v0.1/watchHistory/save")
    @DomainName("domainName")
    suspend fun saveWatchHistory(@Body body: SaveWatchHistoryBody): BaseResp<String>

    // 保存用户观看历史-5分钟上报
    @POST("film-api/v0.1/watchHistory/watchedForFiveMin")
    @DomainName("domainName")
    suspend fun saveWatchHistoryFiveMin(@Body body: MovieIdBody): BaseResp<String>

    // 下载记录上报
    @POST("film-api/v1.7.0/moviedownloadhistory/add")
    @DomainName("domainName")
    suspend fun downloadNotification(@Body body: DownloadBody): BaseResp<String>

    // 提交反馈
    @POST("film-api/v0.4/userfeedback/createFeedback")
    @DomainName("domainName")
    suspend fun submitQuestion(@Body body: RequestBody): BaseResp<String>

    // 提交反馈-未登录
    @POST("film-api/v1.1.0/userfeedback/createFeedbackByNoLogin")
    @DomainName("domainName")
    suspend fun submitQuestion1(@Body body: RequestBody): BaseResp<String>

    // 电话号码语言列表
    @GET("film-passport/v1.1/user/getVoiceLanguage")
    @DomainName("domainName")
    suspend fun getPhoneLanguageList(): BaseResp<List<PhoneLanguageBean>>

    // 获取有收藏记录的path
    @POST("film-api/v1.1.0/moviefavorites/getRank")
    @DomainName("domainName")
    suspend fun getWatchCollectionList(@Body body: WatchLibListBody): BaseResp<WatchCollectionBean>

    // 获取有我的片库记录的path
    @POST("film-api/v1.1.0/movielibrary/getRank")
    @DomainName("domainName")
    suspend fun getWatchLibList(@Body body: WatchLibListBody): BaseResp<WatchLibBean>

    // 服务器列表
    @GET("film-api/v1.2.0/system/server/list")
    @DomainName("domainName")
    @Timeout(connectTimeout = 3, readTimeout = 3, timeUnit = TimeUnit.SECONDS)
    suspend fun getServerList(@Query("packageName") packageName: String, @Query("channelName") channelName: String): BaseResp<List<ServerUrlBean>>

    // 用户注销-短信
    @POST("film-passport/v1.1/user/logoutForSms")
    @DomainName("domainName")
    suspend fun saveLogOff(@Body body: LogOffBody): BaseResp<String>

    // 用户注销-发送短信
    @POST("film-passport/v1.1/user/sendSmsLogoutCode")
    @DomainName("domainName")
    suspend fun getLogOffCode(@Body body: LogOffCodeBody): BaseResp<String>

    // 用户观影行为上报
    @POST("film-passport/v1.5.0/report/UserWatchMovieActivityReport")
    @DomainName("domainName")
    suspend fun saveUserActionReport(@Body body: UserActionReportBody): BaseResp<String>

    // 速看视频行为数据上报
    @POST("film-api/v1.1.0/movieexpress/uploadBehaviorData")
    @DomainName("domainName")
    suspend fun saveVideoExpressShare(@Body body: VideoExpressShareBody): BaseResp<String>

    // 注册上报
    @POST("data-platform-api/v1.7.2/userActivity/userActivityReport")
    @DomainName("domainName")
    suspend fun reportRegister(@Body body: ReportRegisterBody): BaseResp<String>

    // 获取广告白名单
    @GET("film-api/v1.4.0/system/ad/getWhiteList")
    @DomainName("domainName")
    suspend fun getAdsWhiteList(): BaseResp<List<Long>>

    // 获取用户角色
    @POST("film-api/v1.1.0/system/server/getUserRole")
    @DomainName("domainName")
    suspend fun getUserRole(@Body body: UserRoleBody): BaseResp<UserRoleBean>

    // 获取用户粉丝列表
    @POST("film-passport/v0.4/fansList")
    @DomainName("domainName")
    suspend fun getUserFansList(@Body body: UserFansBody): BaseResp<UserFansBean>

    // 获取用户关注列表
    @POST("film-passport/v0.4/followedList")
    @DomainName("domainName")
    suspend fun getUserAttentionList(@Body body: UserFansBody): BaseResp<UserFansBean>

    // 更新用户信息 formData
    @POST("film-passport/v1.1/user/updateUserProfile")
    @DomainName("domainName")
    suspend fun updateUserMsg(@Body body: RequestBody): BaseResp<String>

    // 获取登录方式配置
    @GET("film-passport/v1.8.0/email/list")
    @DomainName("domainName")
    suspend fun getLoginListType(@Query("packageName") packageName: String): BaseResp<ArrayList<LoginTypeConfigsBean>>

    // 通过邮箱/验证码登录
    @POST("film-passport/v1.8.0/user/loginForEmail")
    @DomainName("domainName")
    suspend fun sendLoginEmailCode(@Body emailLoginBody: EmailLoginBody): BaseResp<User>

    //  发送邮箱验证码
    @POST("film-passport/v1.8.0/user/sendEmailLoginCode")
    @DomainName("domainName")
    suspend fun sendLoginEmailCode(@Body sendEmailCodeBody: SendEmailCodeBody): BaseResp<String>

    // 获取邀请用户id
    @GET("film-passport/v1.2/user/getUserInvitationCode")
    @DomainName("domainName")
    suspend fun getUserInvitationId(@Query("uid") uid: String): BaseResp<String>

    // 邀请奖励记录
    @GET("film-passport/v0.1/user/invitationUserAwardInfo")
    @DomainName("domainName")
    suspend fun getAwardInfo(): BaseResp<String>

    // 查看设置-观看历史
    @POST("film-passport/v0.1/userSecrecyConfig/setWatchHistoryPower")
    @DomainName("domainName")
    suspend fun setPersonalSettingHistory(@Body body: PersonalSettingBody): BaseResp<String>

    // 查看设置-喜欢的电影
    @POST("film-passport/v0.1/userSecrecyConfig/setLikeMoviePower")
    @DomainName("domainName")
    suspend fun setPersonalSettingLike(@Body body: PersonalSettingBody): BaseResp<String>

    // 查看设置-片库记录
    @POST("film-passport/v0.1/userSecrecyConfig/setMovieLibraryPower")
    @DomainName("domainName")
    suspend fun setPersonalSettingLib(@Body body: PersonalSettingBody): BaseResp<String>

    // 消息分类列表
    @POST("film-passport/v1.1.1/systemMessage/getSystemMessageCategory")
    @DomainName("domainName")
    suspend fun getMessageList(@Body body: MessageListBody): BaseResp<List<MessageBean>>

    // 评论回复列表
    @POST("film-api/v0.1/comment/replyList")
    @DomainName("domainName")
    suspend fun getMessageReplyList(@Body body: PageSizeBody): BaseResp<MessageReplyBean>

    // 评论点赞列表
    @POST("film-api/v0.1/commentThumbsUpLog/list")
    @DomainName("domainName")
    suspend fun getMessageLikeList(@Body body: PageSizeBody): BaseResp<MessageReplyBean>

    // 系统消息详情
    @POST("film-passport/v0.4/systemMessage/getSystemMessage")
    @DomainName("domainName")
    suspend fun getMessageInfo(@Body body: MessageInfoBody): BaseResp<MessageInfoBean>

    // 消息点已读
    @POST("film-passport/v0.4/systemMessage/setSystemMessageReadStatusByCategory")
    @DomainName("domainName")
    suspend fun readMessageInfo(@Body body: ReadMessageBody): BaseResp<String>

    // 获取举报扩展字段可选参数值
    @POST("film-passport/v1.4.0/adClickReport/getExtInfo")
    @DomainName("domainName")
    suspend fun getReportExt(@Body body: ReportExtBody): BaseResp<ReportExtBean>

    // 刷新token
    @POST("film-passport/v0.2/user/reloadToken")
    @DomainName("domainName")
    suspend fun refreshToken(@Body body: RefreshTokenBody): BaseResp<String>

    // 获取用户是否被禁言
    @POST("film-passport/v1.4.1/user/isForbidden")
    @DomainName("domainName")
    suspend fun getUserVoiceState(): BaseResp<Boolean>
}
