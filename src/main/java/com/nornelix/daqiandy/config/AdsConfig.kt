package com.nornelix.daqiandy.config

import com.nornelix.base.ResState
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.FilmShareGoldBean
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.ui.ads.SelfOperateAdsHelper.LocalSelfAdsBean
import com.tencent.mmkv.MMKV
import jd.KvStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The ad slot configurations of this run (fetched once, by slot id) and the ad states kept between
 * runs.
 */
object AdsConfig {

    private val kv = MMKV.mmkvWithID("AdsConfig")
    private const val ADS_INSERT_FIND_STATE = "ads_insert_find_state"
    private const val FILM_DETAIL_GOLD_STATE = "film_detail_gold_state"
    private const val SELF_ADS_LAND = "self_ads_land"
    private const val SELF_ADS_PORTRAIT = "self_ads_portrait"
    private const val SELF_ADS_COUNT = "self_ads_count"
    private const val SELF_ADS_LOCAL = "self_ads_local"
    private const val MAIN_TAB_RED_TIME = "main_tab_red_time"

    /** The slot ids the app reads or reports. */
    private val ALL_ADS_IDS = listOf(1, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 19, 20, 21, 22, 23, 24, 27)

    var HAS_GET_ALL_ADS_CONFIG = false
    var ALL_ADS_CONFIG: List<AdsMaxStateBean>? = null
    var LOCAL_PLAYER_AD: AdsMaxStateBean? = null
    var CAST_HAS_PLAY_AD = false
    var CAST_ADS_PLAYER_BEAN: AdsMaxStateBean? = null

    fun getCurrentAllParams(): List<Int> = ALL_ADS_IDS

    /**
     * The configuration of slot [id], null until the configurations are loaded or when the server
     * sent none for it. The flags say how the caller shows the ad; the lookup is by id alone.
     */
    fun getAdsConfigBean(
        id: Int,
        needMax: Boolean = false,
        needMaxSegmentation: Boolean = false,
        adsIsTop: Boolean = false
    ): AdsMaxStateBean? = ALL_ADS_CONFIG?.firstOrNull { it.id == id }

    /** Loads the slot configurations once; [callback] runs on the main thread when they are there. */
    fun globalGetAdsConfig(callback: () -> Unit) {
        if (HAS_GET_ALL_ADS_CONFIG) {
            callback()
            return
        }
        MainScope().launch {
            try {
                val pkgName = AppUtils.getPackageName(DqApplication.instance)
                val state = AdsRepository().getAllQueryIds(pkgName)
                if (state is ResState.Success) {
                    ALL_ADS_CONFIG = state.data
                    HAS_GET_ALL_ADS_CONFIG = true
                    callback()
                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }

    /** The slot carrying the self-operated ad settings (its items), if any. */
    fun getSelfAdsConfig(): AdsMaxStateBean? = ALL_ADS_CONFIG?.firstOrNull { !it.items.isNullOrEmpty() }

    fun getAdsInsertFindState(): Boolean = KvStore.getBoolean(kv, ADS_INSERT_FIND_STATE, false)

    fun saveAdsInsertFindState(state: Boolean) {
        KvStore.putBoolean(kv, ADS_INSERT_FIND_STATE, state)
    }

    fun getFilmDetailGoldState(): FilmShareGoldBean? =
        KvStore.getObject(kv, FILM_DETAIL_GOLD_STATE, FilmShareGoldBean::class.java)

    fun saveFilmDetailGoldState(bean: FilmShareGoldBean) {
        KvStore.putObject(kv, FILM_DETAIL_GOLD_STATE, bean)
    }

    fun cleanFilmDetailGoldState() {
        KvStore.remove(kv, FILM_DETAIL_GOLD_STATE)
    }

    fun getSelfAdsLand(): BannerBean? = KvStore.getObject(kv, SELF_ADS_LAND, BannerBean::class.java)

    fun saveSelfAdsLand(bean: BannerBean) {
        KvStore.putObject(kv, SELF_ADS_LAND, bean)
    }

    fun removeSelfAdsLand() {
        KvStore.remove(kv, SELF_ADS_LAND)
    }

    fun getSelfAdsPortrait(): BannerBean? = KvStore.getObject(kv, SELF_ADS_PORTRAIT, BannerBean::class.java)

    fun saveSelfAdsPortrait(bean: BannerBean) {
        KvStore.putObject(kv, SELF_ADS_PORTRAIT, bean)
    }

    fun removeSelfAdsPortrait() {
        KvStore.remove(kv, SELF_ADS_PORTRAIT)
    }

    /** Self-operated ad decisions made so far. */
    val selfAdsCount: Int
        get() = KvStore.getInt(kv, SELF_ADS_COUNT, 0)

    fun saveSelfAdsCount(count: Int) {
        KvStore.putInt(kv, SELF_ADS_COUNT, count)
    }

    val selfAdsLocal: LocalSelfAdsBean?
        get() = KvStore.getObject(kv, SELF_ADS_LOCAL, LocalSelfAdsBean::class.java)

    fun saveSelfAdsLocal(bean: LocalSelfAdsBean) {
        KvStore.putObject(kv, SELF_ADS_LOCAL, bean)
    }

    fun saveMainTabRedTime(time: Long) {
        KvStore.putLong(kv, MAIN_TAB_RED_TIME, time)
    }
}
