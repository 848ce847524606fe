/*
 * Sends analytics events to Firebase Analytics. Each public method builds one event with a fixed
 * name and fixed parameter keys, then passes it to the private log helper. log drops every
 * parameter whose value is null before it builds the Bundle, so optional arguments left at their
 * null defaults never appear on the event. The analytics instance comes from the application
 * object, so callers need no Context argument.
 */
package com.nornelix.daqiandy.event

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.nornelix.base.BaseApplication

/**
 * 埋点：each method logs one analytics event named after it, with the type code (what was done on
 * that screen) and the given values; null values are left out.
 */
object UMEventUtil {

    /**
     * Nulls are filtered out before toTypedArray, so bundleOf only sees non-null values. For
     * example, RecommendFragmentEvent(3) passes type, value and time, but the bundle gets only
     * type = 3. An event with no parameters, such as logout, gets an empty Bundle.
     */
    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val bundle = bundleOf(*params.filter { it.second != null }.toTypedArray())
        // Each call looks up the FirebaseAnalytics instance for BaseApplication.instance instead
        // of keeping one in a field.
        FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent(name, bundle)
    }

    /**
     * The screen value is the simple name of the runtime class, so each Fragment subclass reports
     * its own name rather than the declared type.
     */
    fun FragmentScreenEvent(f: Fragment) = log("fragment_screen", "screen" to f.javaClass.simpleName)

    /**
     * duration is optional: a null duration sends the event with the screen name alone.
     */
    fun FragmentStayDurationEvent(f: Fragment, duration: Long?) =
        log("fragment_stay_duration", "screen" to f.javaClass.simpleName, "duration" to duration)

    fun MainActivityEvent(position: Int, title: String) =
        log("main_activity", "position" to position, "title" to title)

    fun HomeFragmentClickItemEvent(bannerId: Int, position: String, type: Int) =
        log("home_fragment_click_item", "banner_id" to bannerId, "position" to position, "type" to type)

    fun HomeFragmentVideoFeatureEvent(bannerId: Int) = log("home_fragment_video_feature", "banner_id" to bannerId)

    fun HomeFragmentLiveTvEvent(type: Int, category: String?, channel: String?) =
        log("home_fragment_live_tv", "type" to type, "category" to category, "channel" to channel)

    fun FilmLanguageEvent(type: Int, name: String?) = log("film_language", "type" to type, "name" to name)

    fun FilmLanguageItemEvent(type: Int, name: String?) = log("film_language_item", "type" to type, "name" to name)

    fun FilterFragmentEvent(type: Int, isSort: Boolean) = log("filter_fragment", "type" to type, "is_sort" to isSort)

    /**
     * The Boolean is sent under the key value. Both it and time default to null, so a plain call
     * logs type only.
     */
    fun RecommendFragmentEvent(type: Int, b: Boolean? = null, time: Long? = null) =
        log("recommend_fragment", "type" to type, "value" to b, "time" to time)

    fun FilmDetailActivityEvent(type: Int, b: Boolean? = null) = log("film_detail_activity", "type" to type, "value" to b)

    fun DetailNavCommentsFragmentEvent(type: Int) = log("detail_nav_comments_fragment", "type" to type)

    /**
     * speed, result and isPlay are each dropped when left null. One event name therefore covers
     * several player actions, told apart by type and by whichever extras are given.
     */
    fun PlayerWindowEvent(type: Int, speed: String? = null, result: Boolean? = null, isPlay: Boolean? = null) =
        log("player_window", "type" to type, "speed" to speed, "result" to result, "is_play" to isPlay)

    fun playerNoWifiEvent(type: Int) = log("player_no_wifi", "type" to type)

    fun filmPauseDialogEvent(type: Int) = log("film_pause_dialog", "type" to type)

    fun filmDetailPageVipEvent(type: Int) = log("film_detail_page_vip", "type" to type)

    fun downloadShowIfNeedDialogEvent(type: Int) = log("download_show_if_need_dialog", "type" to type)

    fun downLoadEvent(type: Int) = log("download", "type" to type)

    fun adsEvent(type: Int) = log("ads", "type" to type)

    fun selfAdsEvent(type: Int) = log("self_ads", "type" to type)

    fun vipRewardAdsEvent(type: Int) = log("vip_reward_ads", "type" to type)

    fun rewardTopViewEvent(type: Int, value: Int, button: Int? = null) =
        log("reward_top_view", "type" to type, "value" to value, "button" to button)

    fun rewardCenterEvent(type: Int, inputHome: Boolean? = null, taskName: String? = null) =
        log("reward_center", "type" to type, "input_home" to inputHome, "task_name" to taskName)

    fun MineFragmentEvent(type: Int, position: Int? = null) = log("mine_fragment", "type" to type, "position" to position)

    fun mineDownEvent(type: Int) = log("mine_down", "type" to type)

    fun mineDownEventItem(type: Int) = log("mine_down_item", "type" to type)

    fun mineVipLayoutEvent(type: Int) = log("mine_vip_layout", "type" to type)

    fun watchLibEvent(type: Int, size: Int? = null, page: Int? = null) =
        log("watch_lib", "type" to type, "size" to size, "page" to page)

    fun watchCollectionEvent(type: Int, size: Int? = null, page: Int? = null) =
        log("watch_collection", "type" to type, "size" to size, "page" to page)

    fun collectionEvent(type: Int) = log("collection", "type" to type)

    fun SettingActivityEvent(type: Int) = log("setting_activity", "type" to type)

    fun languageEvent(language: String) = log("language", "language" to language)

    /**
     * logout and vipPurchaseEvent carry no parameters; only the event name is logged.
     */
    fun logout() = log("logout")

    /**
     * isRegister and uid are left out when null, while loginType is always sent.
     */
    fun registerOrLoginEvent(isRegister: Int?, uid: Long?, loginType: Int) =
        log("register_or_login", "is_register" to isRegister, "uid" to uid, "login_type" to loginType)

    fun loginTypeEvent(loginType: Int) = log("login_type", "login_type" to loginType)

    fun vipHomeEvent(type: Int, title: String?) = log("vip_home", "type" to type, "title" to title)

    fun premiumPageEvent(type: Int, title: String? = null) = log("premium_page", "type" to type, "title" to title)

    fun vipDetailPayerEvent(type: Int) = log("vip_detail_payer", "type" to type)

    fun exchangeVipEvent(type: Int) = log("exchange_vip", "type" to type)

    fun vipPurchaseEvent() = log("vip_purchase")

    fun vipPurchaseInputEvent(inputType: Int) = log("vip_purchase_input", "input_type" to inputType)

    /**
     * value, index and extra are optional Ints, each dropped when null.
     */
    fun SportsFragmentEvent(type: Int, value: Int? = null, index: Int? = null, extra: Int? = null) =
        log("sports_fragment", "type" to type, "value" to value, "index" to index, "extra" to extra)

    fun SportLiveActivityEvent(type: Int) = log("sport_live_activity", "type" to type)

    /**
     * Kotlin names are case-sensitive, so this method and sportCricketEvent are separate methods.
     * They log sport_cricket and sport_cricket_ads.
     */
    fun SportCricketEvent(type: Int, id: Long? = null, groupName: String? = null, title: String? = null) =
        log("sport_cricket", "type" to type, "id" to id, "group_name" to groupName, "title" to title)

    /** Ad banner shown or clicked on the cricket screens, next to their reportUser. */
    fun sportCricketEvent(type: Int) = log("sport_cricket_ads", "type" to type)

    /**
     * playTime is sent under the key play_time. value and extra are Strings here, unlike the Int
     * extras of the sports events.
     */
    fun sportCricketDetailEvent(type: Int, value: String? = null, playTime: Long? = null, extra: String? = null) =
        log("sport_cricket_detail", "type" to type, "value" to value, "play_time" to playTime, "extra" to extra)
}
