/*
 * Holds one premium film's details as read-only values, with equality and copying supplied by the
 * data class.
 */
package com.nornelix.daqiandy.bean

/**
 * Every property is nullable, so readers must handle absent values.
 */
data class PremiumFilmBean(
    val coverHorizontalImage: String?,
    val coverVerticalImage: String?,
    val id: Long?,
    val languages: List<String>?,
    val memberLevel: Int?,
    val movieType: Int?,
    val movieTypeName: String?,
    val score: Double?,
    val seasonDescription: String?,
    val standardExpireTime: String?,
    val title: String?,
    val unlockPlayback: Boolean?
) : BaseFilmBean()
