/*
 * Carries one category home entry (display fields, a redirect target, and playback and membership
 * flags) as a Serializable bean, with two inherited labels that setBaseFilm fills in.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

data class CategoryHomeContent(
    val coverImage: String?,
    val heat: Int?,
    val movieType: Int?,
    val order: Int?,
    val publishTime: Long?,
    val redirectId: Long?,
    val redirectType: Int?,
    val redirectUrl: String?,
    val score: Float?,
    val title: String?,
    val totalNumber: Int?,
    val updateNumber: Int?,

    var isDirector: Boolean = false,
    var isAddLibrary: Boolean = false,
    var unlockPlayback: Boolean?,
    var languages: List<String>?,
    var seasonDescription: String?,
    var memberLevel: Int?,
    var standardExpireTime: Long?

) : BaseFilmBean(), Serializable {

    /**
     * Mutates and returns this same instance so calls can be chained; since the labels sit outside
     * the constructor, equals, hashCode and copy ignore them.
     */
    fun setBaseFilm(resolutionLabel: String?, audioLabel: String?) : CategoryHomeContent {
        this.resolutionLabel = resolutionLabel
        this.audioLabel = audioLabel
        return this
    }

}
