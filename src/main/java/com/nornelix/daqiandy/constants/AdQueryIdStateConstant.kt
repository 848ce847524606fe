/*
 * Defines fixed Int IDs, each tagging one ad placement or ad-related state, such as check-in,
 * new-user popup, treasure box, roulette, film pages, cricket pages and VIP display. The IDs run
 * from 1 to 15 and then from 19 to 27, with no number repeated, so a caller can switch on the
 * number alone.
 */
package com.nornelix.daqiandy.constants

/**
 * Every member is a const val, so its number is inlined into each caller at compile time. Changing
 * a value changes which existing comparisons match, and a new ID must avoid every number already
 * taken here.
 */
object AdQueryIdStateConstant {
    // 以下是广告使用状态

    const val ID_STREAMERS = 1

    /**
     * 签到状态
     */
    const val ID_CHECK_IN_STATUS = 2

    /**
     * 新用户弹窗
     */
    const val ID_NEW_USER_STATUS = 3

    /**
     * 查看宝箱状态
     */
    const val ID_TREASURE_BOX_STATUS = 4

    /**
     * 转盘显示状态
     */
    const val ID_ROULETTE_SHOW_STATUS = 5

    /**
     * 关闭按钮，部分设置关闭按钮的广告位使用
     */
    const val ID_CLOSE_VIEW = 6

    /**
     * 切换分辨率
     */
    const val ID_CHANGE_RESOLUTION_AD = 7

    /**
     * 投屏的广告数据加载
     */
    const val ID_CAST_SCREEN_AD = 8

    /**
     * 播放暂停插屏广告
     */
    const val ID_PLAY_PAUSE_AD = 9

    /**
     * 影片下载广告
     */
    const val ID_FILM_DOWN_AD = 10

    /**
     * 影片底部广告
     */
    const val ID_FILM_BOTTOM = 11

    /**
     * 发现页插屏广告
     */
    const val ID_INTER_FIND = 12

    /**
     * 搜索页底部横幅
     */
    const val ID_BANNER_SEARCH = 13

    /**
     * 影片详情分享插屏广告
     */
    const val ID_FILM_DETAIL_SHARE = 14

    /**
     * 下载页广告
     */
    const val ID_DOWN_LOADED_FILM = 15

    /**
     * 板球
     */
    const val ID_CRICKET = 19

    /**
     * 板球赛程
     */
    const val ID_CRICKET_SCHEDULE = 20

    /**
     * 板球详情卡片广告
     */
    const val ID_CRICKET_DETAIL_CARD = 21

    /**
     * 板球详情阵容广告
     */
    const val ID_CRICKET_DETAIL_SQUADS = 22

    /**
     * 板球详情直播电视
     */
    const val ID_CRICKET_DETAIL_LIVE_TV = 23

    /**
     * 板球详情奖励广告
     */
    const val ID_CRICKET_DETAIL_REWARD = 24

    /**
     * 激励广告等待进度配置
     */
    const val ID_REWARD_AD_PROGRESS_CONFIG = 25

    /**
     * 自己广告
     */
    const val ID_SELF_ADS = 26

    /**
     * VIP 展示
     */
    const val ID_VIP_SHOW = 27

}
