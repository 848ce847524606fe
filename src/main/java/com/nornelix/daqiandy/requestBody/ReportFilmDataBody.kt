/*
 * Report body for one film event, identified by movieId; clientType defaults to 1 when omitted.
 */
package com.nornelix.daqiandy.requestBody

//电影数据上报
data class ReportFilmDataBody(
    var channel: String,
    var dimension: Int,
    var movieId: Long,
    var packageName: String,
    var clientType: Int = 1
) {
    /**
     * Film event codes: play is 2 and share is 6.
     */
    companion object {
        const val TYPE_FILM_PLAY = 2//影片播放
        const val TYPE_FILM_SHARE = 6//影片分享
    }
}
