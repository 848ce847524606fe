/*
 * Lists the string keys that name channels on the app's live bus, such as language change, VIP
 * purchase, login, download progress, short-video actions and sport comments. A sender and its
 * receivers find each other only through the string value. Two constants with the same value
 * therefore address one channel, and changing a value on one side splits them.
 */
package com.nornelix.daqiandy.constants

/**
 * All keys are const vals and are inlined at each use. The values are lowercase snake_case and are
 * unique here, except for the shared short_video_attention value.
 */
object LiveBusConstant {
    const val BACK_HOME = "back_home"

    //切换语言
    const val CHANGE_LANGUAGE = "change_language"

    //FCM token
    const val FCM_TOKEN = "fcm_token"

    //我的主页签到可见性
    const val CHECK_IN_VIEW = "check_in_view"

    //首页添加资源库成功
    const val HOME_ADD_LIB_STATE = "home_add_lib_state"


    //更新消息列表消息类型
    const val MESSAGE_ITEM_TYPE = "message_item_type"

    //VIP用户信息
    const val VIP_USER_PRE_INFO = "vip_user_pre_info"

    //VIP支付成功，更新个人VIP状态
    const val VIP_PAY_SUCCESS_INFO = "vip_pay_success_info"

    //推送消息更新
    const val UPDATE_PUSH_MESSAGE = "update_push_message"

    //异常结束上传视频
    const val VIDEO_UP_LOAD_ERROR = "video_upload_error"

    //VIP购买
    const val VIP_PURCHASE = "vip_purchase"

    //添加下载本地资源
    const val DOWNLOAD_LOCAL_ITEM = "download_local_item"
    const val DOWNLOAD_LOCAL_CLEAR = "download_local_clear"
    //我的主页上，切换下载导航栏需重新请求
    const val NEED_CHANGE_MINE_DOWN_STATUS = "need_change_mine_down_status"

    //新用户
    const val APP_NEW_USER = "app_new_user"
    const val LOGOUT = "logout"

    //首页奖励
    const val HOME_REWARDS = "home_rewards"

    //首页体育
    const val HOME_SPORTS = "home_sports"
    const val OPEN_YOWIN_TAB = "open_yowin_tab"
    const val HOME_TITLE_BG = "home_title_bg"

    //刷新用户信息
    const val UPDATE_USER_MSG = "update_user_msg"
    const val REWARD_CENTER_TASK = "reward_center_task"
    const val HOME_DELETE_LIB_STATE = "home_delete_lib_state"

    const val LIVE_TV_SELECT_CHANNEL = "live_tv_select_channel"

    /**
     * From here on most keys have no comment. The value is the constant name in lowercase, with
     * the exceptions noted below.
     */
    const val MAIN_TAB_CLICK = "main_tab_click"
    const val SHARE_CONFIG = "share_config"
    const val SHORT_VIDEO_ATTENTION = "short_video_attention"
    const val SHORT_VIDEO_COMMENT = "short_video_comment"
    const val SHORT_VIDEO_DETAILS_DELETE = "short_video_details_delete"
    /**
     * This holds the same string as SHORT_VIDEO_ATTENTION, so posting under either name reaches
     * subscribers of both.
     */
    const val SHORT_VIDEO_DETAIL_ATTENTION = "short_video_attention"
    const val SHORT_VIDEO_DRAFT_DELETE = "short_video_draft_delete"
    const val SHORT_VIDEO_PAUSE = "short_video_pause"
    const val SELECT_GENDER = "select_gender"
    const val SELECT_COUNTRY = "select_country"
    const val COLLECTION_CANCEL = "collection_cancel"
    //板球详情
    const val CRICKET_DETAIL_BOTTOM_ADS = "cricket_detail_bottom_ads"
    const val FILM_DETAIL_BOTTOM_ADS = "film_detail_bottom_ads"
    const val FILM_DETAIL_SIMILAR_DATA = "film_detail_similar_data"
    const val FILM_DETAIL_SHARE_DIALOG = "film_detail_share_dialog"
    const val FILM_LANGUAGE_ITEM_DATA = "film_language_item_data"
    const val SET_TEENAGER_PWD = "set_teenager_pwd"
    const val TEENAGER_PWD_SUCCESS = "teenager_pwd_success"
    const val SET_TEENAGER_PWD_FIRST = "set_teenager_pwd_first"
    const val DOWNLOAD_START_AND_REMAIN_TIMES = "download_start_and_remain_times"
    const val DOWNLOAD_VIEW_STATE = "download_view_state"
    const val DOWNLOAD_TASK = "download_task"
    const val DOWNLOAD_TASK_STOP = "download_task_stop"
    /**
     * The value net_state_wifi_change_mobile does not follow the constant name's spelling, so code
     * that matches on the raw string must use the value.
     */
    const val NET_WIFI_TO_CHANG_MOBILE = "net_state_wifi_change_mobile"
    const val LOGIN_SUCCESS = "login_success"
    const val SPORT_CRICKET_HEAD = "sport_cricket_head"
    const val SPORT_CRICKET_COMMENT = "sport_cricket_comment"
    const val SPORT_COMMENT = "sport_comment"
    const val MOVIE_COMMENT_NUM_CHANGED = "movie_comment_num_changed"
    const val MOVIE_COMMENT_BTN_VISIBLE = "movie_comment_btn_visible"//评论按钮可见
    const val MOVIE_COMMENT_BTN_CLICK = "movie_comment_btn_click"//评论按钮点击
    const val SPORT_COMMENT_NUMBER = "sport_comment_number"

    /**
     * This key is kept apart from the comment keys, and a subscriber must register this exact
     * value to receive subscribe events.
     */
    const val SPORT_SUBSCRIBE = "sport_subscribe"

}
