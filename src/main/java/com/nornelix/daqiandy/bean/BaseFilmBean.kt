/*
 * Open base class giving subclasses two nullable label strings, both null until assigned.
 */
package com.nornelix.daqiandy.bean

open class BaseFilmBean {
    var resolutionLabel: String? = null
    var audioLabel: String? = null
}
