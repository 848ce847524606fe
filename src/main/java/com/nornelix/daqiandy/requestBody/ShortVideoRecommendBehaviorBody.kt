package com.nornelix.daqiandy.requestBody

/**
 * 速看推荐的行为上报
 */
data class ShortVideoRecommendBehaviorBody(
    var behaviorType: Int,
    var deviceId: String? = null,
    var movieId: Long
)
