package com.nornelix.daqiandy.requestBody

/**
 * 影片点赞、点踩或查询
 */
data class PersonalLikeBody(
    var movieId: Long
)
