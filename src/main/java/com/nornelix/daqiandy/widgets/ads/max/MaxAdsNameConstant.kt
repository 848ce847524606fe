/*
 * Placement names grouped by ad format: rewarded, interstitial, banner and native. Each is a plain
 * string of the kind that MaxBannerView.createBannerAd and MaxInterstitialAdView.show pass to the
 * SDK as the placement.
 */
package com.nornelix.daqiandy.widgets.ads.max

/**
 * 各个广告位的name，广告平台会根据不同的name区分广告表现和实现不同效果
 */

object MaxAdsNameConstant {


    /**
     * 激励视频类
     */

    const val LOCAL_PLAYER_ADS = "reward_before_download_ads"  //离线播放广告

    /**
     * The value differs from the constant's name. The SDK only receives the string value, so the
     * value is what reports show.
     */
    const val REWARD_HOME_PLAY = "reward_before_playvideo"

    const val FILM_DETAIL_FULL_SCREEN_REWARD = "film_detail_full_screen_reward"//进入全屏广告

    const val FILM_CHANGE_RESOLUTION_AD = "reward_change_videoquality"//切换清晰度广告

    const val FILM_DOWNLOAD_AD = "film_detail_download_reward_ads"  //下载广告

    const val FILM_CAST_SCREEN_AD = "reward_cast_screen_ads"  //投屏广告

    /**
     * 插屏广告类
     */

    const val SPLASH_ADS = "splash_ads" //开屏广告

    const val FILM_PLAY_STOP = "fullscreen_Pausevideo_ads"  //全屏暂停广告

    const val FILM_DETAIL_ADS = "film_detail_ads"  //电影详情广告

    const val FEATURE_DETAILS_ADS = "feature_details_ads"  //内容详情广告

    const val FILM_DETAIL_DIALOG_ADS = "film_detail_dialog_ads"  //电影详情对话框广告

    const val HOME_ADS = "home_ads"

    const val HOME_FEED_ADS = "home_feed_ads"  //主页feed广告

    const val SHORTS_ADS = "shorts_ads"   //shorts广告


    /**
     * 横幅
     */

    const val FILM_DETAIL_BOTTOM_AD = "film_detail_bottom_ads"//电影详情页面底部


    const val FILM_DETAIL_FULL_SCREEN_45MIN_ADS = "film_detail_full_screen_45min_ads"


    const val BANNER_SEARCH = "find_mainpage_finddetail_ads"  //搜索广告

    const val BANNER_CRICKET = "cricket_standings_ad"

    const val BANNER_CRICKET_SCHEDULE = "cricket_allmatch_ad"

    const val CRICKET_DETAIL_SCORECARD = "cricket_detail_scorecard_ad"

    const val CRICKET_DETAIL_LINEUP = "cricket_detail_lineup_ad"

    const val CRICKET_DETAIL_LIVE_TV = "cricket_detail_liveTV_ad"

    const val CRICKET_DETAIL_PLAY = "cricket_detail_playstream_ads"


    /**
     * 原生
     */

    const val FIND_AD = "find_mainpage_ads"  //发现页广告
}
