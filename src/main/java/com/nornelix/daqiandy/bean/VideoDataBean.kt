/*
 * Holds one short-video entry and converts it into a ShortVideoTempBean; getSourceType picks the
 * player source type from censorStatus.
 */
package com.nornelix.daqiandy.bean

import com.nornelix.base.bean.SearchKeyWord
import com.nornelix.base.bean.ShortVideoTempBean
import com.nornelix.base.bean.ShortVideoUserTemp
import com.nornelix.base.bean.VideoInfoTemp
import com.nornelix.daqiandy.widgets.aliyun.VideoSourceType

data class VideoDataBean(
    var censorStatus: String? = null,
    var movieInfo: MovieInfo?,
    var user: User?,
    var videoInfo: VideoInfo?,
    var position: Int = -1
) {
    companion object {
        const val STATUS_CENSOR_SUCCESS = "success"
    }

    /**
     * The keyword part is null when movieInfo is null; the user and video parts are always built,
     * with fields null where their source is null.
     */
    fun copyData(): ShortVideoTempBean {
        val searchKeyWord = movieInfo?.run {
            // Lists become comma-joined strings; mid and score parse to null rather than failing
            // on non-numeric text.
            SearchKeyWord(
                countries = mcountries?.joinToString(","),
                id = mid?.toLongOrNull(),
                releaseDate = mpublishTime?.toLong(),
                tags = mtags?.joinToString(","),
                title = mtitle,
                horizontalImage = coverHorizontalImage,
                verticalImage = coverVerticalImage,
                score = score?.toDoubleOrNull(),
            )
        }
        val shortVideoUserTemp = ShortVideoUserTemp(
            nickName = user?.nickName,
            uid = user?.uid,
            userImg = user?.userImg,
            watched = user?.watched
        )
        // isLike falls back to 0 when videoInfo or its isLike is null.
        val videoInfoTemp = VideoInfoTemp(
            desc = videoInfo?.desc,
            isLike = videoInfo?.isLike ?: 0,
            commentCount = videoInfo?.commentCount,
            likes = videoInfo?.likes,
            shareCount = videoInfo?.shareCount,
            vid = videoInfo?.vid,
            videoUrl = videoInfo?.videoUrl,
            vimageCoverUrl = videoInfo?.coverUrl
        )
        return ShortVideoTempBean(
            movieInfo = searchKeyWord,
            user = shortVideoUserTemp,
            videoInfo = videoInfoTemp
        )
    }

    /**
     * Only an exact "success" status gives TYPE_STS; null or any other value gives
     * TYPE_ERROR_NOT_SHOW.
     */
    fun getSourceType() = if (censorStatus == STATUS_CENSOR_SUCCESS) {
        VideoSourceType.TYPE_STS
    } else {
        VideoSourceType.TYPE_ERROR_NOT_SHOW
    }
}
