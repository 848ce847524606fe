package com.nornelix.daqiandy.app

import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.config.AdsConfig

/**
 * Settings the app keeps while it runs; the reward ad's settings come with the ad configurations.
 */
object AppContext {
    /** Null until the ad configurations are loaded. */
    fun getResourcesConfig(): ResourcesConfig? = AdsConfig.getAdsConfigBean(6)?.let { ResourcesConfig(it) }

    class ResourcesConfig(private val reward: AdsMaxStateBean) {
        /** Seconds without ads that watching the reward video gives: the video's own length. */
        fun getVideoLength(): Long = reward.adDuration.toLong()
    }
}
