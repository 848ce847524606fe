package com.nornelix.daqiandy.requestBody

/**
 * 查询剧集能否下载
 */
data class FilmCanDownloadBody(
    var movieId: Long?,
    var episodeId: Long?
)
