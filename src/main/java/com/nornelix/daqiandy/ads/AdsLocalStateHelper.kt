/*
 * Keeps the last on/off state and ad bean recorded for the cricket detail page's bottom ad. They
 * live in one lazily built, process-wide instance, so the values can be read again until reset.
 */
package com.nornelix.daqiandy.ads

import com.nornelix.daqiandy.bean.AdsBean
import kotlin.LazyThreadSafetyMode

/**
 * 广告上次返回的开关状态
 */
class AdsLocalStateHelper private constructor() {
    companion object {
        val instance: AdsLocalStateHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdsLocalStateHelper()
        }
    }

    /**
     * Null means nothing has been recorded since start or since the last reset; only the two
     * methods below change it.
     */
    var cricketDetailBottomState: Boolean? = null
        private set
    var cricketDetailBottomBean: AdsBean? = null
        private set

    /**
     * 重置 板球详情 页面底部广告状态
     */
    fun resetCricketDetailBottomState() {
        cricketDetailBottomState = null
        cricketDetailBottomBean = null
    }

    /**
     * 记录 板球详情 页面底部广告状态
     *
     * @param state 广告开关状态
     * @param bean 广告bean
     */
    fun setCricketDetailBottomState(state: Boolean, bean: AdsBean? = null) {
        cricketDetailBottomState = state
        cricketDetailBottomBean = bean
    }
}
