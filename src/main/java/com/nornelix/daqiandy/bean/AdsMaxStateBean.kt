/*
 * Holds ad timing, reward and item settings; only disappearAfterSeconds and adDuration are
 * non-null.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * Serializable: a non-null items list serializes only if SelfAdsConfigBean is too.
 */
data class AdsMaxStateBean(
    var cancelSeconds: Int?,
    var id: Int?,
    var name: String?,
    var status: Boolean?,
    var resolutionIds: ArrayList<Int>?,
    var rewardCoins: Long?,
    var rewardTimesLimit: Int?,
    var firstTimeDisplaySeconds: Int?,
    var displayIntervalSeconds: Int?,
    var disappearAfterSeconds: Int,
    var title: String?,
    var countDownSeconds: Int?,
    var items: List<SelfAdsConfigBean>?,
    var adDuration: Int
) : Serializable
