/*
 * Decides, for each ad slot, whether to show a self-operated ad instead of a normal one, using
 * counters kept in AdsConfig. showSelfAds reads the remote self-ads config, the running count of
 * decisions and a stored LocalSelfAdsBean. After the status check, every path saves the count
 * incremented by one, and most paths also save an updated bean. Because state carries across calls
 * only through AdsConfig, the singleton itself holds nothing but the listener.
 */
package com.nornelix.daqiandy.ui.ads

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AdsConfig
import java.io.Serializable

class SelfOperateAdsHelper private constructor(){

    /**
     * Ratio counters for the current tier: selfAdsCount is the number of self ads and adsCount the
     * number of normal ads shown. selfAdsEnd records whether the last decision picked a self ad,
     * which is used to break exact ties.
     */
    data class LocalSelfAdsBean(var selfAdsCount: Int, var adsCount: Int, var selfAdsEnd: Boolean): Serializable

    var listener: SelfOperateAdsListener? = null

    companion object {
        /**
         * Lazy synchronized initialisation yields one shared instance, and the private constructor
         * prevents any other.
         */
        val instance: SelfOperateAdsHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SelfOperateAdsHelper()
        }
    }

    /**
     * Returns true when a self ad should be shown and false when a normal ad should be shown.
     */
    fun showSelfAds(): Boolean {
        LogUtils.log("showSelfAds==开始")
        // apply returns its non-null receiver, so the elvis log on the closing line runs only when
        // getSelfAdsConfig() is null.
        AdsConfig.getSelfAdsConfig()?.apply {
            if (status != true){
                LogUtils.log("showSelfAds==未启用自营广告")
                return false
            }
            val selfAdsCount = AdsConfig.selfAdsCount
            val localSelfAdsBean = AdsConfig.selfAdsLocal
            val exposureRate = items?.get(0)?.viewRate?.div(100.0) ?: 0.2
            val maxRange = items?.get(0)?.max ?: 20
            // In the first tier (count up to items[0].max, default 20) every call shows a self ad.
            // Only the total count grows, and no bean is saved here.
            if (selfAdsCount <= maxRange) {
                LogUtils.log("showSelfAds==111=selfAdsCount==${selfAdsCount}")
                AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                return true
            }
            // Exposure rate depends on which count tier the total shown ads falls into
            val exposureRate2 = if (selfAdsCount <= items?.get(1)?.max?:50) items?.get(1)?.viewRate?.div(100.0) ?: 0.5 else if (selfAdsCount <= items?.get(2)?.max?:100) items?.get(2)?.viewRate?.div(100.0) ?: 0.25 else items?.get(3)?.viewRate?.div(100.0) ?: 0.1
            // Entering a new tier resets the local ratio counters
            val localSelfAdsBean2 = if (selfAdsCount <= items?.get(1)?.max?:50){
                localSelfAdsBean
            }else if (selfAdsCount <= items?.get(2)?.max?:100){
                if (selfAdsCount == items?.get(2)?.min?:51) null else localSelfAdsBean
            }else{
                if (selfAdsCount == items?.get(3)?.min?:101) null else localSelfAdsBean
            }
            // This is null when the count sits exactly at the min of tier 2 or 3 (defaults 51 and
            // 101) or when no bean was stored. The fresh bean counts this decision as one self ad.
            if (localSelfAdsBean2 == null){
                val localSelfAdsBean3 = LocalSelfAdsBean(1,0,true)
                AdsConfig.saveSelfAdsLocal(localSelfAdsBean3)
                AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                LogUtils.log("showSelfAds==222===true==selfAdsCount==${selfAdsCount + 1}" +
                    "===exposureRate===$exposureRate2===localSelfAdsBean==$localSelfAdsBean3")
                return true
            }else{
                var falseResult = false
                // This is the share of self ads so far. Example at target 0.5, starting from
                // (1,0,true): 1.0 > 0.5 gives a normal ad. Then (1,1,false) hits 0.5 exactly and
                // shows a self ad, giving (2,1,true), so the decisions alternate. If both counts
                // are 0 the result is NaN, every comparison fails, and the else branch shows a
                // self ad.
                val rate = localSelfAdsBean2.selfAdsCount / (localSelfAdsBean2.adsCount + localSelfAdsBean2.selfAdsCount).toDouble()
                if (rate > exposureRate2){
                    localSelfAdsBean2.adsCount += 1
                    localSelfAdsBean2.selfAdsEnd = false
                    AdsConfig.saveSelfAdsLocal(localSelfAdsBean2)
                    AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                    LogUtils.log("showSelfAds==666===false===selfAdsCount==${selfAdsCount + 1}" +
                    "===exposureRate===$exposureRate2==rate==${rate}===localSelfAdsBean==$localSelfAdsBean2")
                }else if (rate == exposureRate2){
                    // On an exact match, selfAdsEnd flips the pick: a normal ad follows a self ad,
                    // and a self ad follows a normal one.
                    if (localSelfAdsBean2.selfAdsEnd) {
                        localSelfAdsBean2.adsCount += 1
                        localSelfAdsBean2.selfAdsEnd = false
                        AdsConfig.saveSelfAdsLocal(localSelfAdsBean2)
                        AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                        LogUtils.log("showSelfAds==333===false===selfAdsCount==${selfAdsCount + 1}" +
                                "===exposureRate===$exposureRate2==rate==${rate}===localSelfAdsBean==$localSelfAdsBean2")
                        return falseResult
                    }else{
                        localSelfAdsBean2.selfAdsCount += 1
                        localSelfAdsBean2.selfAdsEnd = true
                        AdsConfig.saveSelfAdsLocal(localSelfAdsBean2)
                        AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                        LogUtils.log("showSelfAds==444===true===selfAdsCount==${selfAdsCount + 1}" +
                                "===exposureRate===$exposureRate2===rate==${rate}=====localSelfAdsBean==$localSelfAdsBean2")
                    }
                    falseResult = true
                }else{
                    localSelfAdsBean2.selfAdsCount += 1
                    localSelfAdsBean2.selfAdsEnd = true
                    AdsConfig.saveSelfAdsLocal(localSelfAdsBean2)
                    AdsConfig.saveSelfAdsCount(selfAdsCount + 1)
                    LogUtils.log("showSelfAds==777===true===selfAdsCount==${selfAdsCount + 1}" +
                            "===exposureRate===$exposureRate2===rate==${rate}=====localSelfAdsBean==$localSelfAdsBean2")
                    falseResult = true
                }
                return falseResult
            }
        }?: LogUtils.log("showSelfAds==未启用自营广告")
        return false
    }

    /**
     * Callbacks a host registers through listener; nothing in this class calls them.
     */
    interface SelfOperateAdsListener{
        fun onLoginVip()
        fun onAdClick()
        fun close()
        fun show()
    }
}
