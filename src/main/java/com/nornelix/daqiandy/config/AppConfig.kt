/*
 * Persists app flags, timestamps, counters and server-sent configuration in one MMKV store opened
 * under the ID "AppConfig", reading and writing every entry through KvStore helpers under its own
 * string key. Most getters return the stored value with a fallback passed in. URL getters
 * deserialize a ConfigItem and build the full address on each read. They prefix a domain from
 * ServerConfig and, for some items, swap "#locale" for the app language. The QA URL is the
 * exception: it is resolved once at save time.
 */
package com.nornelix.daqiandy.config

import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.TreasureBoxViewRemainTimesBean
import com.tencent.mmkv.MMKV
import jd.KvStore

object AppConfig {

    /**
     * Every getter and setter below shares this single store, so each key string must be unique
     * within it; two constants with the same text would overwrite each other's values.
     */
    private val kv = MMKV.mmkvWithID("AppConfig")

    /**
     * These literals are the persisted key names, so changing any of them, even fixing a spelling,
     * leaves previously saved values unreadable under the new name.
     */
    private val APP_FIRST_INSTALL = "app_first_install"

    private val APP_FIRST_INSTALL_LOGIN = "app_first_install_login"

    private val SEND_CODE = "send_code"

    /**
     * The misspelt literal is what is already on disk and must stay as written.
     */
    private val EMAIL_SEND_CODE = "emial_send_code"

    private val AGREEMENT_USER = "agreement_user"

    private val AGREEMENT_PRIVACY_POLICY = "agreement_privacy_policy"

    private val AGREEMENT_PRIVACY_LOG_OFF = "agreement_privacy_log_off"

    private val SHARE_APP = "share_app"

    private val SHARE_FILM = "share_film"

    private val SHARE_CATEOGRY = "share_cateogry"

    private val SHARE_ACTOR = "share_actor"

    private val SHARE_EXPRESS_DETAILS = "share_express_details"

    private val SHARE_MOVIE_GUESS = "share_movie_guess"

    private val SHARE_MOVIE_SHORT = "share_movie_short"

    private val SHARE_DYNAMIC_LINKS = "share_dynamic_links"

    private val SHARE_TV_CHANNEL = "share_tv_channel"

    private val SHARE_SPORT_VIDEO = "share_sport_video"

    /**
     * Despite its name, this key backs the sport live share item through saveShareSportLive and
     * getShareShareSportLive.
     */
    private val SHARE_TV_SCHEDULE = "share_tv_schedule"

    private val SHARE_CRICKET_DETAIL = "share_cricket_detail"



    private val START_FIRST = "start_first"

    private val START_UPDATE = "start_update"

    private val APP_START_BANNER = "app_start_banner"

    private val SHORT_MOVIE_UNLOCK = "short_movie_unlock"

    private val LIVE_TV_MUTE = "live_tv_mute"

    private val QUESTION_TXT = "question_txt"

    private val FACEBOOK_LOGIN = "facebook_login"

    private val REWARDS_CENTER = "rewards_center"

    private val CONFIGS_LIVE_ANIMATION = "configs_live_animation"

    private val CONFIGS_PAYTM = "configs_payTm"

    private val MUTE_STATE = "mute_state"

    private val SPLASH_ADS = "splash_ads"

    private val FILM_DETAIL_ADS_SHOW_NUM = "film_detail_ads_show_num"

    private val FILM_DETAIL_ADS_SHOW_MIN_NUM = "film_detail_ads_show_min_num"

    private val FILM_DETAIL_ADS_SHOW_COUNT = "film_detail_ads_show_count"

    private val DOWN_LOADING_FINISH_UNLOOK = "down_loading_finish_unlook"

    private val QA_CONFIG_URL = "qa_config_url"

    private val ADS_COUNT = "ads_count"

    private val ADS_COUNT_CIRCKET_DETAIL = "ads_count_circket_detail"

    private val SAVE_FCM_TOKEN = "save_fcm_token"

    private val APP_ACTIVE_EVENT = "app_active_event"

    /**
     * Holds a TreasureBoxViewRemainTimesBean object rather than a primitive, pairing the remaining
     * count with the time it was saved.
     */
    private val TREASURE_BOX = "treasureBox"

    private val APP_HAS_OPEN_SPORTS_CRICKET_PAGE = "app_has_open_sports_cricket_page"

    /**
     * 是否是第一次启动
     */
    fun getFirstStart() = KvStore.getBoolean(kv, START_FIRST, true)

    /**
     * 保存第一次启动
     * @param first Boolean
     */
    fun saveFirstStart(first: Boolean) {
        // getFirstStart passes true as its fallback, so it reports a first start until this is
        // called with false.
        KvStore.putBoolean(kv, START_FIRST, first)
    }

    /**
     * 获取版本更新时间
     */
    fun getUpdateTime() = KvStore.getLong(kv, START_UPDATE, 0L)

    /**
     * 保存版本更新时间
     * @param update Long
     */
    fun saveUpdateTime(update: Long) {
        // Read back with 0L as the fallback, which callers get before any update time has been
        // saved.
        KvStore.putLong(kv, START_UPDATE, update)
    }

    /**
     * 获取短剧解锁的分享链接
     */
    fun getShareFilmUnlock() = KvStore.getObject(kv, SHORT_MOVIE_UNLOCK, ConfigItem::class.java)?.run {
        // Only the path is stored; the share prefix from ServerConfig is added on every read and
        // never written back, so a domain change applies without re-saving.
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存短剧解锁的分享链接
     * @param date ConfigItem
     */
    fun saveShareFilmUnlock(date: ConfigItem) {
        // Pass the raw path from the server here, not a full URL, because getShareFilmUnlock
        // prepends the domain itself.
        KvStore.putObject(kv, SHORT_MOVIE_UNLOCK, date)
    }

    /**
     * 获取问题文案配置
     */
    fun getQuestionTxt() = KvStore.getObject(kv, QUESTION_TXT, ConfigItem::class.java)

    /**
     * 保存问题文案配置
     * @param date ConfigItem
     */
    fun saveQuestionTxt(date: ConfigItem) {
        KvStore.putObject(kv, QUESTION_TXT, date)
    }

    /**
     * 获取facebook登录配置
     */
    fun getFacebookLogin() = KvStore.getObject(kv, FACEBOOK_LOGIN, ConfigItem::class.java)

    /**
     * 保存facebook登录配置
     * @param date ConfigItem
     */
    fun saveFacebookLogin(date: ConfigItem) {
        KvStore.putObject(kv, FACEBOOK_LOGIN, date)
    }

    /**
     * 获取发送验证码的时间戳
     */
    fun getSendCodeTime() = KvStore.getLong(kv, SEND_CODE, 0L)

    /**
     * 保存发送验证码的时间戳
     * @param time Long
     */
    fun saveSendCodeTime(time: Long) {
        // Read back with 0L as the fallback, so an elapsed-time check against
        // System.currentTimeMillis() for a code never sent yields the full epoch time and passes
        // any wait.
        KvStore.putLong(kv, SEND_CODE, time)
    }

    /**
     * 获取发送邮箱验证码的时间戳
     */
    fun getSendEmailCodeTime() = KvStore.getLong(kv, EMAIL_SEND_CODE, 0L)

    /**
     * 保存发送邮箱验证码的时间戳
     * @param time Long
     */
    fun saveSendEmialCodeTime(time: Long) {
        // Kept under a key separate from SEND_CODE, so the email and phone resend timers run
        // independently.
        KvStore.putLong(kv, EMAIL_SEND_CODE, time)
    }

    /**
     * 此用户是否是第一次安装app
     */
    fun getAppFirstInstallApp() = KvStore.getBoolean(kv, APP_FIRST_INSTALL, true)

    fun saveAppFirstInstallApp() {
        // This flag starts true and is only ever cleared to false here, so once saved,
        // getAppFirstInstallApp stays false for this store.
        KvStore.putBoolean(kv, APP_FIRST_INSTALL, false)
    }

    /**
     * 此用户是否是第一次登录app
     */
    fun getAppFirstInstallAppLogin() = KvStore.readBoolean(kv, APP_FIRST_INSTALL_LOGIN)

    fun saveAppFirstInstallAppLogin() {
        // Opposite polarity to APP_FIRST_INSTALL: this key is only ever written as true, and it is
        // read through readBoolean with no fallback argument.
        KvStore.putBoolean(kv, APP_FIRST_INSTALL_LOGIN, true)
    }

    /**
     * 奖励中心地址
     */
    fun getRewardCenter(): ConfigItem? {
        // Returns null right away when nothing is stored, so neither the prefix nor the locale
        // step runs on a missing item.
        val item = KvStore.getObject(
            kv,
            REWARDS_CENTER,
            ConfigItem::class.java
        ) ?: return null
        // Prefix first, then locale: a stored "rewards?lang=#locale" with language "hi-IN" becomes
        // the H5 prefix plus "rewards?lang=hi-IN", and with no language setting "#locale" becomes
        // "en-US".
        item.value = ServerConfig.getDomain().createH5Url() + item.value
        item.value = item.value?.replace(
            "#locale",
            AndroidHttpConfig.getAppLanguageSetting()?.value ?: "en-US"
        )
        return item
    }

    fun saveRewardCenter(date: ConfigItem) {
        KvStore.putObject(kv, REWARDS_CENTER, date)
    }


    /**
     * PayTm配置地址
     */
    fun getPayTmConfig() = KvStore.getObject(kv, CONFIGS_PAYTM, ConfigItem::class.java)?.run {
        // No domain prefix here; the "#locale/" marker, slash included, is replaced by
        // AndroidHttpConfig.getBaseUrl(), so "#locale/pay" becomes the base URL followed by "pay".
        value = value?.replace("#locale/", AndroidHttpConfig.getBaseUrl())
        this
    }

    fun savePayTmConfig(date: ConfigItem) {
        KvStore.putObject(kv, CONFIGS_PAYTM, date)
    }

    /**
     *赛事动画配置
     */
    fun getSportLiveAnimationConfig() = KvStore.getObject(
        kv,
        CONFIGS_LIVE_ANIMATION,
        ConfigItem::class.java
    )

    /**
     * Stored and returned without any URL rewriting.
     */
    fun saveSportLiveAnimationConfig(date: ConfigItem) {
        KvStore.putObject(kv, CONFIGS_LIVE_ANIMATION, date)
    }

    /**
     * 静音
     */
    fun getMuteState() = KvStore.getInt(kv, MUTE_STATE, 0)

    fun setMuteState(state: Int) {
        // Stored as an Int, and getMuteState falls back to 0.
        KvStore.putInt(kv, MUTE_STATE, state)
    }

    /**
     * 保存启动页广告弹窗是否弹出过
     */
    fun saveSplashAdsState(show: Boolean) {
        // getSplashAdsState falls back to false, so the splash ad counts as not yet shown until
        // this writes true.
        KvStore.putBoolean(kv, SPLASH_ADS, show)
    }

    /**
     * 获取启动页广告弹窗是否弹出过
     */
    fun getSplashAdsState() = KvStore.getBoolean(kv, SPLASH_ADS, false)

    /**
     * 保存电影详情广告显示数
     */
    fun saveFilmDetailAdsShowNum(num: Int) {
        LogUtils.debug("addAdsList===saveFilmDetailAdsShowNum===num==$num")
        // Logs the new value at debug level before storing it.
        KvStore.putInt(kv, FILM_DETAIL_ADS_SHOW_NUM, num)
    }

    /**
     * Falls back to 7 until saveFilmDetailAdsShowNum has stored a value.
     */
    fun getFilmDetailAdsShowNum() = KvStore.getInt(kv, FILM_DETAIL_ADS_SHOW_NUM, 7)

    fun saveFilmDetailAdsShowCount(num: Int) {
        KvStore.putInt(kv, FILM_DETAIL_ADS_SHOW_COUNT, num)
    }

    /**
     * The running count falls back to 0; it is saved separately from the thresholds, and nothing
     * here compares them.
     */
    fun getFilmDetailAdsShowCount() = KvStore.getInt(kv, FILM_DETAIL_ADS_SHOW_COUNT, 0)

    fun saveFilmDetailAdsShowNumMin(num: Int) {
        KvStore.putInt(kv, FILM_DETAIL_ADS_SHOW_MIN_NUM, num)
    }

    /**
     * Falls back to 4 until saveFilmDetailAdsShowNumMin has stored a value.
     */
    fun getFilmDetailAdsShowNumMin() = KvStore.getInt(kv, FILM_DETAIL_ADS_SHOW_MIN_NUM, 4)

    fun saveDownLoadingFinishUnLook(isUnShow:Boolean){
        // getDownLoadingFinishUnLook falls back to false.
        KvStore.putBoolean(kv, DOWN_LOADING_FINISH_UNLOOK, isUnShow)
    }

    fun getDownLoadingFinishUnLook() = KvStore.getBoolean(kv, DOWN_LOADING_FINISH_UNLOOK, false)

    /**
     * 保存分享的动态链接
     */
    fun saveShareDynamicLinks(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_DYNAMIC_LINKS, date)
    }

    /**
     * Returned as stored, with no prefix added, unlike the other share getters.
     */
    fun getShareDynamicLinks() = KvStore.getObject(kv, SHARE_DYNAMIC_LINKS, ConfigItem::class.java)

    /**
     * 保存分享的app
     */
    fun saveShareApp(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_APP, date)
    }

    fun getShareApp() = KvStore.getObject(kv, SHARE_APP, ConfigItem::class.java)?.run {
        // Uses the H5 prefix rather than the share prefix used by the other share getters.
        value =  ServerConfig.getDomain().createH5Url() + value
        this
    }

    /**
     * 保存分享的电视频道
     */
    fun saveShareTvChannel(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_TV_CHANNEL, date)
    }

    fun getShareShareTvChannel() = KvStore.getObject(kv, SHARE_TV_CHANNEL, ConfigItem::class.java)?.run {
        // Same read-time share prefix as getShareFilmUnlock; the stored entry keeps only the path.
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的体育短视频
     */
    fun saveShareSportVideo(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_SPORT_VIDEO, date)
    }

    fun getShareShareSportVideo() = KvStore.getObject(kv, SHARE_SPORT_VIDEO, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }



    /**
     * 保存分享的体育直播（赛程）
     */
    fun saveShareSportLive(date: ConfigItem) {
        // Written under SHARE_TV_SCHEDULE, the same key getShareShareSportLive reads.
        KvStore.putObject(kv, SHARE_TV_SCHEDULE, date)
    }

    fun getShareShareSportLive() = KvStore.getObject(kv, SHARE_TV_SCHEDULE, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }


    /**
     * 保存分享的电影
     */
    fun saveShareFilm(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_FILM, date)
    }

    fun getShareFilm() = KvStore.getObject(kv, SHARE_FILM, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的电影（短剧）
     */
    fun saveShareShortVideo(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_MOVIE_SHORT, date)
    }

    fun getShareShortVideo() = KvStore.getObject(kv, SHARE_MOVIE_SHORT, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的电影（猜电影）
     */
    fun saveShareMovieGuess(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_MOVIE_GUESS, date)
    }


    fun getShareMovieGuess() = KvStore.getObject(kv, SHARE_MOVIE_GUESS, ConfigItem::class.java)?.run {
        // The share prefix is added on each read and never stored.
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }


    /**
     * 保存分享的分类
     */
    fun saveShareCateogry(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_CATEOGRY, date)
    }

    fun getShareCateogry() = KvStore.getObject(kv, SHARE_CATEOGRY, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的板球详情
     */
    fun saveShareCricketDetail(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_CRICKET_DETAIL, date)
    }

    fun getShareCricketDetail() = KvStore.getObject(kv, SHARE_CRICKET_DETAIL, ConfigItem::class.java)?.run {
        // Each read rebuilds the full URL from the current domain and the stored path.
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的演员
     */
    fun saveShareActor(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_ACTOR, date)
    }

    fun getShareActor() = KvStore.getObject(kv, SHARE_ACTOR, ConfigItem::class.java)?.run {
        value =  ServerConfig.getDomain().createShareUrl() + value
        this
    }

    /**
     * 保存分享的快递详情
     */
    fun saveShareExpressDetails(date: ConfigItem) {
        KvStore.putObject(kv, SHARE_EXPRESS_DETAILS, date)
    }

    fun getShareExpressDetails() =
        KvStore.getObject(kv, SHARE_EXPRESS_DETAILS, ConfigItem::class.java)?.run {
            // Built like getRewardCenter, with the H5 prefix first and the locale swap second.
            value =  ServerConfig.getDomain().createH5Url() + value
            value = value?.replace("#locale", AndroidHttpConfig.getAppLanguageSetting()?.value.toString())
            this
        }

    /**
     * 保存app启动广告
     */
    fun saveAppStartBanner(bannerData: BannerBean?) {
        // A null banner removes the key instead of serializing a null object.
        if (bannerData == null) {
            KvStore.remove(kv, APP_START_BANNER)
            return
        }
        KvStore.putObject(kv, APP_START_BANNER, bannerData)
    }

    /**
     * The run block returns the object unchanged, so this is a plain read.
     */
    fun getAppStartBanner()= KvStore.getObject(kv, APP_START_BANNER, BannerBean::class.java)?.run {
        this
    }

    /**
     * 保存QA页面地址
     */
    fun saveNetConfigQAUrl(date: ConfigItem) {
        // Unlike the other URL items, this resolves the prefix and locale before saving and writes
        // the result back into the caller's ConfigItem, so the argument is changed. A later
        // language change has no effect until this is called again.
        var url = ServerConfig.getDomain().createH5Url() + date.value
        url = url.replace("#locale", AndroidHttpConfig.getAppLanguageSetting()?.value ?: "en-US")
        date.value = url
        LogUtils.info("保存网络配置传下来的QA页面地址最终为${date.value}")
        KvStore.putObject(kv, QA_CONFIG_URL, date)
    }

    fun getNetConfigQAUrl():ConfigItem? {
        // Returned as stored, because the full URL was already built in saveNetConfigQAUrl.
        val value = KvStore.getObject(kv, QA_CONFIG_URL, ConfigItem::class.java) ?: return null
        return value
    }

    /**
     * 保存广告次数
     */
    fun saveAdsCount(count: Int) {
        KvStore.putInt(kv, ADS_COUNT, count)
    }

    /**
     * Falls back to 5 until saveAdsCount has stored a value.
     */
    fun getAdsCount() = KvStore.getInt(kv, ADS_COUNT, 5)



    /**
     * 保存Cricket详情广告次数
     */
    fun saveCricketDetailAdsCount(count: Int) {
        // Kept apart from ADS_COUNT, and its getter falls back to 1.
        KvStore.putInt(kv, ADS_COUNT_CIRCKET_DETAIL, count)
    }

    /**
     * 获取Cricket详情广告次数
     */
    fun getCricketDetailAdsCount() = KvStore.getInt(kv, ADS_COUNT_CIRCKET_DETAIL, 1)


    /**
     * 获取app启动的计时时间
     */
    fun getAppActiveTime() = KvStore.getLong(kv, APP_ACTIVE_EVENT, 0L)

    /**
     * 保存app启动的计时时间
     */
    fun saveAppActiveTime() {
        // Stamps the wall-clock time in epoch milliseconds; the caller gets no argument to supply
        // a different time.
        KvStore.putLong(kv, APP_ACTIVE_EVENT, System.currentTimeMillis())
    }


    /**
     * 保存fcm token保存状态
     */
    fun saveFcmTokenState() {
        // Only ever writes true, so once set the state cannot be cleared through this object.
        KvStore.putBoolean(kv, SAVE_FCM_TOKEN, true)
    }

    /**
     * 获取fcm token保存状态
     */
    fun getFcmTokenState() = KvStore.getBoolean(kv, SAVE_FCM_TOKEN, false)


    /**
     * 注销协议配置
     */
    fun getAgreementPrivacyLogOff() = KvStore.getObject(kv, AGREEMENT_PRIVACY_LOG_OFF, ConfigItem::class.java)?.run {
        // The H5 prefix is added but "#locale" is not replaced here, unlike in getAgreement.
        value =  ServerConfig.getDomain().createH5Url() + value
        this
    }
    /**
     * 保存注销协议配置
     * @param date ConfigItem
     */
    fun saveAgreementPrivacyLogOff(date: ConfigItem) {
        KvStore.putObject(kv, AGREEMENT_PRIVACY_LOG_OFF, date)
    }



    /**
     * 获取用户协议
     */
    fun getAgreement() = KvStore.getObject(kv, AGREEMENT_USER, ConfigItem::class.java)?.run {
        // The H5 prefix comes first, then "#locale" is replaced with the current language
        // setting's value.
        value =  ServerConfig.getDomain().createH5Url() + value
        value = value?.replace("#locale", AndroidHttpConfig.getAppLanguageSetting()?.value.toString())
        this
    }

    /**
     * 保存用户协议
     * @param date ConfigItem
     */
    fun saveAgreement(date: ConfigItem) {
        KvStore.putObject(kv, AGREEMENT_USER, date)
    }

    /**
     * 获取用户隐私政策
     */
    fun getAgreementPrivacyPolicy() = KvStore.getObject(kv, AGREEMENT_PRIVACY_POLICY, ConfigItem::class.java)?.run {
        // Same two-step rewrite as getAgreement, applied to the privacy policy item.
        value =  ServerConfig.getDomain().createH5Url() + value
        value = value?.replace("#locale", AndroidHttpConfig.getAppLanguageSetting()?.value.toString())
        this
    }

    /**
     * 保存用户隐私政策
     * @param date ConfigItem
     */
    fun saveAgreementPrivacyPolicy(date: ConfigItem) {
        KvStore.putObject(kv, AGREEMENT_PRIVACY_POLICY, date)
    }

    /**
     * 获取宝箱状态
     */
    fun getTreasureBoxCurrentDayHasTimes(): Int? {
        // Returns the saved count only when DateUtil.isSameDataTime accepts the current time
        // against the saved timestamp. A missing entry or a failed check gives null, which callers
        // must tell apart from a stored 0.
        val beanData = KvStore.getObject(kv, TREASURE_BOX, TreasureBoxViewRemainTimesBean::class.java)
        return if (beanData != null &&
            DateUtil.isSameDataTime(
                System.currentTimeMillis(),
                beanData.timestamp
            )
        ) {
            beanData.remainTimes
        }else{
            null
        }
    }

    /**
     * 保存宝箱状态
     */
    fun treasureBoxCurrentDayHasTimes(treasureBoxViewTimes: Int) {
        // Each save pairs the count with the current time, which resets the window that
        // getTreasureBoxCurrentDayHasTimes checks.
        KvStore.putObject(
            kv,
            TREASURE_BOX,
            TreasureBoxViewRemainTimesBean(
                treasureBoxViewTimes,
                System.currentTimeMillis()
            )
        )
    }

    /**
     * 是否曾经进入过CricketSportsFragment页面
     */
    fun getAppHasOpenSportsCricketPage()= KvStore.getBoolean(kv, APP_HAS_OPEN_SPORTS_CRICKET_PAGE, false)

    /**
     * 保存进入过CricketSportsFragment页面
     */
    fun saveAppHasOpenSportsCricketPage() {
        // Only ever writes true, matching the false fallback in getAppHasOpenSportsCricketPage, so
        // the flag is one-way.
        KvStore.putBoolean(kv, APP_HAS_OPEN_SPORTS_CRICKET_PAGE, true)

    }


}
