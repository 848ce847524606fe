package com.nornelix.daqiandy.ads

/**
 * Ids are 1006 and 1008 to 1034 and must stay distinct. As const vals they are inlined into
 * callers, so changing a value needs those callers recompiled.
 */
object AdsIdConstant {
    //广告id常量
    const val SPLASH_ID = 1006 //启动页
    const val HOME_TOP_ID = 1009 //首页顶部
    const val HOME_SHOWS_TOP_ID = 1010 //电视剧顶部
    const val HOME_MOVIE_TOP_ID = 1011 //电影顶部
    const val HOME_LIST_ID = 1012 //全部顶部
    const val HOME_SHOWS_LIST_ID = 1013 //电视剧列表
    const val HOME_MOVIE_LIST_ID = 1014//电影列表
    const val HOME_FEATURE_ID = 1015//特色推荐
    const val HOME_LIVE_TV_ID = 1016//直播电视
    const val FILM_DETAIL_DIALOG_ID = 1017//详情弹窗
    const val FILM_DETAIL_ID = 1018//详情原生
    const val FILM_DETAIL_FULL_ID = 1019//详情插屏
    const val CENTER_REWARD_ID = 1020 //播放中心激励广告id
    const val RECOMMEND_TOP_ID = 1021 //推荐中心顶部
    const val RECOMMEND_LIST_ID = 1022 //推荐中心列表
    const val MINE_GAME = 1023  //我的模块 游戏列表
    /**
     * Declared out of numeric order: 1008 lies between SPLASH_ID and HOME_TOP_ID.
     */
    const val CENTER_REWARD_TASK_ID = 1008 //任务中心激励广告id

    const val FILM_DETAIL_GAME = 1024  //详情页  游戏列表
    const val YOWIN_HOME = 1025  //YOWIN 游戏广告 首页
    const val YOWIN_MINE = 1026  //YOWIN 游戏广告 个人简介
    const val LIVE_TV = 1027  //直播 直播中心
    const val CRICKET_FRG = 1028  //板球频道 内容流Native广告
    const val HOME_REWARD_PLAY = 1029  //首页 连续播放内容流 native 自有广告
    const val CRICKET_DETAIL_BOTTOM = 1030  //板球详情页 底部banner
    const val SELF_ADS_LAND = 1031  //横屏 自有广告
    const val SELF_ADS_PORTRAIT = 1032  //竖屏 自有广告
    const val FILM_DETAIL_FULL_SCREEN_45MIN_ADS = 1033  //详情页全屏广告 45分钟
    const val HOME_MARQUEE = 1034  //首页 悬浮跑马灯广告


}
