/*
 * Routes each server config entry to a storage call chosen by its key, using AppConfig for general
 * and share settings and VipConfig for VIP pages. The three entry points each match their own set
 * of keys, and any key outside that set is dropped without effect. Only "feedback_tips_json" is
 * changed before saving: its value holds a JSON object keyed by channel, and it is narrowed to a
 * single string.
 */
package com.nornelix.daqiandy.utils

import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.member.VipConfig
import org.json.JSONObject

object ShareConfigUtil {

    /**
     * The ConfigItem passed in is changed in place for the feedback key, so the caller sees the
     * narrowed value afterwards. JSONObject throws JSONException when the value is not valid JSON,
     * and nothing here catches it.
     */
    fun saveConfigInfo(it: ConfigItem) {
        when (it.key) {
            "feedback_tips_json" -> {
                val jsonObject = JSONObject(it.value)
                val jsonKeys = jsonObject.keys()
                // Prefer the entry for the current channel, fall back to "default"
                while (jsonKeys.hasNext()) {
                    // Example: value {"default":"A","gp":"B"} with channel "gp" gives "B", with
                    // channel "x" gives "A", and {"gp":"B"} with channel "x" keeps the raw JSON
                    // text.
                    val jsonKey = jsonKeys.next()
                    // Keys are visited in the JSONObject's own order and each match overwrites
                    // it.value. A channel match ends the loop, so it is kept over "default". If
                    // neither appears, the value stays the raw JSON text.
                    if (jsonKey == AppUtils.getMetaData(
                            DqApplication.instance,
                            "UMENG_CHANNEL"
                        )
                    ) {
                        it.value = jsonObject.getString(jsonKey)
                        break
                    } else if (jsonKey == "default") {
                        it.value = jsonObject.getString(jsonKey)
                    }
                }
                // Saved whether or not a key matched, so the raw JSON can be stored as the tip
                // text.
                AppConfig.saveQuestionTxt(it)
            }
            "qa" -> {
                AppConfig.saveNetConfigQAUrl(it)
            }
            "configs_paytm" -> {
                AppConfig.savePayTmConfig(it)
            }
            "configs_live_animation" -> {
                AppConfig.saveSportLiveAnimationConfig(it)
            }
            "fb_login" -> {
                AppConfig.saveFacebookLogin(it)
            }
            "rewards_center" -> {
                AppConfig.saveRewardCenter(it)
            }
        }
    }

    /**
     * Each share key is passed on unchanged to its AppConfig saver, and there is no parsing here.
     */
    fun saveShareInfo(it: ConfigItem) {
        when (it.key) {
            "shareFilm" -> {
                AppConfig.saveShareFilm(it)
            }
            "short_movie_unlock" -> {
                AppConfig.saveShareFilmUnlock(it)
            }
            "share_movie_short" -> {
                AppConfig.saveShareShortVideo(it)
            }
            "share_movie_guess" -> {
                AppConfig.saveShareMovieGuess(it)
            }
            "share_tv_schedule" -> {
                AppConfig.saveShareSportLive(it)
            }
            "share_tv_video" -> {
                AppConfig.saveShareSportVideo(it)
            }
            "share_dynamic_links_channel" -> {
                AppConfig.saveShareDynamicLinks(it)
            }
            "short_cricket_detail" -> {
                AppConfig.saveShareCricketDetail(it)
            }
            "share_express_details" -> {
                AppConfig.saveShareExpressDetails(it)
            }
            "shareApp" -> {
                AppConfig.saveShareApp(it)
            }
            "shareCategory" -> {
                AppConfig.saveShareCateogry(it)
            }
            "shareActor" -> {
                AppConfig.saveShareActor(it)
            }
            "share_tv_channel" -> {
                AppConfig.saveShareTvChannel(it)
            }
        }
    }

    /**
     * Handles only the two VIP page keys.
     */
    fun saveVipConfigInfo(it: ConfigItem) {
        when (it.key) {
            "pay_page" -> {
                VipConfig.saveVipPurchaseUrl(it)
            }
            "contact_us" -> {
                VipConfig.saveContactUs(it)
            }
        }
    }
}
