/*
 * Collects the string keys used to pick entries out of app configuration, plus a few literal
 * values: three help-center URLs, one per environment, and the package name of the Paytm app. Keys
 * are compared as exact strings, so their mixed styles must be kept exactly as written:
 * snake_case, hyphenated agreement keys and camelCase share keys.
 */
package com.nornelix.daqiandy.constants

object AppConfigConstant {
    /**
     * Each key is an inlined string constant, and the value, not the constant name, is what has to
     * match the configuration source.
     */
    const val CONTACT_US = "contact_us"

    /**
     * 签到配置
     */
    const val REWARDS_CENTER = "rewards_center"

    /**
     * faceBook登录
     */
    const val FACEBOOK_LOGIN = "fb_login"

    /**
     * qa 地址
     */
    const val QA_CONFIG_URL = "qa"

    /**
     * 隐私协议
     */
    const val AGREEMENT_SECRECY = "agreement-secrecy"

    /**
     * 用户协议
     */
    const val AGREEMENT_USER = "agreement-user"

    /**
     * 账号注销
     */
    const val AGREEMENT_LOGOFF = "agreement-logoff"

    /**
     * 店铺首页地址
     */
    const val PAY_PAGE = "pay_page"

    /**
     * 体育比赛直播动画配置
     */
    const val SPORT_LIVE_ANIMATION = "configs_live_animation"

    /**
     * 本地测试环境地址
     */
    const val HELP_CENTER_DEBUG_LOCAL_URL = "http://debug-host.example/qa"

    /**
     * uat 环境地址
     */
    const val HELP_CENTER_UAT_LOCAL_URL = "https://uat-host.example/qa"

    /**
     * 线上环境地址
     */
    const val HELP_CENTER_PRODUCT_LOCAL_URL = "https://product-host.example/qa"

    /**
     * This is an Android application package name rather than a config key, unlike CONFIGS_PAYTM
     * just below, which is the config key.
     */
    const val CONFIGS_PAYTM_PACK_NAME = "net.one97.paytm"
    const val CONFIGS_PAYTM = "configs_paytm"

    /**
     * 分享短视频频道ID
     */
    const val SHARE_MOVIE_SHORT = "share_movie_short"

    /**
     * 分享猜你喜欢视频频道ID
     */
    const val SHARE_MOVIE_GUESS = "share_movie_guess"

    /**
     * 分享直播频道ID
     */
    const val SHARE_TV_CHANNEL = "share_tv_channel"

    /**
     * 分享赛程动态链接频道ID
     */
    const val SHARE_TV_SCHEDULE = "share_tv_schedule"

    /**
     * 分享赛事视频动态链接频道ID
     */
    const val SHARE_SPORT_VIDEO = "share_tv_video"

    /**
     * 板球详情
     */
    const val SHORT_CRICKET_DETAIL = "short_cricket_detail"

    /**
     * 短视频解锁页
     */
    const val SHORT_MOVIE_UNLOCK = "short_movie_unlock"

    /**
     * 分享赛程快递
     */
    const val SHARE_EXPRESS_DETAILS = "share_express_details"

    /**
     * 分享动态链接频道ID
     */
    const val SHARE_DYNAMIC_LINKS = "share_dynamic_links_channel"

    /**
     * 反馈列表
     */
    const val FEEDBACK_TIPS = "feedback_tips"

    /**
     * 反馈问题
     */
    const val FEEDBACK_TIPS_JSON = "feedback_tips_json"

    /**
     * These four share keys use camelCase values, unlike the snake_case share channel keys above.
     */
    const val SHARE_CATEOGRY = "shareCategory"
    const val SHARE_ACTOR = "shareActor"
    const val SHARE_FILM = "shareFilm"
    const val SHARE_APP = "shareApp"
}
