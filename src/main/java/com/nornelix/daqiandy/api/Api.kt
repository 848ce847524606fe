/*
 * Collects the server route paths the app calls as string constants in one singleton object, with
 * no request logic or mutable state. Most paths follow service/version/resource/action. The first
 * segment picks a backend such as film-api, film-passport, film-sport, film-live-tv, film-sv-vod,
 * film-task or film-im-emqx. The version segment varies per route rather than per service. Callers
 * read a constant and join it with their own host and parameters, so no order of use is needed.
 * Several routes come in pairs, logged-in and device-id forms or single-item and batch forms, and
 * the caller chooses which constant fits.
 */
package com.nornelix.daqiandy.api

object Api {

    //短信登录，注册时提交之后也是调用登录接口
    const val PHONE_CODE_FOREIGN = "film-passport/v1.1/user/loginForSms"

    //获取IM登录信息
    const val IM_INFO = "film-im-emqx/v1.1.0/message/getLoginInfo"

    //登录
    @Deprecated("use PHONE_CODE_FOREIGN")
    const val LOGIN = "film-passport/v0.2/user/loginForSms"

    //修改用户资料
    const val UPDATE_MSER_MSG = "film-passport/v1.1/user/updateUserProfile"

    //跳过资料编写
    const val SKIP_USER_MESSAGE = "film-passport/v1.1/user/skipSetUserInitProfile"

    //个人资料
    const val QUERY_PERSONAL_MSG = "film-passport/v0.1/user/getLiteUser"

    //首页tab分类
    const val QUERY_FILM_CATEGORY = "film-api/v0.1/category/home"

    //首页轮播
    const val BANNER_LIST = "film-api/v0.1/banner/getMultipleBannerByClientAndLocation"

    //更新语言
    const val UPDATE_LANGUAGE = "film-passport/v1.1.0/user/updateLanguage"

    //影片语言列表
    const val HOME_LANGUAGE_LIST = "film-api/v1.1.0/movie/getLanguages"


    /**
     * 获取系统语言
     */

    const val LANGUAGE = "film-api/v1.1.0/language/getSupportList"

    //点击推荐
    const val GET_RECOMMEND = "film-api/v0.1/movie/getRecommend"

    //猜你喜欢
    const val USER_LIKE = "film-api/v1.1.0/movie/getGuess"

    //影片
    const val MOVIE = "film-api/v1.1/movie"

    //获取搜索结果
    const val GET_SEARCH_KEYWORD = "film-api/v1.1.0/movie/searchByKeyword"

    //获取搜索结果高亮
    const val GET_SEARCH_KEYWORD_HIGH_LIGHT = "film-api/v0.1/movie/searchByKeywordAndHighLight"

    //获取分类信息
    const val QUERY_FILM_TYPE_MSG = "film-api/v0.1/category/getCategoryById"

    //分类影视内容
    const val QUERY_FILM_TYPE_CONTENT = "film-api/v0.1/category/getCategoryContent"

    //获取系统时间
    const val GET_SYSTEM_TIME = "zuul-gateway/v0.1/system/getSystemTime"

    //图片、视频上传的签名
    const val SECURITY_KEY = "v0.1/system/getSecurityKey/1"

    //获取短信验证码
    const val PHONE_CODE = "film-passport/v1.1.1/user/sendSmsLoginCode"

    //获取短信验证码
    @Deprecated("国际版不在使用")
    const val PHONE_CODE1 = "film-passport/v0.2/user/sendSmsLoginCode"

    //发短信或者语音的唯一id
    const val GET_CAPTCHA = "film-passport/v0.2/user/getCaptchaId"

    //刷新token
    const val REFRESH_TOKEN = "film-passport/v0.2/user/reloadToken"

    //获取游戏推荐列表
    const val GAME_LIST = "film-api/v1.4.0/game/getRecommends"

    //获取banner
    const val BANNER_STATE = "film-api/v1.3.0/bannerlocation/getById"

    //获取热搜列表
    const val GET_SEARCH_RANK = "film-api/v0.1/movie/getSearchRank"

    //获取可筛选的条件
    const val SEARCH_CONDITION = "film-api/v0.1/movie/getSearchCondition"

    //根据筛选条件获取电影
    const val SEARCH_CONDITION_FILM = "film-api/v1.1.0/movie/getMovieBySearchCondition"

    //搜索开始时候提示词
    const val SEARCH_TIPS = "film-api/v0.1/movie/getSearchTips"

    //保存搜索记录
    const val SAVE_SEARCH_HISTORY = "film-api/v0.1/searchhistory/add"

    //配置项
    const val CONFIG = "film-api/v0.1/configurationitem/get"

    //banner点击量
    const val BANNER_CLICK = "film-api/v0.1/banner/click"

    //根据客户端和位置获取banner
    const val GET_BANNER_BY_CLIENT_AND_LOCATION = "film-api/v0.1/banner/getBannerByClientAndLocation"

    //绑定用户推送token
    const val FCM_TOKEN = "film-passport/v1.1.0/systemMessage/bindUserToken"

    //绑定设备推送token
    const val FIREBASE_TOKEN = "film-passport/v1.5.2/systemMessage/bindDeviceToken"

    //解绑用户推送token
    const val LOGOUT = "film-passport/v1.1.0/systemMessage/unbindUserToken"

    //app版本
    const val UPDATE_VERSION = "film-api/v0.1/appversion/getNew"

    //模块配置
    const val MODULE_SETTING = "film-api/v0.1/appversion/detail"

    //获取消息列表
    const val MESSAGE_LIST = "film-passport/v1.1.1/systemMessage/getSystemMessageCategory"

    //获取消息
    const val MESSAGE_INFO = "film-passport/v0.4/systemMessage/getSystemMessage"

    //设置消息为已读
    const val MESSAGE_INFO_READ = "film-passport/v0.4/systemMessage/setSystemMessageReadStatusByCategory"

    //点赞列表
    const val MESSAGE_LIKE_LIST = "film-api/v0.1/commentThumbsUpLog/list"

    //给评论点赞
    const val COMMENT_THUMBS_UP_LOG_SAVE = "film-api/v0.1/commentThumbsUpLog/save"

    //获取回复列表
    const val MESSAGE_REPLY_LIST = "film-api/v0.1/comment/replyList"

    //获取用户vip信息
    const val MEMBER_INFO = "film-passport/v1.7.0/user/getUserVipInfoById"

    //vip会员九宫图影片
    const val MEMBER_PREMIUM_FILM_LIST = "film-api/v1.7.0/movie/getByPremium"

    // 获取视频URL
    const val GET_VIDEO = "film-api/v1.7.0/movie/getVideo"

    // 获取视频片花URL
    const val GET_VIDEO_TIDBITS = "film-api/v0.1/movie/getTitbitsVideo"

    // 评论列表
    const val COMMENT_LIST = "film-api/v0.1/comment/list"

    // 评论详情
    const val COMMENT_DETAIL = "film-api/v0.1/comment/detailt"

    // 发表评论
    const val COMMENT_SAVE = "film-api/v0.1/comment/save"

    // 评论上传图片
    const val COMMENT_UPLOAD_IMAGE = "film-api/v0.1/comment/uploadImage"

    //观看五分钟上报
    const val WATCH_FIVE_MIN = "film-api/v0.1/watchHistory/watchedForFiveMin"

    //保存观看记录
    const val SAVE_WATCH_HISTORY = "film-api/v0.1/watchHistory/save"

    //弹幕列表
    const val BULLET_COMMENTS_LIST = "film-api/v0.3/bulletComments/list"

    //弹幕发布
    const val BULLET_COMMENTS_SEND = "film-api/v0.3/bulletComments/send"

    // 获取用户观看历史记录
    const val USER_WATCH_HISTORY = "film-api/v0.1/watchHistory/list"

    //用户观影行为上报
    const val USER_ACTION_REPORT = "film-passport/v1.5.0/report/UserWatchMovieActivityReport"

    //cricket banner
    const val CRICKET_BANNER = "film-sport/v1.6.0/banner/getByMatchType"

    //cricket hot
    const val CRICKET_HOT_MATCH = "film-sport/v1.6.0/match/getHot"

    //cricket scheduler
    const val CRICKET_SCHEDULE_LIST = "film-sport/v1.6.0/match/getSchedule"

    //cricket detail
    const val CRICKET_DETAIL = "film-sport/v1.6.0/match/getDetail"

    //cricket live list
    const val CRICKET_DETAIL_LIVE_LIST = "film-sport/v1.6.0/match/getLiveUrl"

    //cricket live url
    const val CRICKET_DETAIL_LIVE_URL = "film-sport/v1.6.0/match/getLiveItemUrl"

    //cricket standings
    const val CRICKET_STAND_LIST = "film-sport/v1.6.0/match/getTeamStat"

    //cricket seasons
    const val CRICKET_STAND_YEAR = "film-sport/v1.6.0/match/getIplSeasons"

    //cricket scorecard
    const val CRICKET_SCORE_CARD = "film-sport/v1.6.0/match/getScorecard"

    //cricket squads
    const val CRICKET_SQUADS = "film-sport/v1.6.0/match/getSquad"

    //观看记录删除
    const val HISTORY_DELETE_ONE = "film-api/v0.1/watchHistory/removeByMid"

    /**
     * The path ends in removeAll on film-api's v0.1 watchHistory resource and names no single
     * item. HISTORY_DELETE_ONE above uses removeByMid on the same resource and version. The list,
     * save and five-minute report routes also share this v0.1 watchHistory prefix, while the batch
     * variant below sits on a different version.
     */
    const val HISTORY_DELETE_ALL = "film-api/v0.1/watchHistory/removeAll"

    /**
     * Uses removeByMids, the plural of HISTORY_DELETE_ONE's removeByMid, on the same watchHistory
     * resource, but at v1.3.0 while the other watch-history routes use v0.1. The version is part
     * of the path text, so aligning this one with its siblings, or the reverse, changes which
     * route a request reaches.
     */
    const val WATCH_HISTORY_DELETE = "film-api/v1.3.0/watchHistory/removeByMids"

    //问题反馈
    const val QUESTION = "film-api/v0.4/userfeedback/createFeedback"

    //问题反馈
    const val QUESTION1 = "film-api/v1.1.0/userfeedback/createFeedbackByNoLogin"

    //支持的国家code
    const val COUNTRY_CODE = "film-passport/v1.2/sms/codeList"

    //vip权限列表
    const val VIP_PERMISSIONS_LIST = "film-passport/v1.3.0/vipPermissions/list"

    //获取某个saleType的列表
    const val VIP_SELL_LIST = "film-passport/v1.3.0/vipSell/list"

    //获取vip的信息
    const val VIP_SELL_PAGE_INFO = "film-passport/v1.3.0/vipSell/vipSellPageInfo"

    //购买vip
    const val VIP_PRO_ORDER_BUY_VIP_PRO = "film-passport/v1.3.0/order/buyVipPro"

    //是否为Premium Pro会员
    const val IS_VIP_PREMIUM_PRO = "film-passport/v1.3.0/user/isPremiumPro"

    //金币兑换商品
    const val GOLD_EXCHANGE_PRODUCT = "film-passport/v1.7.1/vipSell/getGoldExchangeProduct"

    //金币兑换购买vip
    const val GOLD_EXCHANGE_BUY_VIP_PRODUCT = "film-passport/v1.7.0/order/buyVipProduct"

    //收藏
    const val FILM_COLLECTION_ADD = "film-api/v0.1/moviefavorites/add"

    //收藏查询
    const val FILM_COLLECTION_QUERY = "film-api/v0.1/moviefavorites/get"

    //收藏删除
    const val FILM_COLLECTION_DELETE = "film-api/v0.1/moviefavorites/delete"

    //根据类型和id删除收藏
    const val FILM_COLLECTION_ITEM_DELETE = "film-api/v0.1/moviefavorites/deleteByTargetTypeAndTargetId"

    //收藏状态
    const val FILM_COLLECTION_STATE = "film-api/v0.1/moviefavorites/getStatus"

    //上传行为数据
    const val VIDEO_EXPRESS_SHARE = "film-api/v1.1.0/movieexpress/uploadBehaviorData"

    //收藏排行
    const val WATCH_COLLECTION = "film-api/v1.1.0/moviefavorites/getRank"

    //发送邮箱登录验证码
    const val SEND_EMAIL_LOGIN_CODE = "film-passport/v1.8.0/user/sendEmailLoginCode"

    //邮箱登录
    const val EMAIL_CODE_LOGIN = "film-passport/v1.8.0/user/loginForEmail"

    //邮箱列表
    const val LOGIN_TYPE_LIST = "film-passport/v1.8.0/email/list"

    //邮箱注销账号
    const val LOGOUT_EMAIL = "film-passport/v1.3.0/user/logoutForEmail"

    //注销账号
    const val LOG_OFF = "film-passport/v1.1/user/logoutForSms"

    //注销账号验证码
    const val LOG_OFF_CODE = "film-passport/v1.1/user/sendSmsLogoutCode"

    // 投屏任务
    const val REWARD_CENTER_TASK_SCREEN = "film-task/v1.2.0/task/startProjectionScreen"

    //是否存在未领取的奖励
    const val REWARD_CENTER_TASK_GOLD = "film-task/v1.2.0/task/existUnreceivedAward"

    //奖励金任务完成
    const val REWARD_CENTER_TASK_COMPLETED = "film-task/v1.2.0/task/completed"

    //推送的消息
    const val REWARD_CENTER_TASK_PUSH = "film-task/v1.2.0/task/sendPushMessage"

    //看完广告视频任务
    const val REWARD_CENTER_TASK_VIDEO_ADS = "film-task/v1.3.0/task/watchAdVideoComplete"

    //影片每日统计上报
    const val REPORT_FILM_DATA = "film-api/v1.7.1/moviedailystatistics/report"

    /**
     * Sits on film-passport's user resource at v0.1 with the action invitationUserAwardInfo.
     * USER_INVITATION_CODE, which fetches the user's invitation code, is on the same user resource
     * but at v1.2. The two therefore share a resource but not a version segment.
     */
    const val AWARD_INFO = "film-passport/v0.1/user/invitationUserAwardInfo"

    //获取语音语言
    const val VOICE_LANGUAGE = "film-passport/v1.1/user/getVoiceLanguage"

    //发送语音信息
    const val VOICE_PHONE_CODE = "film-passport/v1.1/user/sendVoiceLoginCode"

    // 调用金币接口
    /**
     * 获取用户余额
     */
    const val GET_USER_BALANCE = "film-api/v1.7.1/yowin/coins/getBalance"

    // 默认Id详情
    const val YW_QUERY_ID = "film-api/v1.5.0/yowin/configuration/getById"
    /**
     * Batch form of YW_QUERY_ID above: getByIds instead of getById on the same yowin/configuration
     * resource, but at v1.6.0 rather than v1.5.0. The single and batch lookups differ in version
     * as well as action, so neither path can be built from the other by changing only the last
     * segment.
     */
    const val YW_QUERY_IDS = "film-api/v1.6.0/yowin/configuration/getByIds"

    /**
     * 币转化
     */
    const val YW_COINS_GIVE = "film-api/v1.5.0/yowin/give"

    /**
     * 上报
     */
    const val YW_REPORT  = "film-api/v1.5.0/yowin/report"

    //购买vip提示内容
    const val BUY_VIP_TIP_CONTENT = "film-passport/v1.7.0/user/buyVipTipContent"

    //广告点击上报扩展信息
    const val REPORT_EXT = "film-passport/v1.4.0/adClickReport/getExtInfo"

    //用户活跃上报
    const val REPORT_REGISTER = "data-platform-api/v1.7.2/userActivity/userActivityReport"

    //用户活跃上报
    const val REPORT_REGISTER1 = "film-passport/v1.2.0/userActivityReport"

    /**
     * 举报
     */
    //举报影片
    const val FILM_REPORT = "film-api/v1.1.0/moviereport/create"

    //举报分类
    const val REPORT_CATEGORY = "film-api/v1.1.0/reportcategory/get"

    //google登录
    const val LOGIN_GOOGLE = "film-passport/v0.2/user/loginForFirebase"

    //facebook登录
    const val LOGIN_FACEBOOK = "film-passport/v0.2/user/loginForFacebook"

    //一键登录
    const val ONE_KEY_LOGIN = "film-passport/v0.2/user/loginForOneClick"

    //获取分享id
    const val SHARE_STATISTICAL = "film-passport/v1.2.0/share/getShareId"

    // 获取您的邀请码
    const val USER_INVITATION_CODE = "film-passport/v1.2/user/getUserInvitationCode"

    // 个人中心长视频（点赞支持取消点赞）
    const val PERSONAL_FILM_LIKE = "film-api/v0.1/movie/like"

    // 个人中心长视频点赞列表
    const val PERSONAL_LIKE_LIST = "film-api/v0.1/movie/likeList"

    // 个人中心长视频不喜欢
    const val PERSONAL_FILM_LIKE_HATE = "film-api/v0.1/movie/hate"

    // 个人中心长视频点赞状态
    const val PERSONAL_FILM_LIKE_STATE = "film-api/v0.1/movie/isLike"

    // 个人中心长视频取消标记
    const val PERSONAL_FILM_LIKE_CANCEL = "film-api/v0.1/movie/cancelMark"

    // 个人中心观看记录
    const val PERSONAL_HISTORY_LIST = "film-api/v0.1/watchHistory/otherUserlist"

    // 个人中心片库
    const val PERSONAL_LIB_LIST = "film-api/v0.1/movielibrary/otherUserlist"

    // 个人中心设置
    const val PERSONAL_SETTING_LIB = "film-passport/v0.1/userSecrecyConfig/setMovieLibraryPower"

    // 个人中心设置
    const val PERSONAL_SETTING_LIKE = "film-passport/v0.1/userSecrecyConfig/setLikeMoviePower"

    // 个人中心设置
    const val PERSONAL_SETTING_HISTORY = "film-passport/v0.1/userSecrecyConfig/setWatchHistoryPower"

    // 我的关注
    const val USER_ATTENTIONS = "film-passport/v0.4/followedList"

    // 我的粉丝
    const val USER_FANS = "film-passport/v0.4/fansList"

    // ta的关注
    const val PERSONAL_ATTENTIONS = "film-passport/v0.4/othersFollowedList"

    // ta的粉丝
    const val PERSONAL_FANS = "film-passport/v0.4/othersFansList"

    // 关注
    const val PERSONAL_ATTENTION = "film-passport/v0.4/attentions"

    // 用户资料
    const val USER_PROFILE = "film-passport/v0.1/user/getUserProfile"

    /**
     * 获取用户权限角色
     */
    const val USER_ROLE = "film-api/v1.1.0/system/server/getUserRole"

    /**
     * 获取服务列表
     */
    const val SERVER_LIST = "film-api/v1.2.0/system/server/list"

    /**
     * 获取用户发言状态
     */
    const val USER_VOICE_STATE = "film-passport/v1.4.1/user/isForbidden"

    /**
     * 评分详情
     */
    const val SCORE_DETAIL = "film-api/v1.1.0/movie/getScoreDetail"


    /**
     * 弹幕发送
     * film-im-emqx/v1.1.0/message/send
     */
    const val LIVE_TV_SEND_MESSAGE = "film-im-emqx/v1.1.0/message/send"

    /**
     * 电视直播相关
     */
    //直播电视语言
    const val LIVE_TV_LANGUAGE = "film-live-tv/v1.1.0/livetv/language/get"

    //直播电视分类
    const val LIVE_TV_CATEGORY = "film-live-tv/v1.1.0/livetv/category/get"

    //直播电视分类对应直播
    const val LIVE_TV_CHANNEL = "film-live-tv/v1.1.0/livetv/channel/get"

    //获取直播（分类）
    const val LIVE_TV_CHANNEL_CATEGORY = "film-live-tv/v1.1.0/livetv/category/getAll"

    //获取直播详情
    const val LIVE_TV_CHANNEL_DETAIL = "film-live-tv/v1.1.0/livetv/channel/getDetail"

    //获取播放地址
    const val LIVE_TV_CHANNEL_URL = "film-live-tv/v1.1.0/livetv/channel/getVideoUrl"

    //直播播放记录
    const val LIVE_TV_CHANNEL_PLAY_RECORD = "film-live-tv/v1.1.0/livetv/channel/playRecord"

    ///直播观看记录
    const val LIVE_TV_WATCH_HISTORY = "film-live-tv/v1.1.0/livetv/watchHistoryTop5"


    /**
     * 体育相关
     */
    //根据分类展示banner
    const val SPORT_BANNER = "film-sport/v1.1.1/sportVideo/getVideoListByBanner"

    //根据分类展示列表
    const val SPORT_GROUP = "film-sport/v1.1.1/sportVideo/getGroupsAndVideos"

    //根据分组名获取视频列表
    const val SPORT_GROUP_LIST = "film-sport/v1.1.1/sportVideo/getVideoListByGroupName"

    //赛事类型列表
    const val SPORT_MATCH_TYPE = "film-sport/v1.1.1/matchType/list"

    //赛程列表
    const val SPORT_SCHEDULE = "film-sport/v1.1.1/schedule/list"

    //刷新赛程播放地址
    const val SPORT_SCHEDULE_URL = "film-sport/v1.1.1/schedule/playUrlFlush"

    //赛程详情
    const val SPORT_SCHEDULE_DETAIL = "film-sport/v1.1.1/schedule/detail"

    //预约

    const val SPORT_SUBSCRIBE = "film-sport/v1.1.1/schedule/subscribe"

    //预约状态
    const val SPORT_SUBSCRIBE_STATE = "film-sport/v1.2.0/schedule/subscribeStatus"

    //预约列表
    const val SPORT_SUBSCRIBE_LIST = "film-sport/v1.1.1/schedule/subscriptionList"

    //  详情
    const val SPORT_VIDEO_DETAIL = "film-sport/v1.1.1/sportVideo/detail"

    /**
     * Uses the playUrlFlush action on film-sport's sportVideo resource. SPORT_SCHEDULE_URL uses
     * the same action name on the schedule resource. Only the resource segment separates
     * refreshing a sport video's play address from refreshing a scheduled match's, so the two
     * constants are not interchangeable even though their final segments match.
     */
    const val SPORT_VIDEO_URL = "film-sport/v1.1.1/sportVideo/playUrlFlush"

    /**
     * Despite PLAYING in its name, this constant's path ends in playOverReport. The playingReport
     * action belongs to SPORT_VIDEO_PLAYING, the next constant. Pick between the two by the path
     * each holds, not by how closely the name reads.
     */
    const val SPORT_VIDEO_PLAYING_REPORT = "film-sport/v1.1.1/sportVideo/playOverReport"

    /**
     * Holds the playingReport action of the sportVideo resource at v1.1.1, the counterpart of the
     * playOverReport path above. Both sit on film-sport beside the detail and play-address routes
     * of the same resource.
     */
    const val SPORT_VIDEO_PLAYING = "film-sport/v1.1.1/sportVideo/playingReport"

    /**
     * Although it carries the SPORT prefix, this path addresses film-live-tv under livetv/channel,
     * beside LIVE_TV_CHANNEL_DETAIL and LIVE_TV_CHANNEL_URL. It uses that service's v1.1.0 rather
     * than film-sport's v1.1.1. Its place among the sport constants does not change which backend
     * it reaches.
     */
    const val SPORT_VIDEO_DETAIL_LIVE_TV = "film-live-tv/v1.1.0/livetv/channel/getSportsDetail"

    //赛事和视频点赞  film-sport/v1.1.1/contentLike/save
    const val SPORT_VIDEO_DETAIL_LIKE = "film-sport/v1.1.1/contentLike/save"

    //点赞状态查询
    const val SPORT_VIDEO_DETAIL_LIKE_STATE = "film-sport/v1.1.1/contentLike/isLike"

    //评论列表
    const val SPORT_COMMENT_LIST = "film-api/v1.2/discuss/list"

    //发表评论
    const val SPORT_COMMENT_SAVE = "film-api/v1.2/discuss/save"

    //评论上传图片
    const val SPORT_COMMENT_IMAGE_SAVE = "film-api/v1.2.0/discuss/uploadImage"

    /**
     * Adds a count action to the film-api discuss routes that the SPORT_COMMENT constants use. Its
     * version is v1.2, matching SPORT_COMMENT_LIST and SPORT_COMMENT_SAVE, while
     * SPORT_COMMENT_IMAGE_SAVE uses v1.2.0. The path is sent as written, so the two spellings name
     * different routes, and rewriting one to match the other changes the request's target.
     */
    const val SPORT_COMMENT_COUNT = "film-api/v1.2/discuss/count"

    /**
     * 短视频相关
     */
    //推荐前分页查询缓存数据
    const val SHORT_VIDEO_RECOMMEND = "film-sv-vod/v1.1.0/sv/recommend"

    //未登录时推荐
    const val SHORT_VIDEO_RECOMMEND_LOGOUT = "film-sv-vod/v1.1.0/sv/recommendByDeviceId"

    //我的视频列表
    const val SHORT_VIDEO_USER_LIST = "film-sv-vod/v1.1.0/sv/myList"

    //他人视频列表
    const val SHORT_VIDEO_OTHER_USER_LIST = "film-sv-vod/v1.1.0/sv/otherUserList"

    //我的视频列表  装饰后数据
    const val SHORT_VIDEO_USER_DETAIL_LIST = "film-sv-vod/v1.1.0/sv/myListDetail"

    //他人视频列表 装饰后数据
    const val SHORT_VIDEO_DETAIL_LIST = "film-sv-vod/v1.1.0/sv/otherUserListDetail"

    //视频修复 接口
    const val SHORT_VIDEO_UPDATE_URL = "film-sv-vod/v1.1.0/sv/url"

    //点赞 接口
    const val SHORT_VIDEO_LIKE = "film-sv-vod/v1.1.0/sv/like"

    //视频页面曝光埋点
    const val SHORT_VIDEO_EXPOSED_BY_USER = "film-sv-vod/v1.1.0/sv/exposedByUser"

    //视频页面曝光埋点（未登录）
    const val SHORT_VIDEO_EXPOSED_BY_DEVICE_ID = "film-sv-vod/v1.1.0/sv/exposedByDeviceId"

    //分享
    const val SHORT_VIDEO_SHARE_LOGIN = "film-sv-vod/v1.1.0/sv/share"

    //分享（未登录）
    const val SHORT_VIDEO_SHARE = "film-sv-vod/v1.1.0/sv/shareBydeviceId"

    //视频详情
    const val SHORT_VIDEO_USER_DETAIL = "film-sv-vod/v1.1.0/sv/detail"

    //视频播完接口登陆后
    const val SHORT_VIDEO_LOGIN_FINISH_PLAY = "film-sv-vod/v1.1.0/sv/finishedByUser"

    //视频播完接口登陆前
    const val SHORT_VIDEO_FINISH_PLAY = "film-sv-vod/v1.1.0/sv/finishedByDeviceId"

    //删除视频
    const val SHORT_VIDEO_DELETE = "film-sv-vod/v1.1.0/sv/delete"

    //影片视频上报
    const val MOVIE_VIDEO_REPORT = "film-api/v1.8.0/movievideo/report"

    //视频举报
    const val SHORT_VIDEO_REPORT = "film-sv-vod/v1.1.0/report/sv"

    //获取视频评论列表
    const val SHORT_VIDEO_COMMENT = "film-sv-vod/v0.1/svc/list"

    //获取视频评论列表保存
    const val SHORT_VIDEO_COMMENT_SAVE = "film-sv-vod/v0.1/svc/save"

    //视频评论举报
    const val SHORT_VIDEO_COMMENT_REPORT = "film-sv-vod/v1.1.0/report/comment"

    //提交推荐行为数据
    const val SHORT_VIDEO_RECOMMEND_BEHAVIOR = "film-api/v1.1.0/moviefragmentrecommend/submitBehaviorData"

    //推荐列表
    const val SHORT_VIDEO_RECOMMEND_LIST = "film-api/v1.1.0/moviefragmentrecommend/get"

    //设备列表
    const val DEVICE_LIST = "film-passport/v0.2/device/list"

    //删除设备
    const val DEVICE_REMOVE = "film-passport/v0.2/device/removeDevice"

    //影片解锁
    const val FILM_UNLOCK = "film-api/v1.2.0/movieunlock/unlock"

    //影片解锁状态
    const val FILM_UNLOCK_STATe = "film-api/v1.2.0/movieunlock/getStatus"

    //高级影片
    const val FILM_PREMIUM_ITEM = "film-api//v1.7.0/movie/getByPremium"

    //解锁分享详情
    const val FILM_UNLOCK_DETAIL = "film-api/v1.2.0/movieunlock/getShareDetail"

    /**
     * Points at the enterDetail action on film-api's v1.2.0 movie resource. FILM_DETAIL_START_PLAY
     * below uses the startPlay action on the same resource and version. The two are separate
     * routes, so one cannot stand in for the other.
     */
    const val FILM_DETAIL_ENTER = "film-api/v1.2.0/movie/enterDetail"

    /**
     * Same film-api v1.2.0 movie resource as FILM_DETAIL_ENTER above, with the startPlay action in
     * place of enterDetail.
     */
    const val FILM_DETAIL_START_PLAY = "film-api/v1.2.0/movie/startPlay"

    //申请片源
    const val FILM_SOURCE_APPLY = "film-api/v1.2.0/moviesource/apply"

    //影视库
    const val FILM_LIBRARY = "film-api/v0.1/movielibrary/get"

    //影视库状态
    const val FILM_LIBRARY_LIST_STATE = "film-api/v0.1/movielibrary/getStatus"

    //影视库删除
    const val FILM_LIBRARY_DELETE = "film-api/v0.1/movielibrary/delete"

    //影视库添加
    const val FILM_LIBRARY_ADD = "film-api/v0.1/movielibrary/add"

    //影视库判断是否已经添加
    const val FILM_LIBRARY_FILM_STATE = "film-api/v0.1/movielibrary/getStatusByMovieId"

    //影视库删除影片
    const val FILM_LIBRARY_FILM_DELETE = "film-api/v0.1/movielibrary/deleteByMovieId"

    //影片评论举报
    const val FILM_COMMENT_REPORT = "film-api/v1.1.0/moviecommentreport/create"

    //分类点击
    const val FILM_TYPE_CLICK = "film-api/v0.1/category/click"

    //作品详情
    const val FILM_WORKER_DETAIL = "film-api/v0.1/movieworker/getDetailInfo"

    //作品的列表
    const val FILM_WORKER_WORKS = "film-api/v0.1/movie/getByMovieWorker"

    //作品基本信息
    const val FILM_WORKER_INFO = "film-api/v0.1/movieworker/getBasicInfo"

    //获取dialog命令配置
    const val FILM_DETAIL_DIALOG_CONFIG = "film-api/v1.3.0/banner/getConfigs"

    //根据标签获取影片列表
    const val FILM_TAGS_LIST = "film-api/v1.7.1/movie/getListByTag"

    //可用标签列表
    const val FILM_TAGS = "film-api/v1.7.1/movie/getTags"

    //根据语言分类获取影片
    const val FILM_LANGUAGE_ITEM = "film-api/v1.2.0/movie/getListByLanguage"

    //片库排行
    const val WATCH_LIB = "film-api/v1.1.0/movielibrary/getRank"

    //标签排行
    const val FILM_TAG_RANK = "film-api/v1.1.0/movie/getMovieTagRank"

    //类型标签综合热门排行
    const val MOVIE_TYPE_TAG_RANK = "film-api/v1.1.0/movie/getMovieTypeTagRank"

    /**
     * Holds exactly the same path as FILM_CAN_DOWNLOAD a few lines below. They are independent
     * constants, so editing one leaves the other pointing at the old route. A search for one name
     * also misses callers that use the other.
     */
    const val CAN_DOWNLOAD = "film-api/v1.7.0/moviedownloadhistory/canDownload"

    /**
     * 用户下载
     */
    //是否可以下载
    const val FILM_CAN_DOWNLOAD = "film-api/v1.7.0/moviedownloadhistory/canDownload"

    /**
     * 添加下载
     */
    const val DOWNLOAD_ADD = "film-api/v1.7.0/moviedownloadhistory/add"

    //用户下载详情
    const val USER_DOWNLOAD_DETAIL = "film-api/v1.7.0/moviedownloadhistory/getUserDownloadDetail"

    /**
     * 广告白名单
     */
    const val ADS_WHITE_LIST = "film-api/v1.4.0/system/ad/getWhiteList"
}
