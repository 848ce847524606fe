/*
 * Groups the nested types that one film's detail response decodes into; MovieResult itself has no
 * members. MovieBean sits at the top and holds seasons, episodes, titbits and people, and each
 * episode holds its videos, subtitles and tracks. Every bean type that MovieBean nests is
 * Serializable, so the whole tree can be written with Java serialization. TitbitBean and
 * SeasonBean also implement Parcelable by hand.
 */
package com.nornelix.daqiandy.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 影片详情接口的数据：影片、季、剧集、清晰度、音轨、字幕、演职人员和花絮
 */
class MovieResult {

    /**
     * toCategoryHomeContent maps this film onto a list item. The vertical cover wins and the
     * horizontal one is the fallback, redirectId takes the film id with redirectType fixed at 1,
     * and fields this bean lacks, such as heat, order and languages, are left null. score and
     * seasons are val, so copy() is the only way to change them.
     */
    data class MovieBean(
        var id: Long? = null,
        var title: String? = null,
        var originalTitle: String? = null,
        var briefIntroduction: String? = null,
        var coverHorizontalImage: String? = null,
        var coverVerticalImage: String? = null,
        val score: Float? = null,
        var publishTime: Long? = null,
        var countries: List<String>? = null,
        var tags: List<String>? = null,
        var honorTag: HonorTag? = null,
        var movieType: Int? = null,
        var memberLevel: Int? = null,
        var unlockPlayback: Boolean? = null,
        var standardExpireTime: Long? = null,
        var previewTime: Long? = null,
        var totalNumber: Int? = null,
        var updateDescription: String? = null,
        var commentTotal: Long? = null,
        val seasons: List<SeasonBean>? = null,
        var episodes: List<EpisodeBean>? = null,
        var titbits: List<TitbitBean>? = null,
        var actors: List<ActorBean>? = null,
        var directors: List<ActorBean>? = null
    ) : Serializable {
        /**
         * 转成首页、相似推荐列表使用的影片项
         */
        fun toCategoryHomeContent() = CategoryHomeContent(
            coverImage = coverVerticalImage ?: coverHorizontalImage,
            heat = null,
            movieType = movieType,
            order = null,
            publishTime = publishTime,
            redirectId = id,
            redirectType = 1,
            redirectUrl = null,
            score = score,
            title = title,
            totalNumber = totalNumber,
            updateNumber = null,
            unlockPlayback = unlockPlayback,
            languages = null,
            seasonDescription = null,
            memberLevel = memberLevel,
            standardExpireTime = standardExpireTime
        )
    }

    /**
     * isSelected and state are mutable vars inside a data class, so they count in equals and
     * hashCode; an episode marked selected no longer equals a fresh copy of the same server data.
     */
    data class EpisodeBean(
        var id: Long? = null,
        var title: String? = null,
        var number: Int? = null,
        var coverImage: String? = null,
        var duration: Int? = null,
        var videos: List<VideoBean>? = null,
        var subtitles: List<Subtitle>? = null,
        var tracks: List<Track>? = null,
        var episodeEndingTime: Int? = null,
        var isSelected: Boolean? = null,
        var state: Int? = null
    ) : Serializable

    /**
     * The same rule as EpisodeBean applies here: isSelected and state take part in equality.
     */
    data class VideoBean(
        var id: Long? = null,
        var resolution: Int? = null,
        var resolutionDescription: String? = null,
        var size: Long? = null,
        var url: String? = null,
        var isAdResolution: Boolean? = null,
        var isSelected: Boolean? = null,
        var state: Int? = null
    ) : Serializable

    data class Track(
        var languageId: Long? = null,
        var languageName: String? = null,
        var abbreviate: String? = null,
        var isDefault: Boolean? = null,
        var isSelected: Boolean? = null
    ) : Serializable

    data class Subtitle(
        var abbreviate: String? = null,
        var id: Long? = null,
        var languageId: Long? = null,
        var title: String? = null,
        var url: String? = null,
        var isSelected: Boolean? = null
    ) : Serializable

    /**
     * 选中的音轨及其所在的清晰度
     */
    data class SelectAudio(
        var selectTrack: Track,
        var videoBeanSelect: VideoBean?
    )

    /**
     * 影片所在排行榜的标签；点击打开该标签的榜单
     */
    data class HonorTag(
        var id: Int? = null,
        var name: String? = null,
        var description: String? = null,
        var tagRankDescription: String? = null
    ) : Serializable

    /**
     * isDirector is the only field with a non-null default, false, so a bean built with no
     * arguments is not marked as director.
     */
    data class ActorBean(
        var id: Long? = null,
        var name: String? = null,
        var avatar: String? = null,
        var isDirector: Boolean = false
    ) : Serializable

    data class TitbitBean(
        var id: Long? = null,
        var name: String? = null,
        var coverImage: String? = null,
        var videoUrl: String? = null
    ) : Parcelable, Serializable {
        /**
         * Fields are written in a fixed order that createFromParcel reads back in the same order;
         * reordering either side shifts every later field. id goes through writeValue, which
         * records a type tag so a null Long survives, while the strings go through writeString,
         * which also accepts null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(name)
            parcel.writeString(coverImage)
            parcel.writeString(videoUrl)
        }

        override fun describeContents() = 0

        /**
         * Android finds a Parcelable's creator through a static CREATOR field, and naming the
         * companion object CREATOR provides it.
         */
        companion object CREATOR : Parcelable.Creator<TitbitBean> {
            override fun createFromParcel(parcel: Parcel) = TitbitBean(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TitbitBean>(size)
        }
    }

    data class SeasonBean(
        var id: Long? = null,
        var movieId: Long? = null,
        var number: Int? = null,
        var isCurrent: Boolean? = null,
        var description: String? = null
    ) : Parcelable, Serializable {
        /**
         * The four boxed, nullable values use writeValue and the description uses writeString.
         * createFromParcel must keep this exact order and cast each readValue result to the type
         * written here.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeValue(movieId)
            parcel.writeValue(number)
            parcel.writeValue(isCurrent)
            parcel.writeString(description)
        }

        /**
         * describeContents returns 0 because no field is a file descriptor.
         */
        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<SeasonBean> {
            override fun createFromParcel(parcel: Parcel) = SeasonBean(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SeasonBean>(size)
        }
    }
}
