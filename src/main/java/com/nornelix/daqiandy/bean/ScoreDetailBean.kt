/*
 * Pairs an overall score with per-source entries, writers and awards. Scores and award years stay
 * Strings, while ScoreDetail.source is an Int.
 */
package com.nornelix.daqiandy.bean

/**
 * 影片评分详情
 */
data class ScoreDetailBean(
    var score: String? = null,
    var scoreDetails: List<ScoreDetail>? = null,
    var writers: List<String>? = null,
    var awards: List<Award>? = null
) {
    data class ScoreDetail(
        var source: Int? = null,
        var score: String? = null
    )

    data class Award(
        var award: String? = null,
        var year: String? = null,
        var winners: List<String>? = null
    )
}
